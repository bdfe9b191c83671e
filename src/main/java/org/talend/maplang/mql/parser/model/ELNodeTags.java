/*
 * Holds the string tags that the parser sets on EL nodes to mark cases that need post-processing.
 * The tags are plain strings compared by value, so every constant must keep a distinct value, and
 * changing a value also changes any stored tag that matches it.
 */
package org.talend.maplang.mql.parser.model;

/**
 * Tags defined for identified some aspects of the parsing and require some post processing of the el node
 */
public class ELNodeTags {
    
    /** tag when a sub query is in an aggregation context */
    public static final String AGG_CTX = "aggCtx";

    /** tag when a sub query is in an aggregation context but the context do not allow aggregation */
    public static final String NO_AGG_CTX = "noAggCtx";
    
    /** tag when agg default function() is replaced by a default group_concat() */
    public static final String AGG_DEFAULT = "aggDefault";
    
    public static final String NO_SUB_QUERY = "noSubQuery";
    
    public static final String NO_ARRAY_PREDICATE = "noArrayPredicate";  

    /** marker tag for predicats inside param_with parent node => no parameterized with call allowed */
    public static final String NO_PARAMETERIZED_WITH_CALL = "noParamWithCall";
    
    public static final String MQL_CONDITION = "mqlCondition";

}

/*
 * Three branch kinds of a conditional assignment.
 */
package org.talend.maplang.mql.parser.model;

/**
 * MQL condition types.
 */
public enum ConditionType {
    IF, ELSEIF, ELSE;
}

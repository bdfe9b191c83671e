/*
 * Read-only access to an optional nested QueryNode, tested with hasQueryNode.
 */
package org.talend.maplang.mql.parser.model;

public interface WithQueryNode {

    boolean hasQueryNode();

    QueryNode getQueryNode();
    
}

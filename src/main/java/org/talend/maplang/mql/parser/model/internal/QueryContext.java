/*
 * Something that holds one query: a script, a sub-query expression, or content that is a query.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.mql.parser.model.QueryNode;

public interface QueryContext {

    void setQueryNode(QueryNode queryNode);

    boolean hasQueryNode();

    QueryNode getQueryNode();
}

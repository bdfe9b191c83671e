/*
 * The query context of a sub-query written inside an expression: its query is the one the
 * expression node holds.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.mql.parser.model.BaseQueryELNode;
import org.talend.maplang.mql.parser.model.QueryNode;

public class SubQueryContext implements QueryContext {

    private final BaseQueryELNode queryELNode;

    public SubQueryContext(BaseQueryELNode queryELNode) {
        this.queryELNode = queryELNode;
    }

    @Override
    public void setQueryNode(QueryNode queryNode) {
        queryELNode.setQueryNode(queryNode);
    }

    @Override
    public boolean hasQueryNode() {
        return queryELNode.hasQueryNode();
    }

    @Override
    public QueryNode getQueryNode() {
        return queryELNode.getQueryNode();
    }
}

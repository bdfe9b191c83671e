/*
 * Adapts one QueryNode to the parser's callbacks. WITH, parameterized WITH and SET nodes go
 * straight to the query. The condition and content state inherited from
 * AbstractConditionalAssignContext is turned into one multi-condition content when a select is
 * added. That content must be collected before addSelectNode is called for its select.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.mql.parser.model.ParameterizedWithNode;
import org.talend.maplang.mql.parser.model.QueryNode;
import org.talend.maplang.mql.parser.model.SelectNode;
import org.talend.maplang.mql.parser.model.SetNode;
import org.talend.maplang.mql.parser.model.WithNode;

/**
 * Default {@link QueryBlockContext}.
 */
public class QueryBlockContextImpl extends AbstractConditionalAssignContext implements QueryBlockContext {

    /**
     * The query that every add method writes into; it is set once at construction.
     */
    private final QueryNode queryBlockNode;

    public QueryBlockContextImpl(QueryNode queryBlockNode) {
        this.queryBlockNode = queryBlockNode;
    }

    @Override
    public QueryNode getQueryBlockNode() {
        return queryBlockNode;
    }

    @Override
    public void addWithNode(WithNode withNode) {
        queryBlockNode.addWithNode(withNode);
    }

    @Override
    public void addParameterizedWithNode(ParameterizedWithNode paramWithNode) {
        queryBlockNode.addParameterizedWithNode(paramWithNode);
    }

    @Override
    public void addSetNode(SetNode setNode) {
        queryBlockNode.addSetNode(setNode);
    }

    @Override
    public void addSelectNode(SelectNode selectNode) {
        // The content is built from whatever was collected so far and attached before the select
        // joins the query, so the query never holds a select without its content.
        selectNode.setMultiCondAssignContentNode(createMultiConditionAssignContentNode());
        queryBlockNode.addSelectNode(selectNode);
    }
}

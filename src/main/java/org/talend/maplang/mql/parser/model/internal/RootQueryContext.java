/*
 * The query context of a whole script: its query is the script's query.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.mql.parser.model.QueryNode;
import org.talend.maplang.mql.parser.model.ScriptNode;

/**
 * Delegates all three calls to the script node. The query the parser sets here becomes the
 * script's own query, and hasQueryNode reports the script's state.
 */
public class RootQueryContext implements QueryContext {

    /**
     * Owner of the query; every method reads or writes through it.
     */
    private final ScriptNode scriptNode;

    public RootQueryContext(ScriptNode scriptNode) {
        this.scriptNode = scriptNode;
    }

    @Override
    public void setQueryNode(QueryNode queryNode) {
        scriptNode.setQueryNode(queryNode);
    }

    @Override
    public boolean hasQueryNode() {
        return scriptNode.hasQueryNode();
    }

    @Override
    public QueryNode getQueryNode() {
        return scriptNode.getQueryNode();
    }
}

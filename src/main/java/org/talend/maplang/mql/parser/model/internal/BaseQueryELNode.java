/*
 * An EL node that can carry one query, so the parser can attach a sub-query to it through the
 * query context and forward an array index to that query. The query is stored as given, and
 * setArrayIndex requires it to be set first.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.model.MqlModelException;
import org.talend.maplang.mql.parser.model.QueryNode;

public abstract class BaseQueryELNode extends ELNode implements QueryContext {

    /**
     * Null until setQueryNode is called; passing null clears it again.
     */
    private QueryNode queryNode;

    protected BaseQueryELNode(ELNodeType eln, String image) {
        super(eln, image);
    }

    protected BaseQueryELNode(ELNodeType eln) {
        super(eln);
    }

    @Override
    public void setQueryNode(QueryNode queryNode) {
        this.queryNode = queryNode;
    }

    @Override
    public boolean hasQueryNode() {
        return this.queryNode != null;
    }

    @Override
    public QueryNode getQueryNode() {
        return this.queryNode;
    }

    @Override
    public void setArrayIndex(int index) {
        if (this.queryNode != null) {
            this.queryNode.setArrayIndex(index);
        } else {
            // Indexing before a query is attached is treated as a model error, not ignored.
            throw new MqlModelException("QueryNode is null, cannot set array index");
        }
    }
}

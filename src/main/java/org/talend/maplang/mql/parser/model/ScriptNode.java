/*
 * Root node of a parsed script. It holds the top-level QueryNode and, built lazily, the script
 * text as DslContent. When the node is built without text, getDslContent renders the query node
 * through MqlScriptExporter on its first call and caches the result. A query node set after that
 * does not refresh the cached text. Equality, hashing and toString depend only on the query node,
 * and accept dispatches to the visitor's visitScriptNode.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.mql.parser.MqlNodeVisitor;
import org.talend.maplang.mql.parser.model.internal.QueryContext;

public class ScriptNode extends AbstractMqlNode implements QueryContext {

    private DslContent dslContent;
    private QueryNode queryNode;
    /**
     * A flag kept alongside the query that plays no part in equals or hashCode.
     */
    private boolean selectAll = false;

    public ScriptNode() {
        this(null);
    }

    public ScriptNode(DslContent dslContent) {
        this.dslContent = dslContent;
    }

    public DslContent getDslContent() {
        // Text is generated only when none was supplied and a query exists, so with both null the
        // method returns null. The generated text is stored, so later calls return the same
        // DslContent.
        if (dslContent == null && queryNode != null) {
            MqlScriptExporter scriptExporter = new MqlScriptExporter(true, "   ", true);
            String content = scriptExporter.exportAsString(queryNode);
            dslContent = new DslContent(content);
        }
        return dslContent;
    }

    @Override
    public boolean hasQueryNode() {
        return queryNode != null;
    }

    @Override
    public QueryNode getQueryNode() {
        return queryNode;
    }

    @Override
    public void setQueryNode(QueryNode queryNode) {
        this.queryNode = queryNode;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((queryNode == null) ? 0 : queryNode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ScriptNode other = (ScriptNode) obj;
        if (queryNode == null) {
            if (other.queryNode != null)
                return false;
        } else if (!queryNode.equals(other.queryNode))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "ScriptNode [queryNode=" + queryNode + "]";
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitScriptNode(this);
    }

}

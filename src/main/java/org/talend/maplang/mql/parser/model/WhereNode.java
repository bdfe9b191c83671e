/*
 * Holds the single expression of a where clause as an ELNode. Equality, hashing and toString
 * depend on that expression only, and accept dispatches to visitWhereNode.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class WhereNode extends AbstractMqlNode implements WithELNode {

    private ELNode elNode;

    @Override
    public ELNode getELNode() {
        return elNode;
    }

    @Override
    public void setELNode(ELNode elNode) {
        // Goes through MqlNode.requireNonNull. A node that never had this called still holds null,
        // which equals and hashCode both handle.
        this.elNode = MqlNode.requireNonNull(elNode, "elNode");
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((elNode == null) ? 0 : elNode.hashCode());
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
        WhereNode other = (WhereNode) obj;
        if (elNode == null ? other.elNode != null : !elNode.equals(other.elNode))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "WhereNode [elNode=" + elNode + "]";
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitWhereNode(this);
    }

}

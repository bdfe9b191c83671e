/*
 * Holds the EL expression of a join condition. It rejects null on assignment and compares, hashes
 * and prints by that expression alone. Visitors reach it through the dedicated
 * visitJoinConditionNode callback.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * Contains the expression of a join condition.
 */
public class JoinConditionNode extends AbstractMqlNode implements WithELNode {

    private ELNode elNode;

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithELNode#getELNode()
     */
    @Override
    public ELNode getELNode() {
        return elNode;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithELNode#setELNode(org.talend.maplang.el.parser.model.ELNode)
     */
    @Override
    public void setELNode(ELNode elNode) {
        // A null expression is rejected, so the field is null only before the first set. That is
        // why equals and hashCode still guard against null.
        this.elNode = MqlNode.requireNonNull(elNode, "elNode"); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hashed only on the expression, which keeps it consistent with equals.
        result = prime * result + ((elNode == null) ? 0 : elNode.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class is required, so a subclass instance never equals a JoinConditionNode.
        if (getClass() != obj.getClass()) {
            return false;
        }
        JoinConditionNode other = (JoinConditionNode) obj;
        if (elNode == null ? other.elNode != null : !elNode.equals(other.elNode)) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "JoinConditionNode [elNode=" + elNode + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlNode#accept(org.talend.maplang.mql.parser.
     * MqlNodeVisitor)
     */
    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitJoinConditionNode(this);
    }
}

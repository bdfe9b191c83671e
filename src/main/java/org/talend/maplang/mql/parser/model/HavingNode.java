/*
 * Holds the single EL expression of a having clause, and compares, hashes and prints by that
 * expression alone. Visitors reach it through the generic visitWithElNode callback, not a
 * dedicated one.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * Contains the expression of a having clause.
 */
public class HavingNode extends AbstractMqlNode implements WithELNode {

    private ELNode elNode;

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithELNode#setELNode(org.talend.maplang.el.parser.model.ELNode)
     */
    @Override
    public void setELNode(ELNode elNode) {
        // A null expression is rejected. The field is null only before the first call, which is
        // why equals and hashCode still handle null.
        this.elNode = MqlNode.requireNonNull(elNode, "elNode"); //$NON-NLS-1$
    }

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
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash comes only from the expression, so it matches equals: nodes with equal
        // expressions hash alike.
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
        // The exact class is compared, so an instance of a subclass never equals a HavingNode,
        // even when both hold the same expression.
        if (getClass() != obj.getClass()) {
            return false;
        }
        HavingNode other = (HavingNode) obj;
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
        return "HavingNode [elNode=" + elNode + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlNode#accept(org.talend.maplang.mql.parser.
     * MqlNodeVisitor)
     */
    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitWithElNode(this);
    }
}

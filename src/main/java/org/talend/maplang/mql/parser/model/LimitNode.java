/*
 * Holds the expression that gives the limit value. It rejects null on assignment and bases
 * equality, hashing and printing only on that expression. Visitors reach it through the generic
 * visitWithElNode callback.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * Contains the expression giving the limit value.
 */
public class LimitNode extends AbstractMqlNode implements WithELNode {

    private ELNode valueNode;

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithELNode#getELNode()
     */
    @Override
    public ELNode getELNode() {
        return valueNode;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithELNode#setELNode(org.talend.maplang.el.parser.model.ELNode)
     */
    @Override
    public void setELNode(ELNode elNode) {
        // A null expression is rejected, and the error names the parameter valueNode. The field
        // stays null only before the first set.
        this.valueNode = MqlNode.requireNonNull(elNode, "valueNode"); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash comes only from the value expression, which keeps it consistent with equals.
        result = prime * result + ((valueNode == null) ? 0 : valueNode.hashCode());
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
        // The exact class is required, so a subclass instance never equals a LimitNode.
        if (getClass() != obj.getClass()) {
            return false;
        }
        LimitNode other = (LimitNode) obj;
        if (valueNode == null) {
            if (other.valueNode != null) {
                return false;
            }
        } else if (!valueNode.equals(other.valueNode)) {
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
        return "LimitNode [valueNode=" + valueNode + "]"; //$NON-NLS-1$ //$NON-NLS-2$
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

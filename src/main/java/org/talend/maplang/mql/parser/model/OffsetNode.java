/*
 * Holds the expression that gives the offset value; equality, hashing and printing use it alone.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class OffsetNode extends AbstractMqlNode implements WithELNode {

    /**
     * Null until setELNode has been called.
     */
    private ELNode valueNode;

    @Override
    public ELNode getELNode() {
        return valueNode;
    }

    @Override
    public void setELNode(ELNode elNode) {
        this.valueNode = MqlNode.requireNonNull(elNode, "valueNode"); //$NON-NLS-1$
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for an unset expression, so two unset offsets hash alike and,
        // by equals, compare equal.
        return Objects.hashCode(valueNode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is compared rather than instanceof, so an instance of a subclass never equals a
        // plain OffsetNode.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(valueNode, ((OffsetNode) obj).valueNode);
    }

    @Override
    public String toString() {
        return "OffsetNode [valueNode=" + valueNode + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitOffsetNode(this);
    }
}

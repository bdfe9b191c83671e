/*
 * Content made of a single expression. Equality and hashing use the expression alone.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class ExpressionNode extends AbstractMqlNode implements WithELNode {

    /**
     * Stays null until setELNode is called. The setter refuses null, so an unset node is the only
     * one that holds null.
     */
    private ELNode elNode;

    @Override
    public ELNode getELNode() {
        return elNode;
    }

    @Override
    public void setELNode(ELNode elNode) {
        this.elNode = MqlNode.requireNonNull(elNode, "elNode"); //$NON-NLS-1$
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for an unset expression; two unset nodes hash alike and compare
        // equal.
        return Objects.hashCode(elNode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because classes are compared exactly, an instance of a subclass never equals a plain
        // ExpressionNode.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(elNode, ((ExpressionNode) obj).elNode);
    }

    @Override
    public String toString() {
        return "ExpressionNode [elNode=" + elNode + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        // Double dispatch: the visitor's ExpressionNode method receives this node.
        visitor.visitExpressionNode(this);
    }
}

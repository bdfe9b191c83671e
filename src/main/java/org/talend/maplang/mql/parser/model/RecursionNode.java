/*
 * The recursion clause of an iteration: the RECURSIVE ON condition, or the DEPTH and PARENT
 * variable names of a RECURSIVE iteration. Equality uses the condition and both names.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class RecursionNode extends AbstractMqlNode implements WithELNode {

    /**
     * The RECURSIVE ON condition; it stays null for a clause that only names DEPTH and PARENT
     * variables.
     */
    private ELNode elNode;

    private String depthVariable;

    /**
     * The ranges sit beside the names for locating them, but equals and hashCode ignore them, so
     * two clauses with the same names at different positions compare equal.
     */
    private Range depthVariableRange;

    private String parentVariable;

    private Range parentVariableRange;

    /** The RECURSIVE ON condition, or null. */
    @Override
    public ELNode getELNode() {
        return elNode;
    }

    @Override
    public void setELNode(ELNode elNode) {
        this.elNode = MqlNode.requireNonNull(elNode, "elNode"); //$NON-NLS-1$
    }

    /**
     * True only after setELNode has stored a condition.
     */
    public boolean hasELNode() {
        return elNode != null;
    }

    public String getDepthVariable() {
        return depthVariable;
    }

    /**
     * The name and its range are always set together, so passing null for both clears the DEPTH
     * variable.
     */
    public void setDepthVariable(String depthVariable, Range range) {
        this.depthVariable = depthVariable;
        this.depthVariableRange = range;
    }

    public Range getDepthVariableRange() {
        return depthVariableRange;
    }

    public String getParentVariable() {
        return parentVariable;
    }

    public void setParentVariable(String parentVariable, Range range) {
        this.parentVariable = parentVariable;
        this.parentVariableRange = range;
    }

    public Range getParentVariableRange() {
        return parentVariableRange;
    }

    @Override
    public int hashCode() {
        // Ranges are left out here just as in equals, keeping the two consistent.
        return Objects.hash(elNode, depthVariable, parentVariable);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RecursionNode other = (RecursionNode) obj;
        // Each field is compared null-safely, so two clauses with no condition and no variable
        // names are equal.
        return Objects.equals(elNode, other.elNode) && Objects.equals(depthVariable, other.depthVariable)
                && Objects.equals(parentVariable, other.parentVariable);
    }

    @Override
    public String toString() {
        return "RecursionNode [elNode=" + elNode + ", depth=" + depthVariable + ", parent=" + parentVariable + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitRecursionNode(this);
    }
}

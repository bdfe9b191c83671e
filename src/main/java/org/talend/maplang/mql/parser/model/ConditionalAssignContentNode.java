/*
 * One IF or ELSEIF branch of a conditional assignment: its condition and the content it assigns.
 * The branch's position in its MultiConditionAssignContentNode gives its condition type.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;

public class ConditionalAssignContentNode extends AssignContentNode implements WithCondition {

    /**
     * Stays null until setConditionNode is called; the setter refuses null, so once set the
     * condition cannot be cleared.
     */
    private ELNode conditionNode;

    private ConditionType conditionType = ConditionType.IF;

    public boolean hasConditionNode() {
        return conditionNode != null;
    }

    @Override
    public ELNode getConditionNode() {
        return conditionNode;
    }

    public void setConditionNode(ELNode conditionNode) {
        // A null condition throws an MqlModelException naming "conditionNode".
        this.conditionNode = MqlNode.requireNonNull(conditionNode, "conditionNode"); //$NON-NLS-1$
    }

    @Override
    public ConditionType getConditionType() {
        return conditionType;
    }

    public void setConditionType(ConditionType conditionType) {
        // Unlike the condition, a null type is accepted here.
        this.conditionType = conditionType;
    }

    @Override
    public Range getConditionRange() {
        // Returns the full range of the condition expression, or null when no condition has been
        // set.
        return conditionNode != null ? conditionNode.getFullRange() : null;
    }

    @Override
    public int hashCode() {
        // conditionType is left out of both hashing and equality, so an IF branch and an ELSEIF
        // branch with the same condition and content are equal.
        return 31 * super.hashCode() + Objects.hashCode(conditionNode);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(conditionNode, ((ConditionalAssignContentNode) obj).conditionNode);
    }

    @Override
    public String toString() {
        return "ConditionalAssignContentNode [" + conditionType + " " + conditionNode + ", " + super.toString() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }
}

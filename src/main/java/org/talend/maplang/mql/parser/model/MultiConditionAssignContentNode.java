/*
 * The content of an assignment: the IF/ELSEIF branches in order, and the unconditional content,
 * which is the ELSE of the branches when there are any. The first branch added is the IF, the
 * others are ELSEIF.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * Equality, hashing and printing use the ordered branch list and the unconditional content
 * together.
 */
public class MultiConditionAssignContentNode extends AbstractMqlNode implements ConditionalAssignHolder {

    /**
     * Branches in the order they were added; only addConditionalAssignContentNode adds to it, so
     * each entry's IF or ELSEIF marking follows its position.
     */
    private final List<ConditionalAssignContentNode> conditionalAssignContentNodes = new ArrayList<>();

    private AssignContentNode assignContentNode;

    @Override
    public void addConditionalAssignContentNode(ConditionalAssignContentNode node) {
        // The type is chosen from the list before the add, so the first node gets IF and later
        // ones ELSEIF; adding three nodes marks them IF, ELSEIF, ELSEIF. The node passed in is
        // changed in place.
        node.setConditionType(conditionalAssignContentNodes.isEmpty() ? ConditionType.IF : ConditionType.ELSEIF);
        conditionalAssignContentNodes.add(node);
    }

    @Override
    public boolean hasConditionalAssignContentNodes() {
        return !conditionalAssignContentNodes.isEmpty();
    }

    @Override
    public List<ConditionalAssignContentNode> getConditionalAssignContentNodes() {
        // A read-only view, so callers cannot add a branch without the IF/ELSEIF marking, but it
        // still shows branches added afterwards.
        return Collections.unmodifiableList(conditionalAssignContentNodes);
    }

    @Override
    public void setAssignContentNode(AssignContentNode assignContentNode) {
        // Null is accepted and leaves hasAssignContentNode returning false.
        this.assignContentNode = assignContentNode;
    }

    @Override
    public boolean hasAssignContentNode() {
        return assignContentNode != null;
    }

    @Override
    public AssignContentNode getAssignContentNode() {
        return assignContentNode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(conditionalAssignContentNodes, assignContentNode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MultiConditionAssignContentNode other = (MultiConditionAssignContentNode) obj;
        // List equality depends on order, so the same branches added in another order do not
        // compare equal.
        return conditionalAssignContentNodes.equals(other.conditionalAssignContentNodes)
                && Objects.equals(assignContentNode, other.assignContentNode);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder("MultiConditionAssignContentNode ["); //$NON-NLS-1$
        // The branch list is printed only when there is at least one branch, while the content is
        // always printed, as "null" when unset.
        if (hasConditionalAssignContentNodes()) {
            buf.append("conditionalAssignContentNodes=" + conditionalAssignContentNodes + ", "); //$NON-NLS-1$ //$NON-NLS-2$
        }
        buf.append("assignContentNode=" + assignContentNode + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        return buf.toString();
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitMultiConditionAssignContentNode(this);
    }
}

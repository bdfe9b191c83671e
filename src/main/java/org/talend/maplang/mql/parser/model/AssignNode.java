/*
 * One assignment of a block: a target path and the content assigned to it, possibly conditional.
 * Equality adds the target text to what the holder compares.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class AssignNode extends AbstractConditionalAssignHolder {

    private final ELNode targetNode;

    public AssignNode(ELNode targetNode, MultiConditionAssignContentNode multiCondAssignContentNode) {
        super(multiCondAssignContentNode);
        this.targetNode = MqlNode.requireNonNull(targetNode, "targetNode"); //$NON-NLS-1$
    }

    /** The target as an HPATH node, with its range in the source. */
    public ELNode getTargetNode() {
        return targetNode;
    }

    public String getTarget() {
        return targetNode.getImage();
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(getTarget());
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(getTarget(), ((AssignNode) obj).getTarget());
    }

    @Override
    public String toString() {
        return "AssignNode [target=" + getTarget() + ", " + super.toString() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitAssignNode(this);
    }
}

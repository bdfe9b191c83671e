/*
 * One element of an ArrayNode, holding conditional and unconditional assignments through the
 * inherited container. At construction it takes a copy of that container's range as its own.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * MQL array item node.
 */
public class ArrayItemNode extends AbstractConditionalAssignHolder {

    /**
     * Creates MQL array item node.
     * 
     * @param multiCondAssignContentNode - multiple conditional assignments
     */
    public ArrayItemNode(MultiConditionAssignContentNode multiCondAssignContentNode) {
        super(multiCondAssignContentNode);
        updateRange(multiCondAssignContentNode);
    }

    private final void updateRange(MultiConditionAssignContentNode multiCondAssignContentNode) {
        Range range = multiCondAssignContentNode.getRange();
        // The container's range can be null when parsing failed, so in that case the item is left
        // without a range.
        if (range != null) { // avoid NPE in case of error processing
            setRange(range.copy());
        }
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        return "ArrayItemNode [" + super.toString() + "]";
    }

    /** {@inheritDoc} */
    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitArrayItemNode(this);
    }

}

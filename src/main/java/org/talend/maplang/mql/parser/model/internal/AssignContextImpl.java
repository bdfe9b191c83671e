/*
 * Turns the target and content collected for one assignment into an AssignNode appended to the
 * block. setTarget is expected before addAssignNode, which then clears the target so the next
 * assignment starts without one.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeFactory;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.model.AssignNode;
import org.talend.maplang.mql.parser.model.BlockNode;

/**
 * Default {@link AssignContext}: the target becomes an HPATH node made by the parser's factory.
 */
public class AssignContextImpl extends AbstractConditionalAssignContext implements AssignContext {

    private final BlockNode blockNode;

    private final ELNodeFactory nodeFactory;

    private ELNode targetNode;

    public AssignContextImpl(BlockNode blockNode, ELNodeFactory nodeFactory) {
        this.blockNode = blockNode;
        this.nodeFactory = nodeFactory;
    }

    @Override
    public void setTarget(String target, Range range) {
        // The plain target string becomes an HPATH node from the factory passed at construction,
        // and the source range is attached to that new node.
        targetNode = nodeFactory.createNode(ELNodeType.HPATH, target);
        targetNode.setRange(range);
    }

    @Override
    public AssignNode addAssignNode() {
        AssignNode assignNode = new AssignNode(targetNode, createMultiConditionAssignContentNode());
        blockNode.addAssignNode(assignNode);
        // Clearing here means a second addAssignNode with no setTarget in between passes a null
        // target to the next AssignNode.
        targetNode = null;
        return assignNode;
    }
}

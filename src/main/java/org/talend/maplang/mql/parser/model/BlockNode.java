/*
 * Keeps the ordered statements of a block and accepts only assignments, let nodes and set nodes,
 * or an assign-all node, which must be added while the block is empty. Readers get unmodifiable
 * views, and getAssignNodes filters out the let and set entries.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talend.maplang.mql.parser.Messages;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * {@link MqlNode} class which represents a block of {@link AssignNode} and/or {@link LetNode} and/or {@link SetNode}
 *
 */
public class BlockNode extends AbstractMqlNode {

    private List<MqlNode> nodes = new ArrayList<>();

    /**
     * This method checks only that nothing was added before it, so an assign-all node added here
     * always sits at index 0.
     */
    public void addAssignAllNode(AssignAllNode assignAllNode) {
        if (!nodes.isEmpty()) {
            throw new MqlModelException(Messages.getMessage("QueryBlockContext.invalidSelectAllPosition"),
                    assignAllNode.getRange());
        }
        nodes.add(assignAllNode);
    }

    /**
     * Any other node type is rejected, and the node's range is attached for error reporting.
     */
    public void addMqlNode(MqlNode node) {
        if (!(node instanceof AssignNode)
                && !(node instanceof LetNode)
                && !(node instanceof SetNode)) {
            throw new MqlModelException(Messages.getMessage("MqlNode.unsupportedNodeInBlock", node), node.getRange());
        }
        nodes.add(MqlNode.requireNonNull(node, "mqlNode"));
    }

    public List<MqlNode> getMqlNodes() {
        return Collections.unmodifiableList(nodes);
    }

    public MqlNode getLastNode() {
        return !nodes.isEmpty() ? nodes.get(nodes.size() - 1) : null;
    }

    public boolean hasMqlNodes() {
        return nodes != null && !nodes.isEmpty();
    }

    /**
     * Skips the type check of addMqlNode, since the parameter type already limits it to
     * assignments.
     */
    public void addAssignNode(AssignNode node) {
        nodes.add(MqlNode.requireNonNull(node, "assignNode"));
    }

    /**
     * Builds a new filtered list on each call, keeping block order.
     */
    public List<AssignNode> getAssignNodes() {
        List<AssignNode> assignNodes = new ArrayList<>();
        for (MqlNode node : nodes) {
            if (node instanceof AssignNode) {
                assignNodes.add((AssignNode) node);
            }
        }
        return Collections.unmodifiableList(assignNodes);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash depends on order, matching the list comparison in equals.
        for (MqlNode node : nodes) {
            result = prime * result + ((node == null) ? 0 : node.hashCode());
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BlockNode other = (BlockNode) obj;
        if (nodes == null ? other.nodes != null : !nodes.equals(other.nodes)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // A single node prints with a singular name and any other count uses a plural name. An
        // empty block prints as assignNodes=[], because no node fails the all-assign test.
        if (nodes.size() == 1) {
            String name = nodes.get(0) instanceof AssignNode ? "assignNode" : "mqlNode";
            return "BlockNode [" + name + "=" + nodes.get(0) + "]";
        } else {
            boolean containsOnlyAssignNodes = !nodes.stream().anyMatch(node -> !(node instanceof AssignNode));
            String name = containsOnlyAssignNodes ? "assignNodes" : "mqlNodes";
            return "BlockNode [" + name + "=" + nodes + "]";
        }
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitBlockNode(this);
    }

}

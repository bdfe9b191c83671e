/*
 * Holds the right-hand side of an assignment in one of five slots: subquery, expression, block,
 * array or conditional container. The setters do not clear the other slots, so more than one can
 * be filled. Then getRange and toString each pick a slot by their own fixed priority, and equals
 * and hashCode compare all five. isContentDefined reports whether any slot is filled.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Range;

/**
 * AST node for the content of a assignment (block or a simple expression).
 */
public class AssignContentNode {

    /**
     * AST nodes, one of these only is rendered.
     */
    private QueryNode subQueryNode;
    /**
     * The four slots other than the conditional container are set through setters that route the
     * value through MqlNode.requireNonNull with a parameter name.
     */
    private ExpressionNode expressionNode;
    private BlockNode blockNode;
    private ArrayNode arrayNode;
    private MultiConditionAssignContentNode multiCondAssignContentNode; // can have conditional assignments (IF/ELSE)

    /**
     * True as soon as any one slot is filled; it does not check that only one is.
     */
    public boolean isContentDefined() {
        return hasBlockNode() || hasExpressionNode() || hasSubQueryNode() || hasArrayNode()
                || hasMultiConditionAssignContentNode();
    }

    /**
     * Sets subquery node behind this assignment content node.
     */
    public void setSubQueryNode(QueryNode queryNode) {
        this.subQueryNode = MqlNode.requireNonNull(queryNode, "queryNode");
    }

    /**
     * Tells whether I have a subquery node.
     */
    public boolean hasSubQueryNode() {
        return subQueryNode != null;
    }

    /**
     * Gets subquery node behind this assignment content node.
     */
    public QueryNode getSubQueryNode() {
        return subQueryNode;
    }

    /**
     * Sets expression node behind this assignment content node.
     */
    public void setExpressionNode(ExpressionNode expressionNode) {
        this.expressionNode = MqlNode.requireNonNull(expressionNode, "expressionNode");
    }

    /**
     * Tells whether I have an expression node.
     */
    public boolean hasExpressionNode() {
        return expressionNode != null;
    }

    /**
     * Gets expression node behind this assignment content node.
     */
    public ExpressionNode getExpressionNode() {
        return expressionNode;
    }

    /**
     * Sets block node behind this assignment content node.
     */
    public void setBlockNode(BlockNode blockNode) {
        this.blockNode = MqlNode.requireNonNull(blockNode, "blockNode");
    }

    /**
     * Tells whether I have a block node.
     */
    public boolean hasBlockNode() {
        return blockNode != null;
    }

    /**
     * Gets block node behind this assignment content node.
     */
    public BlockNode getBlockNode() {
        return blockNode;
    }

    /**
     * Sets array node behind this assignment content node.
     */
    public void setArrayNode(ArrayNode arrayNode) {
        this.arrayNode = MqlNode.requireNonNull(arrayNode, "arrayNode");
    }

    /**
     * Tells whether I have an array node.
     */
    public boolean hasArrayNode() {
        return arrayNode != null;
    }

    /**
     * Gets array node behind this assignment content node.
     */
    public ArrayNode getArrayNode() {
        return arrayNode;
    }

    public boolean hasMultiConditionAssignContentNode() {
        return multiCondAssignContentNode != null;
    }

    public MultiConditionAssignContentNode getMultiCondAssignContentNode() {
        return multiCondAssignContentNode;
    }

    /**
     * Stores the argument directly, unlike the other setters, so passing null clears this slot.
     */
    public void setMultiCondAssignContentNode(MultiConditionAssignContentNode multiCondAssignContentNode) {
        this.multiCondAssignContentNode = multiCondAssignContentNode;
    }

    /**
     * Returns the range of the defined content node, or <code>null</code> if none is defined.
     */
    public Range getRange() {
        // Priority is block, expression, subquery, array, then conditional; with both an
        // expression and an array set, the expression's range is returned.
        if (hasBlockNode()) {
            return blockNode.getRange();
        } else if (hasExpressionNode()) {
            return expressionNode.getRange();
        } else if (hasSubQueryNode()) {
            return subQueryNode.getRange();
        } else if (hasArrayNode()) {
            return arrayNode.getRange();
        } else if (hasMultiConditionAssignContentNode()) {
            return multiCondAssignContentNode.getRange();
        } else {
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Every slot feeds the hash, consistent with equals, which compares all five.
        result = prime * result + ((arrayNode == null) ? 0 : arrayNode.hashCode());
        result = prime * result + ((blockNode == null) ? 0 : blockNode.hashCode());
        result = prime * result + ((expressionNode == null) ? 0 : expressionNode.hashCode());
        result = prime * result + ((multiCondAssignContentNode == null) ? 0 : multiCondAssignContentNode.hashCode());
        result = prime * result + ((subQueryNode == null) ? 0 : subQueryNode.hashCode());
        return result;
    }

    /** {@inheritDoc} */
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
        AssignContentNode other = (AssignContentNode) obj;
        if (arrayNode == null) {
            if (other.arrayNode != null) {
                return false;
            }
        } else if (!arrayNode.equals(other.arrayNode)) {
            return false;
        }
        if (blockNode == null) {
            if (other.blockNode != null) {
                return false;
            }
        } else if (!blockNode.equals(other.blockNode)) {
            return false;
        }
        if (expressionNode == null) {
            if (other.expressionNode != null) {
                return false;
            }
        } else if (!expressionNode.equals(other.expressionNode)) {
            return false;
        }
        if (multiCondAssignContentNode == null) {
            if (other.multiCondAssignContentNode != null) {
                return false;
            }
        } else if (!multiCondAssignContentNode.equals(other.multiCondAssignContentNode)) {
            return false;
        }
        if (subQueryNode == null) {
            if (other.subQueryNode != null) {
                return false;
            }
        } else if (!subQueryNode.equals(other.subQueryNode)) {
            return false;
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("AssignContentNode [");
        // Priority here is expression before block, unlike getRange. With no slot filled it prints
        // multiCondAssignContentNode=null.
        if (expressionNode != null) {
            buf.append("expressionNode=" + expressionNode);
        } else if (blockNode != null) {
            buf.append("blockNode=" + blockNode);
        } else if (subQueryNode != null) {
            buf.append("subQueryNode=" + subQueryNode);
        } else if (arrayNode != null) {
            buf.append("arrayNode=" + arrayNode);
        } else {
            buf.append("multiCondAssignContentNode=" + multiCondAssignContentNode);
        }
        buf.append("]");
        return buf.toString();
    }
}

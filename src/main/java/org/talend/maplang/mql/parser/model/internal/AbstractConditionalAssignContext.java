/*
 * Collects the parts of a possibly conditional assignment as the parser reports them. Each
 * condition opens a branch, and the next block, array, expression or sub-query fills that branch
 * while its content is undefined; anything after that goes to one unconditional node. Closed
 * branches are kept in a list in arrival order, and the latest branch stays current. The has/get
 * accessors check the unconditional node first and otherwise only the current branch.
 * createMultiConditionAssignContentNode hands everything over in one node and clears state for the
 * next assignment.
 */
package org.talend.maplang.mql.parser.model.internal;

import java.util.ArrayList;
import java.util.List;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.Messages;
import org.talend.maplang.mql.parser.model.ArrayNode;
import org.talend.maplang.mql.parser.model.AssignContentNode;
import org.talend.maplang.mql.parser.model.BlockNode;
import org.talend.maplang.mql.parser.model.ConditionalAssignContentNode;
import org.talend.maplang.mql.parser.model.ExpressionNode;
import org.talend.maplang.mql.parser.model.MqlModelException;
import org.talend.maplang.mql.parser.model.MqlModelUtils;
import org.talend.maplang.mql.parser.model.MultiConditionAssignContentNode;
import org.talend.maplang.mql.parser.model.QueryNode;

public abstract class AbstractConditionalAssignContext implements ConditionalAssignContext {

    /**
     * Branches closed by a later condition, in the order their conditions arrived; null until a
     * second condition is set.
     */
    protected List<ConditionalAssignContentNode> conditionalAssignContentNodes;
    /**
     * Branch holding the latest condition and its content; null until setCondition is first
     * called, and again after reset.
     */
    protected ConditionalAssignContentNode currentConditionalAssignContentNode;
    /**
     * Content that arrived with no open branch or after the current branch's content was defined;
     * created lazily by the setters.
     */
    protected AssignContentNode assignContentNode;

    public AbstractConditionalAssignContext() {
        super();
    }

    @Override
    public void setCondition(ELNode condition) {
        // The first condition lazily creates the branch it belongs to.
        if (this.currentConditionalAssignContentNode == null) {
            this.currentConditionalAssignContentNode = new ConditionalAssignContentNode();
        }

        // a further condition starts a new conditional branch
        if (this.currentConditionalAssignContentNode.hasConditionNode()) {
            this.updateNewConditionalAssignContentNode();
        }

        // Example: setCondition(a) then setCondition(b) leaves a branch with a in the list and a
        // fresh current branch with b.
        this.currentConditionalAssignContentNode.setConditionNode(condition);
    }

    /**
     * Pushes the current branch as it is, even with no content yet, and starts an empty one;
     * setCondition calls it only when the current branch already holds a condition.
     */
    protected void updateNewConditionalAssignContentNode() {
        if (this.conditionalAssignContentNodes == null) {
            this.conditionalAssignContentNodes = new ArrayList<>();
        }
        this.conditionalAssignContentNodes.add(this.currentConditionalAssignContentNode);
        this.currentConditionalAssignContentNode = new ConditionalAssignContentNode();
    }

    @Override
    public boolean hasCondition() {
        // Only the current branch is consulted, so earlier branches in the list never make this
        // true.
        return (this.currentConditionalAssignContentNode != null
                ? this.currentConditionalAssignContentNode.hasConditionNode()
                : false);
    }

    @Override
    public ELNode getCondition() {
        return (this.currentConditionalAssignContentNode != null
                ? this.currentConditionalAssignContentNode.getConditionNode()
                : null);
    }

    @Override
    public void setBlockNode(BlockNode blockNode) {
        // The branch takes the block only while isContentDefined reports false; otherwise, or with
        // no branch at all, the block becomes unconditional content, so setCondition(c), block1,
        // block2 can put block2 outside any branch.
        if (this.currentConditionalAssignContentNode != null
                && !this.currentConditionalAssignContentNode.isContentDefined()) {
            this.currentConditionalAssignContentNode.setBlockNode(blockNode);
        } else {
            if (this.assignContentNode == null) {
                this.assignContentNode = new AssignContentNode();
            }
            this.assignContentNode.setBlockNode(blockNode);
        }
    }

    @Override
    public boolean hasBlockNode() {
        // Once unconditional content exists it answers alone, even if it holds another kind of
        // content, so this can return false while the current branch has a block.
        if (this.assignContentNode != null) {
            return this.assignContentNode.hasBlockNode();
        }

        if (this.currentConditionalAssignContentNode != null) {
            return this.currentConditionalAssignContentNode.hasBlockNode();
        }
        return false;
    }

    @Override
    public BlockNode getBlockNode() {
        // Same precedence as hasBlockNode, so the current branch's block is hidden whenever an
        // unconditional node exists.
        if (this.assignContentNode != null) {
            return this.assignContentNode.getBlockNode();
        }

        if (this.currentConditionalAssignContentNode != null) {
            return this.currentConditionalAssignContentNode.getBlockNode();
        }
        return null;
    }

    @Override
    public void setArrayNode(ArrayNode arrayNode) {
        // same routing as setBlockNode
        if (this.currentConditionalAssignContentNode != null
                && !this.currentConditionalAssignContentNode.isContentDefined()) {
            this.currentConditionalAssignContentNode.setArrayNode(arrayNode);
        } else {
            if (this.assignContentNode == null) {
                this.assignContentNode = new AssignContentNode();
            }
            this.assignContentNode.setArrayNode(arrayNode);
        }
    }

    @Override
    public void setExpressionNode(ExpressionNode expressionNode) {
        //expression can be subQueryNode
        QueryNode queryNode = MqlModelUtils.getSingleQueryNode(expressionNode.getELNode());
        // An expression that reduces to a single query is stored as a sub-query via setQueryNode,
        // with the same branch-or-fallback routing, so hasExpressionNode will not report it.
        if (queryNode != null) {
            this.setQueryNode(queryNode);
        } else {
            if (this.currentConditionalAssignContentNode != null
                    && !this.currentConditionalAssignContentNode.isContentDefined()) {
                this.currentConditionalAssignContentNode.setExpressionNode(expressionNode);
            } else {
                if (this.assignContentNode == null) {
                    this.assignContentNode = new AssignContentNode();
                }
                this.assignContentNode.setExpressionNode(expressionNode);
            }
        }
    }

    @Override
    public boolean hasExpressionNode() {
        // The unconditional node is checked first, as for blocks.
        if (this.assignContentNode != null) {
            return this.assignContentNode.hasExpressionNode();
        }

        if (this.currentConditionalAssignContentNode != null) {
            return this.currentConditionalAssignContentNode.hasExpressionNode();
        }
        return false;
    }

    @Override
    public ExpressionNode getExpressionNode() {
        if (this.assignContentNode != null) {
            return this.assignContentNode.getExpressionNode();
        }

        if (this.currentConditionalAssignContentNode != null) {
            return this.currentConditionalAssignContentNode.getExpressionNode();
        }
        return null;
    }

    @Override
    public void setQueryNode(QueryNode subQueryNode) {
        // Sub-queries come here directly or from setExpressionNode, and follow the same routing
        // rule as the other content kinds.
        if (this.currentConditionalAssignContentNode != null
                && !this.currentConditionalAssignContentNode.isContentDefined()) {
            this.currentConditionalAssignContentNode.setSubQueryNode(subQueryNode);
        } else {
            if (this.assignContentNode == null) {
                this.assignContentNode = new AssignContentNode();
            }
            this.assignContentNode.setSubQueryNode(subQueryNode);
        }
    }

    @Override
    public boolean hasQueryNode() {
        if (this.assignContentNode != null) {
            return this.assignContentNode.hasSubQueryNode();
        }

        if (this.currentConditionalAssignContentNode != null) {
            return this.currentConditionalAssignContentNode.hasSubQueryNode();
        }
        return false;
    }

    @Override
    public QueryNode getQueryNode() {
        if (this.assignContentNode != null) {
            return this.assignContentNode.getSubQueryNode();
        }

        if (this.currentConditionalAssignContentNode != null) {
            return this.currentConditionalAssignContentNode.getSubQueryNode();
        }
        return null;
    }

    @Override
    public void setArrayIndex(int index) {
        // The index goes to the unconditional node's sub-query first, else the current branch's;
        // if neither holds one, such as after a plain expression, it throws.
        if (this.assignContentNode != null && this.assignContentNode.hasSubQueryNode()) {
            this.assignContentNode.getSubQueryNode().setArrayIndex(index);
        } else if (this.currentConditionalAssignContentNode != null
                && this.currentConditionalAssignContentNode.hasSubQueryNode()) {
            this.currentConditionalAssignContentNode.getSubQueryNode().setArrayIndex(index);
        } else {
            throw new MqlModelException(Messages.getMessage("MqlNode.arrayIndexWithoutSubQuery"));
        }
    }

    @Override
    public boolean hasAssignContentDefined() {
        // True as soon as a condition or any content has been recorded, even a condition with
        // nothing assigned yet.
        return this.currentConditionalAssignContentNode != null || this.assignContentNode != null;
    }

    /**
     * Hands over the collected branches, in order, and the unconditional content in one node, then
     * resets.
     */
    protected MultiConditionAssignContentNode createMultiConditionAssignContentNode() {
        MultiConditionAssignContentNode node = new MultiConditionAssignContentNode();
        if (this.conditionalAssignContentNodes != null) {
            this.conditionalAssignContentNodes.forEach(node::addConditionalAssignContentNode);
        }
        // The current branch is added after the listed ones, so branch order matches condition
        // order; it is added even when its content is still empty.
        if (this.currentConditionalAssignContentNode != null) {
            node.addConditionalAssignContentNode(this.currentConditionalAssignContentNode);
        }
        // Can be null when every piece of content went to a branch.
        node.setAssignContentNode(this.assignContentNode);
        // Clearing after the copies keeps the references in the returned node while this context
        // starts empty for the next assignment.
        reset();
        return node;
    }

    /**
     * Resets all collected assign contents.
     */
    protected void reset() {
        // Dropping the list and both nodes returns the context to its initial state, where
        // hasAssignContentDefined is false.
        this.conditionalAssignContentNodes = null;
        this.currentConditionalAssignContentNode = null;
        this.assignContentNode = null;
    }
}

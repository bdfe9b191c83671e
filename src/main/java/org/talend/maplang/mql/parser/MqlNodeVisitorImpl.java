/*
 * Walks a parsed MQL model depth-first, sending each non-null node back through its own accept so
 * that double dispatch picks the visit method for its type. Structural visits, such as those for
 * query, select, from, join, group by and assignment nodes, only pass control on to child nodes.
 * Clause visits hand their expression to visitExpression, which reports it to visitElNode and then
 * searches the expression tree, re-entering the MQL walk at each embedded query. The only state is
 * the visitElNodeChildren flag, fixed at construction. Subclasses see nodes in the order each
 * method lists its children.
 */
package org.talend.maplang.mql.parser;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.model.AbstractVariableNode;
import org.talend.maplang.mql.parser.model.ArrayItemNode;
import org.talend.maplang.mql.parser.model.ArrayNode;
import org.talend.maplang.mql.parser.model.AssignContentNode;
import org.talend.maplang.mql.parser.model.AssignNode;
import org.talend.maplang.mql.parser.model.BaseQueryELNode;
import org.talend.maplang.mql.parser.model.BlockNode;
import org.talend.maplang.mql.parser.model.ConditionalAssignContentNode;
import org.talend.maplang.mql.parser.model.ExpressionNode;
import org.talend.maplang.mql.parser.model.FromNode;
import org.talend.maplang.mql.parser.model.GroupByKeyNode;
import org.talend.maplang.mql.parser.model.GroupByNode;
import org.talend.maplang.mql.parser.model.HPathNodeWithPredicates;
import org.talend.maplang.mql.parser.model.IterParam;
import org.talend.maplang.mql.parser.model.IterationNode;
import org.talend.maplang.mql.parser.model.JoinConditionNode;
import org.talend.maplang.mql.parser.model.JoinNode;
import org.talend.maplang.mql.parser.model.MqlNode;
import org.talend.maplang.mql.parser.model.MultiConditionAssignContentNode;
import org.talend.maplang.mql.parser.model.NestedIterationNode;
import org.talend.maplang.mql.parser.model.OffsetNode;
import org.talend.maplang.mql.parser.model.OrderByNode;
import org.talend.maplang.mql.parser.model.ParameterizedWithNode;
import org.talend.maplang.mql.parser.model.QueryNode;
import org.talend.maplang.mql.parser.model.RecursionNode;
import org.talend.maplang.mql.parser.model.ScriptNode;
import org.talend.maplang.mql.parser.model.SelectNode;
import org.talend.maplang.mql.parser.model.UnnestNode;
import org.talend.maplang.mql.parser.model.WhereNode;
import org.talend.maplang.mql.parser.model.WithELNode;
import org.talend.maplang.mql.parser.model.WithNode;

/**
 * Walks a whole MQL model: every node's children, the expression of every clause, and the query
 * inside each BaseQueryELNode met in an expression. Each clause expression goes to visitElNode;
 * with visitElNodeChildren set, every node below it does too. Subclasses override the visit
 * methods they need and call super to keep walking.
 */
public class MqlNodeVisitorImpl implements MqlNodeVisitor {

    /**
     * When true, every descendant of a clause expression is also passed to visitElNode. When
     * false, only the clause root is passed, but descendants are still searched for embedded
     * queries and predicate paths.
     */
    private final boolean visitElNodeChildren;

    public MqlNodeVisitorImpl(boolean visitElNodeChildren) {
        this.visitElNodeChildren = visitElNodeChildren;
    }

    /** Sends a clause expression to visitElNode, then walks the nodes below it. */
    protected void visitExpression(ELNode node) {
        if (node != null) {
            visitElNode(node);
            visitElChildren(node);
        }
    }

    /**
     * Recurses through an expression tree. An embedded query or predicate path gets its own visit
     * before its children, so a nested query is walked whatever the flag says. The node given here
     * is not sent to visitElNode, because visitExpression already reports the root and the loop
     * reports each child.
     */
    protected void visitElChildren(ELNode node) {
        if (node instanceof BaseQueryELNode) {
            visitBaseQueryElNode((BaseQueryELNode) node);
        } else if (node instanceof HPathNodeWithPredicates) {
            visitHPathNodeWithPredicates((HPathNodeWithPredicates) node);
        }
        // The node must be non-null; visitExpression makes that check for the root.
        for (ELNode child : node.getChildren()) {
            if (visitElNodeChildren) {
                visitElNode(child);
            }
            // Recursion runs regardless of the flag, so deeper BaseQueryELNode and
            // HPathNodeWithPredicates nodes are still reached.
            visitElChildren(child);
        }
    }

    /**
     * Null-tolerant double dispatch, so optional clauses such as an absent where or join can be
     * passed straight in.
     */
    protected void accept(MqlNode node) {
        if (node != null) {
            node.accept(this);
        }
    }

    @Override
    public void visitScriptNode(ScriptNode node) {
        accept(node.getQueryNode());
    }

    @Override
    public void visitQueryNode(QueryNode node) {
        // WITH parameters come first, then variables, then select statements.
        node.getParameterizedWithNodes().forEach(this::accept);
        node.getVarNodes().forEach(this::accept);
        node.getSelectNodes().forEach(this::accept);
    }

    @Override
    public void visitConditionalAssignContentNode(ConditionalAssignContentNode node) {
        // The condition is visited before the content it guards.
        visitExpression(node.getConditionNode());
        // A direct call walks the content fields this node inherits as an AssignContentNode,
        // instead of dispatching through accept.
        visitAssignContentNode(node);
    }

    @Override
    public void visitMultiConditionAssignContentNode(MultiConditionAssignContentNode node) {
        // Conditional branches are visited in list order, then the optional fallback content.
        node.getConditionalAssignContentNodes().forEach(this::visitConditionalAssignContentNode);
        if (node.hasAssignContentNode()) {
            visitAssignContentNode(node.getAssignContentNode());
        }
    }

    @Override
    public void visitWithNode(WithNode node) {
        accept(node.getMultiConditionAssignContentNode());
    }

    @Override
    public void visitParameterizedWithNode(ParameterizedWithNode parameterizedWithNode) {
        accept(parameterizedWithNode.getMultiConditionAssignContentNode());
    }

    /**
     * Shared walk for iteration clauses. IterParam items form a chain followed through next()
     * until null, and each one visits its source expression. Then come the index variable, the
     * variables, the where filter and the variables declared after the where.
     */
    protected void visitIterationNode(IterationNode node) {
        for (IterParam param = node.getIterParam(); param != null; param = param.next()) {
            param.accept(this);
        }
        accept(node.getIndexVariableNode());
        if (node.hasVarNodes()) {
            node.getVarNodes().forEach(this::accept);
        }
        accept(node.getWhereNode());
        node.getPostWhereVarNodes().forEach(this::accept);
    }

    /**
     * Adds the recursion and unnest clauses after the base iteration parts; either one may be
     * null.
     */
    protected void visitNestedIterationNode(NestedIterationNode node) {
        visitIterationNode(node);
        accept(node.getRecursionNode());
        accept(node.getUnnestNode());
    }

    @Override
    public void visitFromNode(FromNode node) {
        // FROM reuses the nested iteration walk, then adds its join and grouping clauses.
        visitNestedIterationNode(node);
        accept(node.getJoinNode());
        accept(node.getGroupByNode());
    }

    @Override
    public void visitJoinNode(JoinNode node) {
        // A join is walked as a plain iteration, without recursion or unnest, plus its join
        // condition.
        visitIterationNode(node);
        accept(node.getJoinConditionNode());
    }

    @Override
    public void visitJoinConditionNode(JoinConditionNode node) {
        visitExpression(node.getELNode());
    }

    @Override
    public void visitGroupByNode(GroupByNode node) {
        // Keys come first, then group variables, then the having filter, which goes through accept
        // so its own node type chooses the visit.
        node.getGroupByKeys().forEach(this::accept);
        if (node.hasVarNodes()) {
            node.getVarNodes().forEach(this::accept);
        }
        accept(node.getHavingNode());
    }

    @Override
    public void visitGroupByKeyNode(GroupByKeyNode gbkNode) {
        visitExpression(gbkNode.getELNode());
    }

    @Override
    public void visitUnnestNode(UnnestNode unnestNode) {
        // UnnestNode is itself a NestedIterationNode, so an unnest may hold a further recursion or
        // unnest, and the walk follows that chain.
        visitNestedIterationNode(unnestNode);
    }

    @Override
    public void visitRecursionNode(RecursionNode recursionNode) {
        visitExpression(recursionNode.getELNode());
    }

    @Override
    public void visitWhereNode(WhereNode whereNode) {
        visitExpression(whereNode.getELNode());
    }

    @Override
    public void visitIterParam(IterParam iterParamNode) {
        visitExpression(iterParamNode.getSourceNode());
    }

    @Override
    public void visitSelectNode(SelectNode selectNode) {
        // FROM is walked before the selected content, then ordering, limit and offset. Limit has
        // no dedicated visit here, so the node's type decides which one runs.
        accept(selectNode.getFromNode());
        accept(selectNode.getMultiConditionAssignContentNode());
        if (selectNode.hasOrderByNode()) {
            selectNode.getOrderByNodes().forEach(this::accept);
        }
        accept(selectNode.getLimitNode());
        accept(selectNode.getOffsetNode());
    }

    @Override
    public void visitOrderByNode(OrderByNode orderByNode) {
        visitExpression(orderByNode.getELNode());
    }

    @Override
    public void visitOffsetNode(OffsetNode offsetNode) {
        visitExpression(offsetNode.getELNode());
    }

    @Override
    public void visitAssignContentNode(AssignContentNode assignContentNode) {
        // Each content slot goes through accept, which skips the slots that are null.
        accept(assignContentNode.getBlockNode());
        accept(assignContentNode.getArrayNode());
        accept(assignContentNode.getExpressionNode());
        accept(assignContentNode.getSubQueryNode());
        accept(assignContentNode.getMultiCondAssignContentNode());
    }

    @Override
    public void visitArrayNode(ArrayNode arrayNode) {
        arrayNode.getItemNodes().forEach(this::accept);
    }

    @Override
    public void visitArrayItemNode(ArrayItemNode arrayItemNode) {
        accept(arrayItemNode.getMultiConditionAssignContentNode());
    }

    @Override
    public void visitExpressionNode(ExpressionNode expressionNode) {
        visitExpression(expressionNode.getELNode());
    }

    @Override
    public void visitBlockNode(BlockNode nestedBlockNode) {
        // For each statement, the parameter expressions of its annotations are visited before the
        // statement itself. Block elements are dispatched directly, without the null check that
        // accept makes.
        for (MqlNode node : nestedBlockNode.getMqlNodes()) {
            if (node.hasAnnotations()) {
                node.getAnnotations().stream().filter(a -> a.hasParameters())
                        .forEach(a -> a.getParameters().forEach(p -> visitExpression(p.getELNode())));
            }
            node.accept(this);
        }
    }

    @Override
    public void visitAssignNode(AssignNode assignNode) {
        accept(assignNode.getMultiConditionAssignContentNode());
    }

    @Override
    public void visitVariableNode(AbstractVariableNode variableNode) {
        visitExpression(variableNode.getELNode());
    }

    @Override
    public void visitWithElNode(WithELNode withELNode) {
        visitExpression(withELNode.getELNode());
    }

    @Override
    public void visitBaseQueryElNode(BaseQueryELNode baseQueryELNode) {
        // Re-enters the MQL walk for a query embedded in an expression, so clauses inside
        // subqueries reach the same visit methods.
        accept(baseQueryELNode.getQueryNode());
    }

    /**
     * Empty hook. The node's expression children are still walked by visitElChildren after this
     * returns.
     */
    @Override
    public void visitHPathNodeWithPredicates(HPathNodeWithPredicates nodeWithPredicates) {
    }

    /**
     * Empty hook for subclasses that inspect expressions. It always receives clause roots, and
     * receives descendants only when visitElNodeChildren is true.
     */
    @Override
    public void visitElNode(ELNode elNode) {
    }
}

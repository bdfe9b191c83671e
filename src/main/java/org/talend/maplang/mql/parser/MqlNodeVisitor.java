/*
 * Declares one callback per MQL parse-tree node type, so an implementation can handle each kind of
 * node in its own method rather than testing types. Parent clauses and their parts have separate
 * callbacks, such as joins and join conditions, group-by and its keys, and arrays and their items,
 * so an implementation is called for both levels. Every method returns void, so any result an
 * implementation builds must be kept in its own state. A final method takes the EL parser's base
 * node type for nodes outside these specific types.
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
import org.talend.maplang.mql.parser.model.JoinConditionNode;
import org.talend.maplang.mql.parser.model.JoinNode;
import org.talend.maplang.mql.parser.model.MultiConditionAssignContentNode;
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
 * Visitor over the nodes of an MQL parse tree.<br>
 */
public interface MqlNodeVisitor {

    void visitScriptNode(final ScriptNode node);

    void visitQueryNode(final QueryNode node);

    /**
     * The single-condition and multi-condition forms of assigned content arrive through separate
     * methods, so an implementation must handle both.
     */
    void visitConditionalAssignContentNode(final ConditionalAssignContentNode node);

    void visitMultiConditionAssignContentNode(final MultiConditionAssignContentNode node);

    void visitWithNode(final WithNode node);

    void visitFromNode(final FromNode node);

    void visitJoinNode(final JoinNode node);

    void visitJoinConditionNode(final JoinConditionNode node);

    void visitGroupByNode(final GroupByNode node);

    /**
     * Called for each group-by key separately from visitGroupByNode, which receives the clause as
     * a whole.
     */
    void visitGroupByKeyNode(final GroupByKeyNode gbkNode);

    void visitUnnestNode(final UnnestNode unnestNode);

    void visitRecursionNode(final RecursionNode recursionNode);

    void visitWhereNode(final WhereNode whereNode);

    void visitIterParam(final IterParam iterParamNode);

    void visitParameterizedWithNode(final ParameterizedWithNode parameterizedWithNode);

    void visitSelectNode(final SelectNode selectNode);

    void visitOrderByNode(final OrderByNode orderByNode);

    void visitOffsetNode(final OffsetNode offsetNode);

    void visitAssignContentNode(final AssignContentNode assignContentNode);

    void visitArrayNode(final ArrayNode arrayNode);

    /**
     * Item callbacks are separate from visitArrayNode, so per-element handling goes here and
     * whole-array handling goes there.
     */
    void visitArrayItemNode(final ArrayItemNode arrayItemNode);

    void visitExpressionNode(final ExpressionNode expressionNode);

    void visitBlockNode(final BlockNode nestedBlockNode);

    void visitAssignNode(final AssignNode assignNode);

    /**
     * Takes the abstract variable type, so this one method receives every concrete variable node
     * subclass.
     */
    void visitVariableNode(final AbstractVariableNode variableNode);

    void visitWithElNode(final WithELNode withELNode);

    void visitBaseQueryElNode(final BaseQueryELNode baseQueryELNode);

    void visitHPathNodeWithPredicates(final HPathNodeWithPredicates nodeWithPredicates);
    
    /**
     * Takes the plain ELNode base type, so it can receive expression-language nodes that have no
     * more specific method in this interface.
     */
    void visitElNode(ELNode elNode);
    
}

/*
 * Walks a parsed script tree and passes every embedded expression node to a pluggable
 * ELNodeValidator callback. Control enters at validateScript and descends through overloaded
 * validate methods for query, select, assignment, array, block, from, join, group-by and iteration
 * nodes, each checking optional children through has-methods before visiting them. Nodes that
 * extend another node type visit their own parts first, then cast themselves so the parent type's
 * overload covers the inherited parts. When no ELNodeValidator has been set, the whole tree is
 * still walked but nothing is checked.
 */
package org.talend.maplang.mql.parser.internal;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.model.ArrayNode;
import org.talend.maplang.mql.parser.model.AssignContentNode;
import org.talend.maplang.mql.parser.model.AssignNode;
import org.talend.maplang.mql.parser.model.BlockNode;
import org.talend.maplang.mql.parser.model.ConditionalAssignContentNode;
import org.talend.maplang.mql.parser.model.FromNode;
import org.talend.maplang.mql.parser.model.GroupByNode;
import org.talend.maplang.mql.parser.model.IterationNode;
import org.talend.maplang.mql.parser.model.JoinNode;
import org.talend.maplang.mql.parser.model.LetNode;
import org.talend.maplang.mql.parser.model.MqlNode;
import org.talend.maplang.mql.parser.model.MultiConditionAssignContentNode;
import org.talend.maplang.mql.parser.model.NestedIterationNode;
import org.talend.maplang.mql.parser.model.QueryNode;
import org.talend.maplang.mql.parser.model.ScriptNode;
import org.talend.maplang.mql.parser.model.SelectNode;
import org.talend.maplang.mql.parser.model.SetNode;

public class ScriptValidator {

    /**
     * Stays null until setElNodeValidator is called; the expression-level overload tests for that
     * on every visit.
     */
    private ELNodeValidator elNodeValidator;

    public void setElNodeValidator(ELNodeValidator elNodeValidator) {
        this.elNodeValidator = elNodeValidator;
    }

    public void validateScript(ScriptNode scriptNode) {
        // A select-all script, or one without a query node, has no expressions to visit, so
        // nothing is validated.
        if (!scriptNode.isSelectAll() && scriptNode.hasQueryNode()) {
            validate(scriptNode.getQueryNode());
        }
    }

    /**
     * Visits with-clauses, then set-clauses, then select-clauses, so a validator sees expressions
     * in that order.
     */
    protected void validate(QueryNode queryNode) {
        if (queryNode.hasWithNodes()) {
            queryNode.getWithNodes().stream().forEach(n -> validate(n.getMultiConditionAssignContentNode()));
        }

        if (queryNode.hasSetNodes()) {
            queryNode.getSetNodes().stream().forEach(n -> validate(n.getELNode()));
        }

        if (queryNode.hasSelectNodes()) {
            queryNode.getSelectNodes().stream().forEach(n -> validate(n));
        }

    }

    protected void validate(SelectNode selectNode) {

        if (selectNode.hasOrderByNode()) {
            selectNode.getOrderByNodes().stream().forEach(n -> validate(n.getELNode()));
        }

        if (selectNode.hasOffsetNode()) {
            validate(selectNode.getOffsetNode().getELNode());
        }

        if (selectNode.hasLimitNode()) {
            validate(selectNode.getLimitNode().getELNode());
        }

        if (selectNode.hasFromNode()) {
            validate(selectNode.getFromNode());
        }

        // Unlike the optional parts above, the select's assignment content is visited without a
        // has-check.
        validate(selectNode.getMultiConditionAssignContentNode());
    }

    protected void validate(MultiConditionAssignContentNode multiCondAssignNode) {

        if (multiCondAssignNode.hasConditionalAssignContentNodes()) {
            multiCondAssignNode.getConditionalAssignContentNodes().stream().forEach(n -> validate(n));
        }

        if (multiCondAssignNode.hasAssignContentNode()) {
            validate(multiCondAssignNode.getAssignContentNode());
        }
    }

    /**
     * The condition expression is visited before the assignment content it guards.
     */
    protected void validate(ConditionalAssignContentNode condAssignNode) {
        if (condAssignNode.hasConditionNode()) {
            validate(condAssignNode.getConditionNode());
        }
        // also validate the inherited assign content
        validate((AssignContentNode) condAssignNode);
    }

    /**
     * Any combination of these five parts may be present, and each one found is visited in the
     * order shown. Nested multi-condition content recurses back through the multi-condition
     * overload, so deep nesting becomes deep recursion.
     */
    protected void validate(AssignContentNode assignNode) {
        if (assignNode.hasBlockNode()) {
            validate(assignNode.getBlockNode());
        }
        if (assignNode.hasArrayNode()) {
            validate(assignNode.getArrayNode());
        }
        if (assignNode.hasExpressionNode()) {
            validate(assignNode.getExpressionNode().getELNode());
        }
        if (assignNode.hasSubQueryNode()) {
            validate(assignNode.getSubQueryNode());
        }
        if (assignNode.hasMultiConditionAssignContentNode()) {
            validate(assignNode.getMultiCondAssignContentNode());
        }
    }

    protected void validate(ArrayNode arrayNode) {
        // Items are read by index from zero to getSize() minus one; an empty array visits nothing.
        for (int i = 0; i < arrayNode.getSize(); i++) {
            validate(arrayNode.getItemNode(i).getMultiConditionAssignContentNode());
        }
    }

    protected void validate(BlockNode blockNode) {
        // Only let, set and assign members carry something to validate here; members of any other
        // type are skipped silently.
        for (MqlNode mqlNode : blockNode.getMqlNodes()) {
            if (mqlNode instanceof LetNode) {
                validate(((LetNode) mqlNode).getELNode());
            } else if (mqlNode instanceof SetNode) {
                validate(((SetNode) mqlNode).getELNode());
            } else if (mqlNode instanceof AssignNode) {
                validate(((AssignNode) mqlNode).getMultiConditionAssignContentNode());
            }
        }
    }

    protected void validate(AssignNode assignNode) {
        validate(assignNode.getMultiConditionAssignContentNode());
    }

    protected void validate(FromNode fromNode) {
        if (fromNode.hasJoinNode()) {
            validate(fromNode.getJoinNode());
        }
        if (fromNode.hasGroupByNode()) {
            validate(fromNode.getGroupByNode());
        }

        // continue with the nested iteration part of the from clause
        validate((NestedIterationNode) fromNode);
    }

    protected void validate(NestedIterationNode nestedIterationNode) {

        if (nestedIterationNode.hasUnnestNode()) {
            validate(nestedIterationNode.getUnnestNode());
        }

        validate((IterationNode) nestedIterationNode);
    }

    protected void validate(IterationNode iterationNode) {

        // The source is visited first and without a has-check, before any let, set or where
        // expression.
        validate(iterationNode.getSourceNode());

        if (iterationNode.hasLetNodes()) {
            iterationNode.getLetNodes().stream().forEach(n -> validate(n.getELNode()));
        }

        if (iterationNode.hasSetNodes()) {
            iterationNode.getSetNodes().stream().forEach(n -> validate(n.getELNode()));
        }

        if (iterationNode.hasWhereNode()) {
            validate(iterationNode.getWhereNode().getELNode());
        }
    }

    protected void validate(JoinNode joinNode) {
        // The join condition is checked before the joined iteration's own source and clauses.
        validate(joinNode.getJoinConditionNode().getELNode());
        validate((IterationNode) joinNode);
    }

    protected void validate(GroupByNode groupByNode) {

        // Group-by keys are visited with no has-check, so an empty key list simply visits nothing.
        groupByNode.getGroupByKeys().stream().forEach(k -> validate(k.getELNode()));

        if (groupByNode.hasLetNodes()) {
            groupByNode.getLetNodes().stream().forEach(n -> validate(n.getELNode()));
        }

        if (groupByNode.hasSetNodes()) {
            groupByNode.getSetNodes().stream().forEach(n -> validate(n.getELNode()));
        }

        if (groupByNode.hasHavingNode()) {
            validate(groupByNode.getHavingNode().getELNode());
        }
    }

    /**
     * Every expression reached by the traversal ends up here, the one place the callback is
     * invoked.
     */
    protected void validate(ELNode node) {
        if (elNodeValidator != null) {
            elNodeValidator.validate(node);
        }
    }

    /**
     * Returns nothing, so the traversal never inspects an outcome; an implementation must report
     * problems by its own means, such as throwing.
     */
    public interface ELNodeValidator {
        void validate(ELNode elNode);
    }

}

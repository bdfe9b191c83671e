/*
 * Turns a QueryNode tree back into MQL text. exportAsString indents the first line and calls
 * printQuery, which writes the parameterized WITH definitions, then the variable and WITH clauses,
 * then each SELECT, with UNION ALL between selects. printSelect, printFrom and printIteration
 * write the clauses of one select. printContent and printSimple recurse through IF/ELSEIF/ELSE
 * branches, blocks, arrays and sub-queries, and each nesting level raises the indentation by one.
 * All layout goes through next, newLine and indent, which check the pretty flag, so in compact
 * mode a clause boundary is a single space and no tab is ever written.
 */
package org.talend.maplang.mql.parser.model;

import java.util.List;
import java.util.function.IntConsumer;

import org.talend.maplang.el.parser.CustomOperators;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodePrinter;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationNode;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationParamNode;

/**
 * Writes a query model back as MQL text, either compact on one line or pretty, with each clause on
 * its own line and blocks, arrays and sub-queries indented one tab per nesting level. Expressions
 * are written by an ELNodePrinter whose EXTERNAL nodes go through a DefaultExternalNodePrinter.
 */
@SuppressWarnings("nls")
public class MqlScriptExporter {

    private final boolean pretty;
    /**
     * The text written once per nesting level; the same string is also handed to
     * DefaultExternalNodePrinter.
     */
    private final String tab;
    /**
     * When false, printItem writes no annotation of any block item.
     */
    private final boolean exportAnnotations;
    /**
     * One printer serves every export; setCustomOperators changes it for all exports that follow.
     */
    private final ELNodePrinter elNodePrinter;

    public MqlScriptExporter(boolean pretty, String tab, boolean exportAnnotations) {
        this.pretty = pretty;
        this.tab = tab;
        this.exportAnnotations = exportAnnotations;
        elNodePrinter = new ELNodePrinter(new DefaultExternalNodePrinter(tab));
    }

    public String exportAsString(QueryNode queryNode) {
        return exportAsString(queryNode, 0);
    }

    /** Every line of the text, the first included, is indented by the given level. */
    public String exportAsString(QueryNode queryNode, int indentation) {
        StringBuilder buf = new StringBuilder();
        // The first line gets its indent here, because printQuery indents only after a line break
        // made by next. For example, with pretty mode, tab "\t" and level 1, the text starts with
        // "\t".
        indent(buf, indentation);
        printQuery(buf, queryNode, indentation);
        return buf.toString();
    }

    /** Writes a line break in pretty mode, nothing in compact mode. */
    public void newLine(StringBuilder buf) {
        if (pretty) {
            buf.append('\n');
        }
    }

    /** Writes the tab string as many times as the level in pretty mode, nothing in compact mode. */
    public void indent(StringBuilder buf, int indentation) {
        // pretty is part of the loop condition, so compact mode writes nothing at any level. A
        // level of zero or below writes nothing as well.
        for (int i = 0; pretty && i < indentation; i++) {
            buf.append(tab);
        }
    }

    public ELNodePrinter getElNodePrinter() {
        return elNodePrinter;
    }

    public void setCustomOperators(CustomOperators customOperators) {
        elNodePrinter.setCustomOperators(customOperators);
    }

    /** Writes an expression (such as a path predicate) on one line. */
    public void toString(StringBuilder buf, ELNode node) {
        elNodePrinter.print(buf, node);
    }

    /**
     * Writes a parameterized-WITH call in the form of a node of the given type, a function call:
     * name(arg, arg). A negative indentation writes the arguments compact.
     */
    public void toString(StringBuilder buf, ParameterizedWithCallNode node, ELNodeType type, int indentation) {
        // This always goes through prettyPrint, whatever the pretty flag is. For example,
        // arguments a and b give "f(a, b)".
        buf.append(node.getImage()).append('(');
        for (int i = 0; i < node.getChildren().size(); i++) {
            buf.append(i > 0 ? ", " : "");
            elNodePrinter.prettyPrint(buf, node.getChild(i), indentation);
        }
        buf.append(')');
    }

    /** Starts a new clause: a new indented line in pretty mode, a space in compact mode. */
    private StringBuilder next(StringBuilder buf, int indentation) {
        // next returns the buffer, so calls chain, as in next(buf, level).append("WHERE ").
        if (pretty) {
            newLine(buf);
            indent(buf, indentation);
        } else {
            buf.append(' ');
        }
        return buf;
    }

    private void expr(StringBuilder buf, ELNode node, int indentation) {
        if (pretty) {
            elNodePrinter.prettyPrint(buf, node, indentation);
        } else {
            elNodePrinter.print(buf, node);
        }
    }

    private void printQuery(StringBuilder buf, QueryNode queryNode, int indentation) {
        // Each definition is written as "WITH name(p1, p2) = content" and followed by next, so
        // what comes after it starts a new clause.
        for (ParameterizedWithNode with : queryNode.getParameterizedWithNodes()) {
            buf.append("WITH ").append(with.getName()).append('(').append(String.join(", ", with.getParameters()));
            printContent(buf.append(") = "), with.getMultiConditionAssignContentNode(), indentation);
            next(buf, indentation);
        }
        // A variable node that is not a WithNode must be an AbstractVariableNode; any other type
        // throws a ClassCastException at the cast.
        for (AbstractMqlNode varNode : queryNode.getVarNodes()) {
            if (varNode instanceof WithNode) {
                WithNode with = (WithNode) varNode;
                buf.append("WITH ").append(with.getName()).append(" = ");
                printContent(buf, with.getMultiConditionAssignContentNode(), indentation);
            } else {
                printVar(buf, (AbstractVariableNode) varNode, indentation);
            }
            // Every clause is followed by next, so the first SELECT starts on its own line in
            // pretty mode, or after a space in compact mode.
            next(buf, indentation);
        }
        List<SelectNode> selectNodes = queryNode.getSelectNodes();
        for (int i = 0; i < selectNodes.size(); i++) {
            if (i > 0) {
                // In pretty mode UNION ALL stands alone on its own line; in compact mode this
                // writes " UNION ALL ".
                next(next(buf, indentation).append("UNION ALL"), indentation);
            }
            printSelect(buf, selectNodes.get(i), indentation);
        }
    }

    private void printSelect(StringBuilder buf, SelectNode select, int indentation) {
        if (select.hasFromNode()) {
            printFrom(buf, select.getFromNode(), indentation);
            next(buf, indentation);
        }
        buf.append(select.isMapEntry() ? "SELECT ENTRY " : "SELECT ");
        MultiConditionAssignContentNode content = select.getMultiConditionAssignContentNode();
        AssignContentNode simple = content.getAssignContentNode();
        // "SELECT *" is written only when there is no IF branch and the plain content is a block
        // holding exactly one AssignAllNode. Any other content goes through printContent.
        if (!content.hasConditionalAssignContentNodes() && simple != null && simple.hasBlockNode()
                && simple.getBlockNode().getMqlNodes().size() == 1
                && simple.getBlockNode().getMqlNodes().get(0) instanceof AssignAllNode) {
            buf.append('*');
        } else {
            printContent(buf, content, indentation);
        }
        if (select.hasOrderByNode()) {
            next(buf, indentation).append("ORDER BY ");
            for (OrderByNode orderBy : select.getOrderByNodes()) {
                // A comma goes before every key except the one that is the same object as the
                // list's first element.
                buf.append(orderBy == select.getOrderByNodes().getFirst() ? "" : ", ");
                expr(buf, orderBy.getELNode(), indentation);
                // An ascending key gets no keyword.
                buf.append(orderBy.isDescending() ? " DESC" : "");
            }
        }
        // LIMIT is always written before OFFSET.
        if (select.hasLimitNode()) {
            expr(next(buf, indentation).append("LIMIT "), select.getLimitNode().getELNode(), indentation);
        }
        if (select.hasOffsetNode()) {
            expr(next(buf, indentation).append("OFFSET "), select.getOffsetNode().getELNode(), indentation);
        }
    }

    private void printContent(StringBuilder buf, MultiConditionAssignContentNode content, int indentation) {
        List<ConditionalAssignContentNode> conditionals = content.getConditionalAssignContentNodes();
        for (int i = 0; i < conditionals.size(); i++) {
            // The keyword comes from the branch's position, not from its conditionType. For
            // example, two branches and a default give "IF (c1) {…} ELSEIF (c2) {…} ELSE {…}".
            expr(buf.append(i == 0 ? "IF (" : " ELSEIF ("), conditionals.get(i).getConditionNode(), indentation);
            printSimple(buf.append(") "), conditionals.get(i), indentation);
        }
        if (content.hasAssignContentNode()) {
            // ELSE is written only when branches come before it; without branches the plain
            // content is written bare.
            printSimple(buf.append(conditionals.isEmpty() ? "" : " ELSE "), content.getAssignContentNode(), indentation);
        }
    }

    private void printSimple(StringBuilder buf, AssignContentNode content, int indentation) {
        // The first kind present wins: block, then array, then sub-query, then expression. Content
        // holding none of these writes nothing.
        if (content.hasBlockNode()) {
            List<MqlNode> items = content.getBlockNode().getMqlNodes();
            printList(buf, '{', '}', items.size(), ",", indentation, i -> printItem(buf, items.get(i), indentation + 1));
        } else if (content.hasArrayNode()) {
            ArrayNode array = content.getArrayNode();
            // With merge type NONE, items are separated by commas; otherwise the merge label,
            // preceded by a space, takes the comma's place.
            String separator = array.getMergeType() == ArrayNode.MergeType.NONE ? ","
                    : " " + array.getMergeType().getLabel();
            printList(buf, '[', ']', array.getSize(), separator, indentation,
                    i -> printContent(buf, array.getItemNode(i).getMultiConditionAssignContentNode(), indentation + 1));
        } else if (content.hasSubQueryNode()) {
            QueryNode queryNode = content.getSubQueryNode();
            // The sub-query is treated as a one-item list, so it gets parentheses and its own
            // lines one level deeper.
            printList(buf, '(', ')', 1, "", indentation, i -> printQuery(buf, queryNode, indentation + 1));
            // An array index, if any, is appended in its string form right after the closing
            // parenthesis.
            buf.append(queryNode.hasArrayIndex() ? queryNode.getArrayIndex() : "");
        } else if (content.hasExpressionNode()) {
            expr(buf, content.getExpressionNode().getELNode(), indentation);
        }
    }

    /** Writes open, the items each on its own line one level deeper, then close; "{ }" when empty. */
    private void printList(StringBuilder buf, char open, char close, int size, String separator, int indentation,
            IntConsumer item) {
        buf.append(open);
        for (int i = 0; i < size; i++) {
            // The separator is written before the break of every item but the first. In compact
            // mode, items a and b give "{ a, b }"; in pretty mode at level 0 they give
            // "{\n\ta,\n\tb\n}".
            next(buf.append(i > 0 ? separator : ""), indentation + 1);
            item.accept(i);
        }
        (size == 0 ? buf.append(' ') : next(buf, indentation)).append(close);
    }

    private void printItem(StringBuilder buf, MqlNode item, int indentation) {
        // Each annotation is written as @name or @name(p = v, q = w), followed by next, so the
        // item itself starts on the following line.
        if (exportAnnotations && item.hasAnnotations()) {
            for (MqlAnnotationNode annotation : item.getAnnotations()) {
                buf.append('@').append(annotation.getName());
                if (annotation.hasParameters()) {
                    String separator = "(";
                    for (MqlAnnotationParamNode param : annotation.getParameters()) {
                        expr(buf.append(separator).append(param.getName()).append(" = "), param.getELNode(), indentation);
                        separator = ", ";
                    }
                    buf.append(')');
                }
                next(buf, indentation);
            }
        }
        // A block item that is neither an AssignAllNode nor a variable must be an AssignNode, or
        // the cast throws.
        if (item instanceof AssignAllNode) {
            buf.append('*');
        } else if (item instanceof AbstractVariableNode) {
            printVar(buf, (AbstractVariableNode) item, indentation);
        } else {
            AssignNode assign = (AssignNode) item;
            printContent(buf.append(assign.getTarget()).append(" = "), assign.getMultiConditionAssignContentNode(),
                    indentation);
        }
    }

    /** Writes LET $v = expr or SET target = expr. */
    private void printVar(StringBuilder buf, AbstractVariableNode varNode, int indentation) {
        // A SET node writes its target path, with each predicate printed on one line through
        // toString. A LET node writes its variable name.
        buf.append(varNode.isSet() ? "SET " : "LET ");
        if (varNode.isSet()) {
            ((SetNode) varNode).getHpathNodeWithPredicates().getPath(buf, (b, node) -> toString(b, node));
        } else {
            buf.append(varNode.getVariable());
        }
        expr(buf.append(" = "), varNode.getELNode(), indentation);
    }

    private void printVars(StringBuilder buf, List<AbstractVariableNode> varNodes, int indentation) {
        for (AbstractVariableNode varNode : varNodes) {
            // Here next comes before each variable, unlike printQuery, where next follows each
            // clause.
            printVar(next(buf, indentation), varNode, indentation);
        }
    }

    private void printFrom(StringBuilder buf, FromNode from, int indentation) {
        // A recursive FROM writes "FROM RECURSIVE " in front of its sources.
        printIteration(buf, from, from.isRecursive() ? "FROM RECURSIVE " : "FROM ", indentation);
        if (from.hasJoinNode()) {
            JoinNode join = from.getJoinNode();
            // The join starts a new clause, and its keyword comes from its JoinType.
            printIteration(next(buf, indentation), join, join.getJoinType().getKeyword() + " ", indentation);
        }
        if (from.hasGroupByNode()) {
            GroupByNode groupBy = from.getGroupByNode();
            next(buf, indentation).append("GROUP BY ");
            for (GroupByKeyNode key : groupBy.getGroupByKeys()) {
                // A comma goes before every key except the one that is the same object as
                // getGroupByKey(0). An alias is written as " AS alias".
                expr(buf.append(key == groupBy.getGroupByKey(0) ? "" : ", "), key.getELNode(), indentation);
                buf.append(key.hasAlias() ? " AS " + key.getAlias() : "");
            }
            // After the keys the order is fixed: GROUP AS, then HAVING, then the group's
            // variables.
            if (groupBy.hasGroupAs()) {
                next(buf, indentation).append("GROUP AS ").append(groupBy.getGroupAs());
            }
            if (groupBy.hasHavingNode()) {
                expr(next(buf, indentation).append("HAVING "), groupBy.getHavingNode().getELNode(), indentation);
            }
            if (groupBy.hasVarNodes()) {
                printVars(buf, groupBy.getVarNodes(), indentation);
            }
        }
    }

    /**
     * Writes a FROM, UNNEST or JOIN iteration: its sources, index, recursion or join condition,
     * variables, WHERE, post-WHERE variables and, for FROM and UNNEST, the nested UNNEST.
     */
    private void printIteration(StringBuilder buf, IterationNode iteration, String keyword, int indentation) {
        buf.append(keyword);
        // The sources form a chain walked with next(), and each one that has a previous source is
        // preceded by a comma, as in "FROM $a AS x, $b AS y".
        for (IterParam param = iteration.getIterParam(); param != null; param = param.next()) {
            expr(buf.append(param.hasPrevious() ? ", " : ""), param.getSourceNode(), indentation);
            buf.append(param.hasAlias() ? " AS " + param.getAlias() : "");
        }
        if (iteration.hasIndexVariableNode()) {
            IndexVariableNode index = iteration.getIndexVariableNode();
            buf.append(" INDEX ").append(index.getIndexVariable());
            if (index.getELNode() != null) {
                expr(buf.append(" = "), index.getELNode(), indentation);
            }
        }
        // Recursion and nested UNNEST are read only from iterations that are NestedIterationNode
        // instances.
        NestedIterationNode nested = iteration instanceof NestedIterationNode ? (NestedIterationNode) iteration : null;
        if (nested != null && nested.hasRecursionNode()) {
            RecursionNode recursion = nested.getRecursionNode();
            if (recursion.hasELNode()) {
                expr(next(buf, indentation).append("RECURSIVE ON "), recursion.getELNode(), indentation);
            }
            // DEPTH and PARENT each start their own clause, and each is written only when its
            // variable is set.
            if (recursion.getDepthVariable() != null) {
                next(buf, indentation).append("DEPTH ").append(recursion.getDepthVariable());
            }
            if (recursion.getParentVariable() != null) {
                next(buf, indentation).append("PARENT ").append(recursion.getParentVariable());
            }
        }
        // The ON condition comes after any recursion clauses and before the variables; the join's
        // condition node must be set here.
        if (iteration instanceof JoinNode) {
            expr(next(buf, indentation).append("ON "), ((JoinNode) iteration).getJoinConditionNode().getELNode(),
                    indentation);
        }
        if (iteration.hasVarNodes()) {
            printVars(buf, iteration.getVarNodes(), indentation);
        }
        if (iteration.hasWhereNode()) {
            expr(next(buf, indentation).append("WHERE "), iteration.getWhereNode().getELNode(), indentation);
        }
        // Post-WHERE variables are written even when there is no WHERE; an empty list writes
        // nothing.
        printVars(buf, iteration.getPostWhereVarNodes(), indentation);
        if (nested != null && nested.hasUnnestNode()) {
            UnnestNode unnest = nested.getUnnestNode();
            // The nested UNNEST is written at the same indentation, so a chain of UNNEST clauses
            // lines up under the FROM.
            printIteration(next(buf, indentation), unnest, unnest.isRecursive() ? "UNNEST RECURSIVE " : "UNNEST ",
                    indentation);
        }
    }
}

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
    private final String tab;
    private final boolean exportAnnotations;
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
        buf.append(node.getImage()).append('(');
        for (int i = 0; i < node.getChildren().size(); i++) {
            buf.append(i > 0 ? ", " : "");
            elNodePrinter.prettyPrint(buf, node.getChild(i), indentation);
        }
        buf.append(')');
    }

    /** Starts a new clause: a new indented line in pretty mode, a space in compact mode. */
    private StringBuilder next(StringBuilder buf, int indentation) {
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

    private void printQuery(StringBuilder buf, QueryNode queryNode, int n) {
        for (ParameterizedWithNode with : queryNode.getParameterizedWithNodes()) {
            buf.append("WITH ").append(with.getName()).append('(').append(String.join(", ", with.getParameters()));
            printContent(buf.append(") = "), with.getMultiConditionAssignContentNode(), n);
            next(buf, n);
        }
        for (AbstractMqlNode varNode : queryNode.getVarNodes()) {
            if (varNode instanceof WithNode) {
                WithNode with = (WithNode) varNode;
                buf.append("WITH ").append(with.getName()).append(" = ");
                printContent(buf, with.getMultiConditionAssignContentNode(), n);
            } else {
                printVar(buf, (AbstractVariableNode) varNode, n);
            }
            next(buf, n);
        }
        List<SelectNode> selectNodes = queryNode.getSelectNodes();
        for (int i = 0; i < selectNodes.size(); i++) {
            if (i > 0) {
                next(next(buf, n).append("UNION ALL"), n);
            }
            printSelect(buf, selectNodes.get(i), n);
        }
    }

    private void printSelect(StringBuilder buf, SelectNode select, int n) {
        if (select.hasFromNode()) {
            printFrom(buf, select.getFromNode(), n);
            next(buf, n);
        }
        buf.append(select.isMapEntry() ? "SELECT ENTRY " : "SELECT ");
        MultiConditionAssignContentNode content = select.getMultiConditionAssignContentNode();
        AssignContentNode simple = content.getAssignContentNode();
        if (!content.hasConditionalAssignContentNodes() && simple != null && simple.hasBlockNode()
                && simple.getBlockNode().getMqlNodes().size() == 1
                && simple.getBlockNode().getMqlNodes().get(0) instanceof AssignAllNode) {
            buf.append('*');
        } else {
            printContent(buf, content, n);
        }
        if (select.hasOrderByNode()) {
            next(buf, n).append("ORDER BY ");
            for (OrderByNode orderBy : select.getOrderByNodes()) {
                buf.append(orderBy == select.getOrderByNodes().getFirst() ? "" : ", ");
                expr(buf, orderBy.getELNode(), n);
                buf.append(orderBy.isDescending() ? " DESC" : "");
            }
        }
        if (select.hasLimitNode()) {
            expr(next(buf, n).append("LIMIT "), select.getLimitNode().getELNode(), n);
        }
        if (select.hasOffsetNode()) {
            expr(next(buf, n).append("OFFSET "), select.getOffsetNode().getELNode(), n);
        }
    }

    private void printContent(StringBuilder buf, MultiConditionAssignContentNode content, int n) {
        List<ConditionalAssignContentNode> conditionals = content.getConditionalAssignContentNodes();
        for (int i = 0; i < conditionals.size(); i++) {
            expr(buf.append(i == 0 ? "IF (" : " ELSEIF ("), conditionals.get(i).getConditionNode(), n);
            printSimple(buf.append(") "), conditionals.get(i), n);
        }
        if (content.hasAssignContentNode()) {
            printSimple(buf.append(conditionals.isEmpty() ? "" : " ELSE "), content.getAssignContentNode(), n);
        }
    }

    private void printSimple(StringBuilder buf, AssignContentNode content, int n) {
        if (content.hasBlockNode()) {
            List<MqlNode> items = content.getBlockNode().getMqlNodes();
            printList(buf, '{', '}', items.size(), ",", n, i -> printItem(buf, items.get(i), n + 1));
        } else if (content.hasArrayNode()) {
            ArrayNode array = content.getArrayNode();
            String separator = array.getMergeType() == ArrayNode.MergeType.NONE ? ","
                    : " " + array.getMergeType().getLabel();
            printList(buf, '[', ']', array.getSize(), separator, n,
                    i -> printContent(buf, array.getItemNode(i).getMultiConditionAssignContentNode(), n + 1));
        } else if (content.hasSubQueryNode()) {
            QueryNode queryNode = content.getSubQueryNode();
            printList(buf, '(', ')', 1, "", n, i -> printQuery(buf, queryNode, n + 1));
            buf.append(queryNode.hasArrayIndex() ? queryNode.getArrayIndex() : "");
        } else if (content.hasExpressionNode()) {
            expr(buf, content.getExpressionNode().getELNode(), n);
        }
    }

    /** Writes open, the items each on its own line one level deeper, then close; "{ }" when empty. */
    private void printList(StringBuilder buf, char open, char close, int size, String separator, int n, IntConsumer item) {
        buf.append(open);
        for (int i = 0; i < size; i++) {
            next(buf.append(i > 0 ? separator : ""), n + 1);
            item.accept(i);
        }
        (size == 0 ? buf.append(' ') : next(buf, n)).append(close);
    }

    private void printItem(StringBuilder buf, MqlNode item, int n) {
        if (exportAnnotations && item.hasAnnotations()) {
            for (MqlAnnotationNode annotation : item.getAnnotations()) {
                buf.append('@').append(annotation.getName());
                if (annotation.hasParameters()) {
                    String separator = "(";
                    for (MqlAnnotationParamNode param : annotation.getParameters()) {
                        expr(buf.append(separator).append(param.getName()).append(" = "), param.getELNode(), n);
                        separator = ", ";
                    }
                    buf.append(')');
                }
                next(buf, n);
            }
        }
        if (item instanceof AssignAllNode) {
            buf.append('*');
        } else if (item instanceof AbstractVariableNode) {
            printVar(buf, (AbstractVariableNode) item, n);
        } else {
            AssignNode assign = (AssignNode) item;
            printContent(buf.append(assign.getTarget()).append(" = "), assign.getMultiConditionAssignContentNode(), n);
        }
    }

    /** Writes LET $v = expr or SET target = expr. */
    private void printVar(StringBuilder buf, AbstractVariableNode varNode, int n) {
        buf.append(varNode.isSet() ? "SET " : "LET ");
        if (varNode.isSet()) {
            ((SetNode) varNode).getHpathNodeWithPredicates().getPath(buf, (b, node) -> toString(b, node));
        } else {
            buf.append(varNode.getVariable());
        }
        expr(buf.append(" = "), varNode.getELNode(), n);
    }

    private void printVars(StringBuilder buf, List<AbstractVariableNode> varNodes, int n) {
        for (AbstractVariableNode varNode : varNodes) {
            printVar(next(buf, n), varNode, n);
        }
    }

    private void printFrom(StringBuilder buf, FromNode from, int n) {
        printIteration(buf, from, from.isRecursive() ? "FROM RECURSIVE " : "FROM ", n);
        if (from.hasJoinNode()) {
            JoinNode join = from.getJoinNode();
            printIteration(next(buf, n), join, join.getJoinType().getKeyword() + " ", n);
        }
        if (from.hasGroupByNode()) {
            GroupByNode groupBy = from.getGroupByNode();
            next(buf, n).append("GROUP BY ");
            for (GroupByKeyNode key : groupBy.getGroupByKeys()) {
                expr(buf.append(key == groupBy.getGroupByKey(0) ? "" : ", "), key.getELNode(), n);
                buf.append(key.hasAlias() ? " AS " + key.getAlias() : "");
            }
            if (groupBy.hasGroupAs()) {
                next(buf, n).append("GROUP AS ").append(groupBy.getGroupAs());
            }
            if (groupBy.hasHavingNode()) {
                expr(next(buf, n).append("HAVING "), groupBy.getHavingNode().getELNode(), n);
            }
            if (groupBy.hasVarNodes()) {
                printVars(buf, groupBy.getVarNodes(), n);
            }
        }
    }

    /**
     * Writes a FROM, UNNEST or JOIN iteration: its sources, index, recursion or join condition,
     * variables, WHERE, post-WHERE variables and, for FROM and UNNEST, the nested UNNEST.
     */
    private void printIteration(StringBuilder buf, IterationNode iteration, String keyword, int n) {
        buf.append(keyword);
        for (IterParam param = iteration.getIterParam(); param != null; param = param.next()) {
            expr(buf.append(param.hasPrevious() ? ", " : ""), param.getSourceNode(), n);
            buf.append(param.hasAlias() ? " AS " + param.getAlias() : "");
        }
        if (iteration.hasIndexVariableNode()) {
            IndexVariableNode index = iteration.getIndexVariableNode();
            buf.append(" INDEX ").append(index.getIndexVariable());
            if (index.getELNode() != null) {
                expr(buf.append(" = "), index.getELNode(), n);
            }
        }
        NestedIterationNode nested = iteration instanceof NestedIterationNode ? (NestedIterationNode) iteration : null;
        if (nested != null && nested.hasRecursionNode()) {
            RecursionNode recursion = nested.getRecursionNode();
            if (recursion.hasELNode()) {
                expr(next(buf, n).append("RECURSIVE ON "), recursion.getELNode(), n);
            }
            if (recursion.getDepthVariable() != null) {
                next(buf, n).append("DEPTH ").append(recursion.getDepthVariable());
            }
            if (recursion.getParentVariable() != null) {
                next(buf, n).append("PARENT ").append(recursion.getParentVariable());
            }
        }
        if (iteration instanceof JoinNode) {
            expr(next(buf, n).append("ON "), ((JoinNode) iteration).getJoinConditionNode().getELNode(), n);
        }
        if (iteration.hasVarNodes()) {
            printVars(buf, iteration.getVarNodes(), n);
        }
        if (iteration.hasWhereNode()) {
            expr(next(buf, n).append("WHERE "), iteration.getWhereNode().getELNode(), n);
        }
        printVars(buf, iteration.getPostWhereVarNodes(), n);
        if (nested != null && nested.hasUnnestNode()) {
            UnnestNode unnest = nested.getUnnestNode();
            printIteration(next(buf, n), unnest, unnest.isRecursive() ? "UNNEST RECURSIVE " : "UNNEST ", n);
        }
    }
}

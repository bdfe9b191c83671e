/*
 * Parses whole scripts and checks the resulting model. It covers FROM with alias, index, LET,
 * WHERE and SET; blocks, arrays, conditions and select forms; and iteration clauses. It also
 * covers grouping, with the classes given to names in a grouped select; ordering, unions and
 * sub-queries with indexes; and WITH definitions and their calls. Further checks cover model rule
 * errors with their ranges, syntax error messages, tokenizing, and names written with escapes. The
 * three helpers walk from a script to its first select, the select's block, and the content of one
 * block item.
 */
package org.talend.maplang.mql.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.talend.maplang.mql.parser.ExpressionAndPathTest.failure;
import static org.talend.maplang.mql.parser.ExpressionAndPathTest.range;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.model.AggVariableNode;
import org.talend.maplang.mql.parser.model.ArrayNode;
import org.talend.maplang.mql.parser.model.AssignAllNode;
import org.talend.maplang.mql.parser.model.AssignContentNode;
import org.talend.maplang.mql.parser.model.AssignNode;
import org.talend.maplang.mql.parser.model.BaseQueryELNode;
import org.talend.maplang.mql.parser.model.BlockNode;
import org.talend.maplang.mql.parser.model.ConditionType;
import org.talend.maplang.mql.parser.model.ConditionalAssignContentNode;
import org.talend.maplang.mql.parser.model.ELNodeTags;
import org.talend.maplang.mql.parser.model.FromNode;
import org.talend.maplang.mql.parser.model.GroupByNode;
import org.talend.maplang.mql.parser.model.HPathNodeWithPredicates;
import org.talend.maplang.mql.parser.model.JoinNode;
import org.talend.maplang.mql.parser.model.LetNode;
import org.talend.maplang.mql.parser.model.MultiConditionAssignContentNode;
import org.talend.maplang.mql.parser.model.ParameterizedWithCallNode;
import org.talend.maplang.mql.parser.model.ParameterizedWithNode;
import org.talend.maplang.mql.parser.model.QueryNode;
import org.talend.maplang.mql.parser.model.ScriptNode;
import org.talend.maplang.mql.parser.model.SelectNode;
import org.talend.maplang.mql.parser.model.SetNode;
import org.talend.maplang.mql.parser.model.UnnestNode;

public class ScriptParsingTest {

    private final MqlParser parser = new MqlParser();

    /**
     * Returns the root query's first select; bad input throws MqlParserException.
     */
    private SelectNode select(String script) {
        return parser.parse(script).getQueryNode().getFirstSelectNode();
    }

    /**
     * Expects the select's content to be a block.
     */
    private BlockNode block(SelectNode selectNode) {
        return selectNode.getAssignContentNode().getBlockNode();
    }

    /**
     * The index counts every block item, not only assignments, so the cast fails when the item at
     * that index is a LET, a SET or *.
     */
    private AssignContentNode content(BlockNode blockNode, int index) {
        return ((AssignNode) blockNode.getMqlNodes().get(index)).getAssignContentNode();
    }

    @Test
    public void parsesAScriptIntoItsModel() {
        // The script spans three lines so that ranges across lines can be checked.
        ScriptNode script = parser.parse("FROM a.b AS c INDEX i = 1\nLET $x = c.y WHERE c.z > 1 SET $s = 2\n"
                + "SELECT { x = $x, y = { z = 1 } }");
        SelectNode selectNode = script.getQueryNode().getFirstSelectNode();
        FromNode from = selectNode.getFromNode();
        assertEquals("a.b", from.getSourceHPath());
        assertEquals("c", from.getAlias());
        // The alias c sits at column 13.
        assertEquals(range(1, 13, 1, 13), from.getAliasRange());
        assertEquals("i", from.getIndexVariable());
        // INDEX i = 1 keeps the variable name and a separate expression node for its value.
        assertEquals("ROOT[INTEGER(1)]", from.getIndexVariableNode().getELNode().toString());
        assertEquals("$x", from.getLetNodes().get(0).getVariable());
        assertEquals(range(2, 1, 2, 12), from.getLetNodes().get(0).getClauseRange());
        assertEquals("ROOT[GT(>)[HPATH(c.z), INTEGER(1)]]", from.getWhereNode().getELNode().toString());
        // A SET after WHERE is kept among the post-WHERE variables, apart from the LET before it.
        assertEquals("$s", from.getPostWhereVarNodes().get(0).getVariable());
        List<AssignNode> items = block(selectNode).getAssignNodes();
        assertEquals("x", items.get(0).getTarget());
        assertEquals("ROOT[VARIABLE($x)]", items.get(0).getAssignContentNode().getExpressionNode().getELNode().toString());
        assertEquals("z", items.get(1).getAssignContentNode().getBlockNode().getAssignNodes().get(0).getTarget());
        assertEquals(range(3, 18, 3, 30), items.get(1).getRange());
        assertEquals(range(1, 1, 3, 32), script.getQueryNode().getRange());
        // Blank input gives an empty script equal to a new one.
        assertEquals(new ScriptNode(), parser.parse("  "));
    }

    @Test
    public void parsesArraysConditionsAndSelectForms() {
        // Five items, one for each merge form, plus the empty array.
        BlockNode blockNode = block(select("SELECT { a = [1, [2]], u = [ {a = 1} UNION ALL {b = 2} ], "
                + "e = [x UNION ALL ENTRY y], v = [x UNION y], w = [] }"));
        // Items separated by commas have merge type NONE, and item 1 of a is itself an array.
        assertEquals(ArrayNode.MergeType.NONE, content(blockNode, 0).getArrayNode().getMergeType());
        assertTrue(content(blockNode, 0).getArrayNode().getItemNode(1).getAssignContentNode().hasArrayNode());
        assertEquals(ArrayNode.MergeType.UNION_ALL, content(blockNode, 1).getArrayNode().getMergeType());
        assertEquals(ArrayNode.MergeType.UNION_ALL_ENTRY, content(blockNode, 2).getArrayNode().getMergeType());
        assertEquals(ArrayNode.MergeType.UNION, content(blockNode, 3).getArrayNode().getMergeType());
        assertTrue(content(blockNode, 4).getArrayNode().isEmpty());

        // One select with IF, ELSEIF and ELSE branches, each holding a different kind of content.
        SelectNode selectNode = select("FROM a SELECT IF (x > 1) { y = 1 } ELSEIF (x > 0) 2 ELSE [3]");
        List<ConditionalAssignContentNode> branches = selectNode.getConditionalAssignContentNodes();
        assertEquals(ConditionType.IF, branches.get(0).getConditionType());
        assertTrue(branches.get(0).hasBlockNode());
        assertEquals(ConditionType.ELSEIF, branches.get(1).getConditionType());
        assertEquals("ROOT[INTEGER(2)]", branches.get(1).getExpressionNode().getELNode().toString());
        // The ELSE content [3] is reached as the select's plain assign content.
        assertTrue(selectNode.getAssignContentNode().hasArrayNode());
        // The multi-condition content starts at IF, column 15, and ends at the ] of the ELSE
        // branch, column 60.
        assertEquals(range(1, 15, 1, 60), selectNode.getMultiConditionAssignContentNode().getRange());

        assertTrue(select("FROM a SELECT ENTRY { key = a.k, value = a.v }").isMapEntry());
        ScriptNode script = parser.parse("FROM a SELECT *");
        // SELECT * marks the script as select-all and still yields a block whose first item is an
        // AssignAllNode.
        assertTrue(script.isSelectAll());
        assertTrue(block(script.getQueryNode().getFirstSelectNode()).getMqlNodes().get(0) instanceof AssignAllNode);
        // A block with every kind of item: a SET on a variable with an index gives one predicate,
        // and a quoted target keeps its quotes.
        blockNode = block(select("SELECT { *, LET $v = 1, SET $v[1] = 2, SET $w[x] = 3, \"a b\" = 4 }"));
        assertTrue(blockNode.getMqlNodes().get(0) instanceof AssignAllNode);
        assertTrue(blockNode.getMqlNodes().get(1) instanceof LetNode);
        assertEquals("$v", ((SetNode) blockNode.getMqlNodes().get(2)).getVariable());
        assertEquals(1, ((SetNode) blockNode.getMqlNodes().get(3)).getHpathNodeWithPredicates().getPredicatesSize());
        // getAssignNodes skips the *, LET and SET items, so the quoted item is at index 0.
        assertEquals("\"a b\"", blockNode.getAssignNodes().get(0).getTarget());
    }

    @Test
    public void parsesIterationClauses() {
        // A comma-separated FROM, an UNNEST with WHERE, a nested recursive UNNEST with DEPTH, and
        // a LEFT OUTER JOIN with its own WHERE.
        FromNode from = select("FROM a AS c, b AS d UNNEST c.items AS it WHERE it.ok UNNEST RECURSIVE it.sub AS s DEPTH n "
                + "LEFT OUTER JOIN e AS f ON f.id = c.id WHERE f.ok SELECT 1").getFromNode();
        assertTrue(from.isMultiIterNode());
        // next on the iteration parameter reaches the second source, alias d.
        assertEquals("d", from.getIterParam().next().getAlias());
        UnnestNode unnest = from.getUnnestNode();
        assertEquals("it.ok", unnest.getWhereNode().getELNode().getChild(0).getImage());
        // The second UNNEST hangs off the first one, not off the FROM.
        assertTrue(unnest.getUnnestNode().isRecursive());
        assertEquals("n", unnest.getUnnestNode().getRecursionNode().getDepthVariable());
        JoinNode join = from.getJoinNode();
        assertEquals(JoinNode.JoinType.LEFT_OUTER_JOIN, join.getJoinType());
        assertEquals("ROOT[EQ(=)[HPATH(f.id), HPATH(c.id)]]", join.getJoinConditionNode().getELNode().toString());
        assertTrue(join.hasWhereNode());
        assertEquals(JoinNode.JoinType.INNER_JOIN, select("FROM a INNER JOIN b ON x SELECT 1").getFromNode().getJoinNode().getJoinType());

        // RECURSIVE before the source takes the DEPTH and PARENT variables.
        from = select("FROM RECURSIVE a AS n DEPTH d PARENT p SELECT n").getFromNode();
        assertTrue(from.isRecursive());
        assertEquals("p", from.getRecursionNode().getParentVariable());
        // The recursion range covers DEPTH d PARENT p, columns 23 to 38.
        assertEquals(range(1, 23, 1, 38), from.getRecursionNode().getRange());
        // RECURSIVE ON after the source gives the child path as the recursion expression.
        from = select("FROM a RECURSIVE ON a.children SELECT a").getFromNode();
        assertEquals("ROOT[HPATH(a.children)]", from.getRecursionNode().getELNode().toString());
        // DEPTH belongs to a RECURSIVE iteration only
        assertTrue(failure(() -> parser.parse("FROM a DEPTH d SELECT 1")).getMessage().contains("found \"DEPTH\""));
    }

    @Test
    public void parsesGroupingWithAggregationNames() {
        // Two grouping keys, one of them aliased, a group alias, HAVING and a LET after it. The
        // select items cover each kind of name that a grouped query sees.
        SelectNode selectNode = select("FROM a AS c GROUP BY c.k AS k, c.j GROUP AS g HAVING count(g) > 1 LET $n = 1 "
                + "SELECT { k = k, s = sum(g.v), n = (FROM g AS e SELECT e.v), bad = c.x, other = z }");
        GroupByNode groupBy = selectNode.getFromNode().getGroupByNode();
        assertEquals(2, groupBy.getGroupByKeySize());
        assertEquals("k", groupBy.getGroupByKeyAlias(0));
        assertFalse(groupBy.hasGroupByKeyAlias(1));
        assertEquals("g", groupBy.getGroupAs());
        assertEquals(1, groupBy.getLetNodes().size());
        // The chain unwraps ROOT, GT and the count call to reach g, the group alias.
        ELNode having = groupBy.getHavingNode().getELNode().getChild(0).getChild(0).getChild(0);
        // Inside the aggregate, the group alias is an aggregation variable.
        assertEquals(AggVariableNode.Kind.AGGREGATION, ((AggVariableNode) having).getKind());
        BlockNode blockNode = block(selectNode);
        ELNode key = content(blockNode, 0).getExpressionNode().getELNode().getChild(0);
        // The key alias k used on its own is a standard variable.
        assertEquals(AggVariableNode.Kind.STANDARD, ((AggVariableNode) key).getKind());
        ELNode sum = content(blockNode, 1).getExpressionNode().getELNode().getChild(0).getChild(0);
        // g.v inside sum is an aggregation variable.
        assertEquals(AggVariableNode.Kind.AGGREGATION, ((AggVariableNode) sum).getKind());
        QueryNode subQuery = content(blockNode, 2).getSubQueryNode();
        // The sub-query over the group is not a root query.
        assertFalse(subQuery.isRoot());
        ELNode bad = content(blockNode, 3).getExpressionNode().getELNode().getChild(0);
        // c.x, a path on the per-row alias, is classed ERROR in the grouped select.
        assertEquals(AggVariableNode.Kind.ERROR, ((AggVariableNode) bad).getKind());
        // z matches no alias, so it stays a plain node.
        assertFalse(content(blockNode, 4).getExpressionNode().getELNode().getChild(0) instanceof AggVariableNode);
        // not grouped: plain paths
        assertFalse(content(block(select("FROM a AS c SELECT { x = c.x }")), 0).getExpressionNode().getELNode()
                .getChild(0) instanceof AggVariableNode);
        // The sub-query is the right operand of the plus inside a grouped select.
        ELNode tagged = select("FROM a GROUP BY a.k GROUP AS g SELECT { n = 1 + (FROM g SELECT 1) }")
                .getAssignContentNode().getBlockNode().getAssignNodes().get(0).getAssignContentNode()
                .getExpressionNode().getELNode().getChild(0).getChild(1);
        // An expression sub-query in a grouped select carries the AGG_CTX tag.
        assertTrue(tagged.hasTag(ELNodeTags.AGG_CTX));
        // reading the variables of clauses that have none leaves them equal to identical ones
        FromNode read = select("FROM a GROUP BY a.k SELECT 1").getFromNode();
        // The return values are not used; only the calls matter.
        read.getVarNodes();
        read.getGroupByNode().getVarNodes();
        FromNode fresh = select("FROM a GROUP BY a.k SELECT 1").getFromNode();
        assertEquals(fresh, read);
        // The hash code must agree with equals here as well.
        assertEquals(fresh.hashCode(), read.hashCode());
    }

    @Test
    public void parsesOrderingUnionsAndSubQueries() {
        // Two selects joined by UNION ALL: the first has ordering, a limit and an offset, and the
        // second has a sub-query followed by two indexes.
        QueryNode query = parser.parse("FROM a SELECT { x = 1 } ORDER BY x DESC, y ASC LIMIT 10 OFFSET 2 "
                + "UNION ALL FROM b SELECT { x = (FROM c SELECT c.v)[0][1] }").getQueryNode();
        SelectNode first = query.getFirstSelectNode();
        assertTrue(first.getOrderByNodes().get(0).isDescending());
        // An explicit ASC is not descending.
        assertFalse(first.getOrderByNodes().get(1).isDescending());
        assertEquals("ROOT[INTEGER(10)]", first.getLimitNode().getELNode().toString());
        assertEquals("ROOT[INTEGER(2)]", first.getOffsetNode().getELNode().toString());
        assertTrue(query.hasMultipleSelectNodes());
        QueryNode subQuery = content(block(query.getSelectNodes().get(1)), 0).getSubQueryNode();
        // The indexes print back in brackets as written.
        assertEquals("[0][1]", subQuery.getArrayIndex().toString());
        // The sub-query range covers its parentheses and both indexes, columns 96 to 120.
        assertEquals(range(1, 96, 1, 120), subQuery.getRange());

        // The sub-query is an operand, child(1) of the plus.
        ELNode expression = content(block(select("SELECT { x = 1 + (FROM c SELECT c.v)[2] }")), 0).getExpressionNode()
                .getELNode().getChild(0).getChild(1);
        // The range runs from the opening parenthesis at column 18 to the ] of the index at column
        // 39.
        assertEquals(range(1, 18, 1, 39), expression.getRange());
        // The single index is kept on the query held by the expression node.
        assertEquals(2, ((BaseQueryELNode) expression).getQueryNode().getArrayIndex().getIndex());
    }

    @Test
    public void parsesWithDefinitionsAndTheirCalls() {
        // A WITH, a SET and a parameterized WITH come before the select, and each lands in its own
        // list on the query.
        QueryNode query = parser.parse("WITH w = { a = 1 } SET $s = 2 WITH p($a, $b) = $a + $b "
                + "SELECT { s = p(1, 2), w = w }").getQueryNode();
        assertEquals("w", query.getWithNodes().get(0).getName());
        assertEquals("$s", query.getSetNodes().get(0).getVariable());
        ParameterizedWithNode paramWith = query.getParameterizedWithNodes().get(0);
        assertEquals("p", paramWith.getName());
        assertEquals(2, paramWith.getParameters().size());
        ELNode call = content(block(query.getFirstSelectNode()), 0).getExpressionNode().getELNode().getChild(0);
        // A call of a parameterized WITH by name becomes a ParameterizedWithCallNode with one
        // child per argument.
        assertTrue(call instanceof ParameterizedWithCallNode);
        assertEquals(2, call.getChildren().size());

        // The body of p is a path whose predicate is tagged to forbid calls of parameterized
        // WITHs; the next assertion shows the error when one appears there.
        ELNode predicate = ((HPathNodeWithPredicates) query(parser.parse("WITH p($a) = a[x > 1] SELECT 1"))
                .getParameterizedWithNodes().get(0).getAssignContentNode().getExpressionNode().getELNode().getChild(0))
                        .getPredicates().get(0);
        assertTrue(predicate.hasTag(ELNodeTags.NO_PARAMETERIZED_WITH_CALL));
        // Column 16 is the p called inside the predicate.
        assertEquals("A parameterized WITH cannot be called here: p (line 1, column 16)",
                failure(() -> parser.parse("WITH p($a) = a[p(1) > 0] SELECT 1")).getMessage());
        // Names collide regardless of case: P after p is refused, and the range marks the second
        // name at column 21.
        MqlParserException e = failure(() -> parser.parse("WITH p($a) = 1 WITH P($b) = 2 SELECT 1"));
        assertEquals("The parameterized WITH P is already defined", e.getMessage());
        assertEquals(range(1, 21, 1, 21), e.getRange());
        // A definition inside a sub-query is refused.
        e = failure(() -> parser.parse("SELECT (WITH p($a) = 1 SELECT p(2))"));
        assertEquals("A parameterized WITH can only be defined in the root query", e.getMessage());
        // A definition may not take the name of a registered function.
        e = failure(() -> parser.parseExpression("(WITH upper($a) = 1 SELECT 1)", c -> c.addFunction("upper")));
        assertEquals("The parameterized WITH upper has the name of a function", e.getMessage());
    }

    private static QueryNode query(ScriptNode script) {
        return script.getQueryNode();
    }

    @Test
    public void modelRulesReachTheCallerWithTheirRange() {
        // Mixing SELECT and SELECT ENTRY in one union fails with the range of the first select,
        // columns 1 to 15.
        MqlParserException e = failure(() -> parser.parse("FROM a SELECT 1 UNION ALL FROM b SELECT ENTRY { key = 1 }"));
        assertEquals("SELECT and SELECT ENTRY clauses cannot be mixed in one query", e.getMessage());
        assertEquals(range(1, 1, 1, 15), e.getRange());
        // The range of the duplicate alias marks the second k, at column 34.
        e = failure(() -> parser.parse("FROM a GROUP BY a.x AS k, a.y AS k SELECT 1"));
        assertEquals("The group by key alias k is already used", e.getMessage());
        assertEquals(range(1, 34, 1, 34), e.getRange());
        // A comma and then UNION in one array mixes the NONE merge type with UNION.
        e = failure(() -> parser.parse("SELECT [1, 2 UNION 3]"));
        assertEquals("The items of an array cannot be joined by different merge types", e.getMessage());
        e = failure(() -> parser.parse("SELECT { x = 1, * }"));
        assertEquals("* can only be the first item of a block", e.getMessage());
        // The * sits at column 17.
        assertEquals(range(1, 17, 1, 17), e.getRange());
        // An index after a block is refused, and the range covers [0], columns 36 to 38.
        e = failure(() -> parser.parse("FROM a AS x SELECT { v = { w = 1 } [0] }"));
        assertEquals("An array index can only follow a sub-query", e.getMessage());
        assertEquals(range(1, 36, 1, 38), e.getRange());
        // After a string, the index [0] at columns 32 to 34 is refused the same way.
        assertEquals(range(1, 32, 1, 34), failure(() -> parser.parse("FROM a AS x SELECT { v = \"abc\" [0] }")).getRange());
    }

    @Test
    public void syntaxErrorsNameTheExpectedKeywords() {
        // After FROM and WHERE, the message lists the clause keywords that may follow, with the
        // join forms given as token names.
        MqlParserException e = failure(() -> parser.parse("FROM a WHERE x > 1"));
        assertEquals("Syntax error: found \"EOF\" at line 1, column 19; expected: SELECT, UNNEST, JOIN, INNER_JOIN, "
                + "LEFT_OUTER_JOIN, GROUP_BY", e.getMessage());
        e = failure(() -> parser.parse("FROM a SELECT 1 WHERE y"));
        // A WHERE after SELECT is a syntax error whose range covers the WHERE keyword, columns 17
        // to 21.
        assertEquals(range(1, 17, 1, 21), e.getRange());
        e = failure(() -> parser.parse("FROM a GROUP BY a.k SELECT 1 ORDER x"));
        // ORDER must be followed by BY.
        assertTrue(e.getMessage(), e.getMessage().startsWith("Syntax error: found \"x\" at line 1, column 36; expected: BY"));
        e = failure(() -> parser.parse("FROM a\nSELECT { x = 1"));
        assertEquals("Syntax error: found \"EOF\" at line 2, column 15; expected: \",\", \"}\"", e.getMessage());
        e = failure(() -> parser.parse("FROM a SELECT { x = }"));
        assertEquals("Syntax error: found \"}\" at line 1, column 21; expected: <expression>", e.getMessage());
        e = failure(() -> parser.parse("SELECT { LET x = 1 }"));
        // LET needs a $ variable, not a bare name.
        assertTrue(e.getMessage(), e.getMessage().contains("expected: <VARIABLE>"));
    }

    @Test
    public void tokenizesScriptsAndAssignments() {
        List<String> tokens = parser.tokenize("FROM a SELECT { x = 1 }").stream().map(Token::getImage)
                .collect(Collectors.toList());
        assertEquals("[FROM, a, SELECT, {, x, =, 1, }]", tokens.toString());
        // Tokenizing an unfinished script returns the tokens read so far instead of failing.
        tokens = parser.tokenize("FROM a SELECT { x = ").stream().map(Token::getImage).collect(Collectors.toList());
        assertEquals("[FROM, a, SELECT, {, x, =]", tokens.toString());
        // model rules are not applied when tokenizing
        assertEquals(8, parser.tokenize("SELECT { x = 1, * }").size());
        // tokenizeAssignments reads block items that have no SELECT or braces around them.
        tokens = parser.tokenizeAssignments("a = 1, b = { c = $x }").stream().map(Token::getImage)
                .collect(Collectors.toList());
        assertEquals("[a, =, 1, ,, b, =, {, c, =, $x, }]", tokens.toString());
        // The unfinished second item still contributes its two tokens.
        assertEquals(6, parser.tokenizeAssignments("a = 1, b = ").size());
        // Null input gives an empty list.
        assertTrue(parser.tokenize(null).isEmpty());
    }

    @Test
    public void escapedNamesComeBackAsWritten() {
        // Non-ASCII names written with Java escapes come back as the same characters.
        FromNode from = select("FROM caf\u00e9 AS \u00e9t\u00e9 SELECT { n = \u00e9t\u00e9.x }").getFromNode();
        assertEquals("café", from.getSourceHPath());
        assertEquals("été", from.getAlias());
        // The alias été covers columns 14 to 16.
        assertEquals(range(1, 14, 1, 16), from.getAliasRange());
        MultiConditionAssignContentNode content = select("SELECT { \u00e9 = 1 }").getAssignContentNode().getBlockNode()
                .getAssignNodes().get(0).getMultiConditionAssignContentNode();
        // The content 1 sits at column 14 after the one-character target.
        assertEquals(range(1, 14, 1, 14), content.getRange());
        // A select with no FROM clause has a null FROM node.
        assertNull(select("SELECT 1").getFromNode());
        // A quoted non-ASCII string stays a STRING literal.
        assertEquals(ELNodeType.STRING, select("SELECT \"\u00e9\"").getAssignContentNode().getExpressionNode()
                .getELNode().getChild(0).getType());
    }
}

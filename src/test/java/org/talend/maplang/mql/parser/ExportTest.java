/*
 * Checks that the script exporter writes text that parses back into an equal model. It covers a
 * pretty multi-line form and a compact one-line form, writes annotations only when requested, and
 * checks the external node printer on sub-queries with index suffixes, predicates holding
 * sub-queries, and calls. One parser with a "hint" annotation defined is shared so that scripts
 * using @hint can be parsed.
 */
package org.talend.maplang.mql.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.annotations.DsqlAnnotations;
import org.talend.maplang.mql.parser.model.DefaultExternalNodePrinter;
import org.talend.maplang.mql.parser.model.MqlScriptExporter;
import org.talend.maplang.mql.parser.model.QueryNode;
import org.talend.maplang.mql.parser.model.ScriptNode;
import org.talend.maplang.mql.parser.model.annotations.AnnotationType;

public class ExportTest {

    /**
     * Together the three scripts reach most clauses. They cover WITH and parameterized WITH, SET
     * with an index, recursive FROM, UNNEST, joins, GROUP BY, ordering, UNION ALL, block items,
     * annotations, nested arrays, array merges and IF/ELSEIF/ELSE. The last script is the minimal
     * SELECT *.
     */
    private static final String[] SCRIPTS = {
            "WITH w = { a = 1 } WITH p($a, $b) = IF ($a > $b) $a ELSE [$b] SET $s[1] = 2 "
                    + "FROM RECURSIVE a AS c, b AS d INDEX i = 1 DEPTH n PARENT m LET $x = c.y WHERE c.z > 1 SET $t = 2 "
                    + "UNNEST c.items AS it WHERE it.ok UNNEST RECURSIVE it.sub "
                    + "LEFT OUTER JOIN e AS f ON f.id = c.id WHERE f.ok "
                    + "GROUP BY c.k AS k, c.j GROUP AS g HAVING count(g) > 1 LET $n = 1 "
                    + "SELECT ENTRY { key = k, value = p(1, 2) } ORDER BY k DESC, x LIMIT 10 OFFSET 2 "
                    + "UNION ALL FROM q RECURSIVE ON q.children INNER JOIN r ON r.x SELECT ENTRY { key = 1, value = 2 }",
            "FROM a SELECT { *, LET $v = 1, SET $v[x] = 2, @hint(enabled = false) x = (FROM b SELECT b.v)[0][1], "
                    + "y = [1, [2, 3], { z = -(1 + 2) * 3 }], u = [{ a = 1 } UNION ALL { b = 2 }], "
                    + "e = [x UNION ALL ENTRY y], n = IF (a.b[x > 1 && !y].c = \"s\") null ELSEIF (true) { } ELSE [] }",
            "SELECT *" };

    private final MqlParser parser = annotated();

    private static MqlParser annotated() {
        DsqlAnnotations annotations = new DsqlAnnotations();
        // Declares hint as a block assignment annotation; the second script's @hint(enabled =
        // false) needs it, because parsing rejects annotations that are not defined.
        annotations.defineAnnotation("hint", AnnotationType.BLOCK_ASSIGN, false, null, null);
        MqlParser parser = new MqlParser();
        parser.setDsqlAnnotations(annotations);
        return parser;
    }

    /**
     * Wraps the query in a new ScriptNode and returns its DSL content, which is the pretty export
     * compared throughout these methods.
     */
    private static String export(QueryNode queryNode) {
        ScriptNode withoutText = new ScriptNode();
        withoutText.setQueryNode(queryNode);
        return withoutText.getDslContent().getContent();
    }

    @Test
    public void exportedTextParsesBackToAnEqualModel() {
        for (String script : SCRIPTS) {
            ScriptNode parsed = parser.parse(script);
            String pretty = export(parsed.getQueryNode());
            // The exported text is the failure message; parsing it must give a model equal to the
            // first parse.
            assertEquals(pretty, parsed, parser.parse(pretty));
            // Compact exporter: here and below, a third argument of true keeps annotations and
            // false drops them, and this form must contain no newline.
            String compact = new MqlScriptExporter(false, "  ", true).exportAsString(parsed.getQueryNode());
            assertFalse(compact, compact.contains("\n"));
            assertEquals(compact, parsed, parser.parse(compact));
            // the text of what the models do not compare, such as sub-queries inside expressions
            assertEquals(pretty, export(parser.parse(pretty).getQueryNode()));
        }
    }

    @Test
    public void prettyTextPutsClausesOnLinesAndIndentsBlocks() {
        // Keywords written in lower case come back in upper case in both exports.
        QueryNode query = parser.parse("from a as c where c.x > 1 select { x = c.y, z = [1, 2] } limit 3").getQueryNode();
        // Pretty form: each clause sits on its own line. Blocks and arrays open on the line that
        // holds them, and their items are indented three spaces per level, as the nesting of z's
        // items at six spaces shows.
        assertEquals("FROM a AS c\nWHERE c.x > 1\nSELECT {\n   x = c.y,\n   z = [\n      1,\n      2\n   ]\n}\nLIMIT 3",
                export(query));
        // Compact form keeps the same tokens on one line and puts spaces inside the array brackets
        // as well as the braces.
        assertEquals("FROM a AS c WHERE c.x > 1 SELECT { x = c.y, z = [ 1, 2 ] } LIMIT 3",
                new MqlScriptExporter(false, "   ", true).exportAsString(query));
    }

    @Test
    public void annotationsAreWrittenOnlyWhenAsked() {
        QueryNode query = parser.parse("SELECT { @hint x = 1 }").getQueryNode();
        // The same model is exported twice, and only the annotation flag differs.
        assertEquals("SELECT { @hint x = 1 }", new MqlScriptExporter(false, "   ", true).exportAsString(query));
        assertEquals("SELECT { x = 1 }", new MqlScriptExporter(false, "   ", false).exportAsString(query));
    }

    @Test
    public void externalNodesPrintSubQueriesWithTheirIndexAndPathsWithPredicates() {
        // getChild(0) skips the root node to reach the sub-query that carries both indexes.
        ELNode subQuery = parser.parseExpression("(FROM a SELECT a.v)[0][2]").getChild(0);
        StringBuilder buf = new StringBuilder();
        new DefaultExternalNodePrinter("  ").prettyPrint(buf, subQuery);
        // With no level given, the sub-query is written on one line inside spaced parentheses and
        // the index suffix follows the closing parenthesis.
        assertEquals("( FROM a SELECT a.v )[0][2]", buf.toString());
        buf = new StringBuilder();
        // With level 1 and a two-space indent, the clauses are indented two levels (four spaces)
        // and the closing parenthesis one level (two spaces).
        new DefaultExternalNodePrinter("  ").prettyPrint(buf, subQuery, 1);
        assertEquals("(\n    FROM a\n    SELECT a.v\n  )[0][2]", buf.toString());

        // A predicate that holds a sub-query with an index, followed by a segment with a variable
        // index.
        ELNode path = parser.parsePath("a.b[x > (FROM c SELECT 1)[1]].c[$i]");
        buf = new StringBuilder();
        new DefaultExternalNodePrinter("  ").exportAsReadableString(buf, path, 0, "  ", false);
        assertEquals("a.b[x > ( FROM c SELECT 1 )[1]].c[$i]", buf.toString());

        // The call of the parameterized WITH p, reached through the first select's expression
        // content; its second argument is a sub-query.
        ELNode call = parser.parse("WITH p($a) = $a SELECT p(x + 1, (SELECT 2))").getQueryNode().getFirstSelectNode()
                .getAssignContentNode().getExpressionNode().getELNode().getChild(0);
        buf = new StringBuilder();
        new DefaultExternalNodePrinter("  ").prettyPrint(buf, call);
        assertEquals("p(x + 1, ( SELECT 2 ))", buf.toString());
        // Parentheses that the grouping needs, around the right-hand subtraction and the left
        // operand of the division, are written back as given.
        assertTrue(export(parser.parse("SELECT (a - (b - c)) / 2 % 3").getQueryNode()).endsWith("(a - (b - c)) / 2 % 3"));
    }
}

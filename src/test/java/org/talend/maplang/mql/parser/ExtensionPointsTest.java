/*
 * Exercises the hooks a caller or subclass can use around MqlParser: annotation definitions and
 * their checks, a custom model factory, disallowing arrays, a custom error message provider, the
 * expression validation hook, the node visitor and ScriptValidator. SCRIPT and SCRIPT_EXPRESSIONS
 * are a matched pair: the second lists the twelve distinct expressions of the first in source
 * order. That lets the checks confirm that each expression is handed over once.
 */
package org.talend.maplang.mql.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.talend.maplang.mql.parser.ExpressionAndPathTest.failure;
import static org.talend.maplang.mql.parser.ExpressionAndPathTest.range;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.annotations.DsqlAnnotations;
import org.talend.maplang.mql.parser.internal.ScriptValidator;
import org.talend.maplang.mql.parser.model.AssignNode;
import org.talend.maplang.mql.parser.model.DefaultMqlModelFactory;
import org.talend.maplang.mql.parser.model.LetNode;
import org.talend.maplang.mql.parser.model.MqlNode;
import org.talend.maplang.mql.parser.model.ScriptNode;
import org.talend.maplang.mql.parser.model.SelectNode;
import org.talend.maplang.mql.parser.model.annotations.AnnotationType;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationNode;

public class ExtensionPointsTest {

    private static final String SCRIPT = "WITH w = 1 FROM a AS c LET $v = c.x WHERE c.ok SELECT { x = IF ($v > 1) c.y ELSE 0, "
            + "n = (FROM c.items AS i WHERE i.z SELECT i), LET $u = 2, arr = [f(1)] }";

    private static final String[] SCRIPT_EXPRESSIONS = { "1", "a", "c.x", "c.ok", "$v > 1", "c.y", "0", "c.items",
            "i.z", "i", "2", "f(1)" };

    private MqlParser annotated() {
        DsqlAnnotations annotations = new DsqlAnnotations();
        // Defines key with name and order as its parameters; the checks below show that order is
        // required and that key may be given only once per item.
        annotations.defineAnnotation("key", AnnotationType.BLOCK_ASSIGN, true, new String[] { "name" },
                new String[] { "order" });
        // Defines hint with no declared parameters; unlike key, hint may repeat on one item, as
        // the next method shows.
        annotations.defineAnnotation("hint", AnnotationType.BLOCK_ASSIGN, false, null, null);
        MqlParser parser = new MqlParser();
        parser.setDsqlAnnotations(annotations);
        return parser;
    }

    @Test
    public void annotationsAreCheckedAndAttached() {
        // One item carries three annotations: key with both parameters in another order than
        // declared, a bare hint, and a hint with enabled.
        ScriptNode script = annotated().parse("SELECT { @key(order = 1, name = \"n\") @hint @hint(enabled = false) x = 1 }");
        AssignNode assignNode = script.getQueryNode().getFirstSelectNode().getAssignContentNode().getBlockNode()
                .getAssignNodes().get(0);
        List<MqlAnnotationNode> annotations = assignNode.getAnnotations();
        assertEquals(3, annotations.size());
        assertEquals("key", annotations.get(0).getName());
        // The parameter written as name is found when looked up as NAME.
        assertEquals("ROOT[STRING(\"n\")]", annotations.get(0).getParameterExpression("NAME").toString());
        // enabled is accepted on hint although hint declares no parameters, and it is reported
        // through its own accessor.
        assertTrue(annotations.get(2).hasEnabledParameter());
        assertTrue(annotations.get(1).getParameters().isEmpty());
        // The key range runs from @ at column 10 to its closing parenthesis at column 36.
        assertEquals(range(1, 10, 1, 36), annotations.get(0).getRange());
    }

    @Test
    public void annotationErrorsNameTheRule() {
        MqlParser parser = annotated();
        MqlParserException e = failure(() -> parser.parse("SELECT { @other x = 1 }"));
        // The error range covers @other, columns 10 to 15.
        assertEquals("Unknown annotation other at line 1, column 10", e.getMessage());
        assertEquals(range(1, 10, 1, 15), e.getRange());
        // Column 15 is where the undeclared parameter size begins.
        assertEquals("Annotation key has no parameter size (line 1, column 15)",
                failure(() -> parser.parse("SELECT { @key(size = 1) x = 1 }")).getMessage());
        // Giving only name fails because order is missing.
        assertEquals("Annotation key needs parameter order (line 1, column 10)",
                failure(() -> parser.parse("SELECT { @key(name = 1) x = 1 }")).getMessage());
        // Column 26 is the second @key.
        assertEquals("Annotation key can only be given once (line 1, column 26)",
                failure(() -> parser.parse("SELECT { @key(order = 1) @key(order = 2) x = 1 }")).getMessage());
        // A parser with no definitions rejects every annotation.
        assertEquals("Unknown annotation hint at line 1, column 10",
                failure(() -> new MqlParser().parse("SELECT { @hint x = 1 }")).getMessage());
        // the definitions are not checked when tokenizing
        assertEquals(4, parser.tokenizeAssignments("@other x = 1").size());
    }

    @Test
    public void theModelIsBuiltThroughTheCallersFactory() {
        List<String> made = new ArrayList<>();
        MqlParser parser = new MqlParser();
        // The subclass records each node kind the parser asks for and still returns the default
        // nodes.
        parser.setMqlModelFactory(new DefaultMqlModelFactory() {
            @Override
            public SelectNode createSelectNode() {
                made.add("select");
                return super.createSelectNode();
            }

            @Override
            public LetNode createLetNode() {
                made.add("let");
                return super.createLetNode();
            }
        });
        parser.parse("SELECT { LET $v = 1, x = (SELECT 2) }");
        // The nodes are created in the order the parser reaches them: the outer select, the LET in
        // its block, then the sub-query's select.
        assertEquals("[select, let, select]", made.toString());
    }

    @Test
    public void aSubclassCanDisallowArrays() {
        String script = "FROM a AS x SELECT { v = [ 1, 2 ] }";
        // An anonymous subclass overrides the protected hook, after which an opening bracket
        // cannot start an expression.
        MqlParserException e = failure(() -> new MqlParser() {
            @Override
            protected boolean areArraysAllowed() {
                return false;
            }
        }.parse(script));
        // Column 26 is the [ of the array.
        assertEquals("Syntax error: found \"[\" at line 1, column 26; expected: <expression>", e.getMessage());
        assertEquals(range(1, 26, 1, 26), e.getRange());
        // The default parser reads the same script into an array content.
        assertTrue(new MqlParser().parse(script).getQueryNode().getFirstSelectNode().getAssignContentNode()
                .getBlockNode().getAssignNodes().get(0).getAssignContentNode().hasArrayNode());
    }

    @Test
    public void theCallersErrorMessageProviderIsUsed() {
        // The provider receives the error details and the DSL content, and whatever it returns
        // becomes the exception message.
        MqlParser parser = new MqlParser((details, dslContent) -> "bad " + details.getFoundImage() + " in "
                + dslContent.getContent() + " at " + details.getLastRange());
        MqlParserException e = failure(() -> parser.parse("SELECT }"));
        assertEquals("bad } in SELECT } at [1:8-1:8]", e.getMessage());
        // For an expression parse, the content is the expression text, and the last range at the
        // end of input is 1:4-1:3.
        assertEquals("bad EOF in a + at [1:4-1:3]", failure(() -> parser.parseExpression("a +")).getMessage());
    }

    @Test
    public void parseSendsEveryExpressionToValidation() {
        List<String> validated = new ArrayList<>();
        // The override records the node under each root that the parse hands to validation.
        MqlParser parser = new MqlParser() {
            @Override
            protected void validateExprModel(ELNode node) {
                validated.add(node.getChild(0).toString());
            }
        };
        parser.parse(SCRIPT);
        List<String> expected = new ArrayList<>();
        for (String expression : SCRIPT_EXPRESSIONS) {
            // The expected strings come from parsing each expression on its own, so their form
            // matches what the script parse produces.
            expected.add(new MqlParser().parseExpression(expression).getChild(0).toString());
        }
        assertEquals(expected.size(), validated.size());
        // With equal sizes and all twelve distinct expected strings present, every expression of
        // SCRIPT reaches the hook, and none reaches it twice.
        assertTrue(validated.containsAll(expected));
    }

    @Test
    public void theVisitorWalksTheWholeTree() {
        List<String> visited = new ArrayList<>();
        ScriptNode script = new MqlParser().parse(SCRIPT);
        // Each EL node's type is recorded; calling super keeps the default walk into the
        // assignment's content.
        script.accept(new MqlNodeVisitorImpl(true) {
            @Override
            public void visitElNode(ELNode elNode) {
                visited.add(elNode.getType().toString());
            }

            @Override
            public void visitAssignNode(AssignNode assignNode) {
                visited.add("assign " + assignNode.getTarget());
                super.visitAssignNode(assignNode);
            }
        });
        // Each expression appears as ROOT followed by its nodes depth first, such as GT, VARIABLE
        // and INTEGER for $v > 1. The WITH, FROM, LET and WHERE expressions come before the first
        // assignment, and each assignment is recorded before its content. The nodes of sub-query n
        // and of LET $u are included.
        assertEquals("[ROOT, INTEGER, ROOT, HPATH, ROOT, HPATH, ROOT, HPATH, assign x, ROOT, GT, VARIABLE, INTEGER, ROOT, "
                + "HPATH, ROOT, INTEGER, assign n, ROOT, HPATH, ROOT, HPATH, ROOT, HPATH, ROOT, INTEGER, assign arr, "
                + "ROOT, FUNCTION_CALL, INTEGER]", visited.toString());
    }

    @Test
    public void theScriptValidatorHandsOverEveryExpression() {
        List<String> validated = new ArrayList<>();
        ScriptValidator validator = new ScriptValidator();
        // The validator passes each expression root to this callback.
        validator.setElNodeValidator(node -> validated.add(node.getChild(0).toString()));
        validator.validateScript(new MqlParser().parse(SCRIPT));
        // Twelve: one per listed expression.
        assertEquals(SCRIPT_EXPRESSIONS.length, validated.size());
        // getMqlNodes keeps non-assignment items in block order, so index 2 is LET $u, after x and
        // n.
        MqlNode let = new MqlParser().parse(SCRIPT).getQueryNode().getFirstSelectNode().getAssignContentNode()
                .getBlockNode().getMqlNodes().get(2);
        assertTrue(let instanceof LetNode);
    }
}

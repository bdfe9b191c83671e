/*
 * Covers the lexer and the parser's entry points for single expressions and paths. It checks token
 * types and positions, path nodes with predicates, operator precedence as shown by node toString,
 * source ranges after escaped characters, syntax error messages, and function checking against a
 * catalogue. The static helpers range and failure are imported by the other parser test classes.
 */
package org.talend.maplang.mql.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.MapLangConstants.TokenType;
import org.talend.maplang.mql.parser.model.HPathNodeWithPredicates;

public class ExpressionAndPathTest {

    private final MqlParser parser = new MqlParser();

    /**
     * Lines and columns start at 1 and the end is inclusive, so a one-character token at column 3
     * is range(1, 3, 1, 3).
     */
    static Range range(int beginLine, int beginColumn, int endLine, int endColumn) {
        return new Range(new Location(beginLine, beginColumn), new Location(endLine, endColumn));
    }

    /**
     * Runs the parse and returns the MqlParserException it throws. fail throws when nothing is
     * thrown, so the return after it only completes the method.
     */
    static MqlParserException failure(Runnable parse) {
        try {
            parse.run();
        } catch (MqlParserException e) {
            return e;
        }
        fail("no MqlParserException");
        return null;
    }

    @Test
    public void lexerGivesTokensWithPositionsAndSkipsComments() {
        MapLangLexer lexer = new MapLangLexer("FROM a.b AS c /* note */ SELECT {\n x = c.y }");
        StringBuilder buf = new StringBuilder();
        // The EOF token ends the loop and is not recorded.
        for (Token t = lexer.getNextToken(); t.getType() != TokenType.EOF; t = lexer.getNextToken()) {
            buf.append(t.getType()).append(' ').append(t.getImage()).append(' ').append(t.getBeginLine()).append(':')
                    .append(t.getBeginColumn()).append('-').append(t.getEndLine()).append(':').append(t.getEndColumn())
                    .append('\n');
        }
        // Keywords, names and dotted paths all come back as HPATH tokens. SELECT starts at column
        // 26 because the comment fills columns 15 to 24.
        assertEquals("HPATH FROM 1:1-1:4\nHPATH a.b 1:6-1:8\nHPATH AS 1:10-1:11\nHPATH c 1:13-1:13\n"
                + "HPATH SELECT 1:26-1:31\nLEFT_CURLY_BRACKET { 1:33-1:33\nHPATH x 2:2-2:2\nEQ_1 = 2:4-2:4\n"
                + "HPATH c.y 2:6-2:8\nRIGHT_CURLY_BRACKET } 2:10-2:10\n", buf.toString());
        // A character that starts no token gives an INVALID token rather than an exception.
        assertEquals(TokenType.INVALID, new MapLangLexer("~").getNextToken().getType());
    }

    @Test
    public void parsesPathsIntoPathNodes() {
        // A plain path is a bare HPATH node, compared by equality with a new one.
        assertEquals(new ELNode(ELNodeType.HPATH, "a.b"), parser.parsePath("a.b"));
        assertEquals(new ELNode(ELNodeType.HPATH, "$v.x"), parser.parsePath("$v.x"));
        // A predicate turns the result into an HPathNodeWithPredicates.
        ELNode node = parser.parsePath("a.b[x > 1].c");
        assertTrue(node instanceof HPathNodeWithPredicates);
        HPathNodeWithPredicates path = (HPathNodeWithPredicates) node;
        // getPath rebuilds the text, and the function passed in chooses how each predicate is
        // written.
        assertEquals("a.b[x > 1].c", path.getPath(p -> "x > 1"));
        assertEquals(ELNodeType.GT, path.getPredicates().get(0).getChild(0).getType());
        // The range covers all 12 characters of the path.
        assertEquals(range(1, 1, 1, 12), path.getRange());
        // Blank input gives null rather than an error.
        assertNull(parser.parsePath("  "));
    }

    @Test
    public void rejectsWhatIsNotAPath() {
        // An operator expression and a lone variable are both refused with the text quoted.
        assertEquals("Not a path: a + b", failure(() -> parser.parsePath("a + b")).getMessage());
        assertEquals("Not a path: $v", failure(() -> parser.parsePath("$v")).getMessage());
        MqlParserException e = failure(() -> parser.parsePath("a[x"));
        // For an unclosed predicate the range starts at column 4, just past the text, and ends one
        // column before it starts, which is how the end of input is reported.
        assertEquals(range(1, 4, 1, 3), e.getRange());
    }

    @Test
    public void parsesExpressionsWithPrecedence() {
        // toString prints TYPE(image)[children], and the ROOT node wraps the parsed expression.
        assertEquals("ROOT[CONCAT(&)[FUNCTION_CALL(upper)[VARIABLE($v)], STRING(\"x\")]]",
                parser.parseExpression("upper($v) & \"x\"").toString());
        // Parentheses leave no node of their own: NEGATE wraps PLUS directly, and MULT takes the
        // negated sum and 3.
        assertEquals("ROOT[MULT(*)[NEGATE(-)[PLUS(+)[INTEGER(1), INTEGER(2)]], INTEGER(3)]]",
                parser.parseExpression("-(1 + 2) * 3").toString());
        assertEquals("ROOT[AND(&&)[EQ(=)[HPATH(a), INTEGER(1)], NOT(!)[HPATH(b)]]]",
                parser.parseExpression("a = 1 && !b").toString());
        // Keyword and symbol operators both parse. or binds weakest, subtraction groups left as
        // (1L - 2.5) - 3, and % binds tighter than <. The suffixes L and d give LONG and DOUBLE
        // literals, while 2.5 gives DECIMAL.
        assertEquals("ROOT[OR(or)[AND(and)[BOOLEAN(true), NOT(not)[NULL(null)]], LT(<)[MINUS(-)[MINUS(-)[LONG(1L), "
                + "DECIMAL(2.5)], INTEGER(3)], MOD(%)[DOUBLE(4d), INTEGER(2)]]]]",
                parser.parseExpression("true and not null or 1L - 2.5 - 3 < 4d % 2").toString());
        ELNode root = parser.parseExpression("1 +\n f(x, 2)");
        assertEquals(range(1, 1, 2, 8), root.getRange());
        assertEquals(range(2, 2, 2, 8), root.getChild(0).getChild(1).getRange());
        // Empty input gives a null root.
        assertNull(parser.parseExpression(""));
    }

    @Test
    public void rangesPointIntoTheCallersTextAfterEscaping() {
        // The Java escapes put été, a quoted à and x into the text as real characters.
        ELNode root = parser.parseExpression("\u00e9t\u00e9 + \"\u00e0\" + x");
        assertEquals("été", root.getChild(0).getChild(0).getChild(0).getImage());
        // Ranges count characters of the caller's text: été covers columns 1 to 3, and x sits at
        // column 13 after the spaces, the operators and the three-character string.
        assertEquals(range(1, 1, 1, 3), root.getChild(0).getChild(0).getChild(0).getRange());
        assertEquals(range(1, 13, 1, 13), root.getChild(0).getChild(1).getRange());
        // An error at the same spot, with ) in place of x, reports the same column.
        assertEquals(range(1, 13, 1, 13), failure(() -> parser.parseExpression("\u00e9t\u00e9 + \"\u00e0\" + )")).getRange());
    }

    @Test
    public void reportsSyntaxErrorsWithWhatWasFoundAndExpected() {
        MqlParserException e = failure(() -> parser.parseExpression("a +"));
        // The message gives the token found, its line and column, and what the grammar allowed
        // there: categories appear in angle brackets and tokens in quotes.
        assertEquals("Syntax error: found \"EOF\" at line 1, column 4; expected: <expression>", e.getMessage());
        e = failure(() -> parser.parseExpression("f(1, 2"));
        assertEquals("Syntax error: found \"EOF\" at line 1, column 7; expected: \")\"", e.getMessage());
        e = failure(() -> parser.parseExpression("a b"));
        // For two operands with no operator, only the end of input could follow a.
        assertEquals("Syntax error: found \"b\" at line 1, column 3; expected: <EOF>", e.getMessage());
        assertEquals(range(1, 3, 1, 3), e.getRange());
        e = failure(() -> parser.parseExpression("a ~ b"));
        // An invalid character is reported with the Lexically Invalid Input prefix followed by the
        // character.
        assertTrue(e.getMessage(), e.getMessage().startsWith("Syntax error: found \"Lexically Invalid Input:~\""));
        // a character that only begins a longer token is the invalid one, not the character after it
        e = failure(() -> parser.parseExpression("a|b"));
        // Column 2 is the position of | itself.
        assertEquals("Syntax error: found \"Lexically Invalid Input:|\" at line 1, column 2; expected: <EOF>", e.getMessage());
        // A keyword where an expression is expected is a syntax error that names the keyword.
        assertTrue(failure(() -> parser.parseExpression("select")).getMessage().contains("found \"select\""));
    }

    @Test
    public void unknownFunctionsCarryTheirArgumentCount() {
        // Registers the only function names the parses below accept.
        MqlParser.ParsingContextUpdater functions = c -> {
            c.addFunction("upper");
            c.addFunction("concat");
        };
        // UPPER matches the registered upper, so function names are compared without regard to
        // case.
        assertEquals(ELNodeType.FUNCTION_CALL,
                parser.parseExpression("UPPER(concat(a, b))", functions).getChild(0).getType());
        MqlParserException e = failure(() -> parser.parseExpression("upper(lower(a, b, c))", functions));
        // The message and range point at lower, columns 7 to 11, and the exception also carries
        // the call's 3 arguments.
        assertEquals("Unknown function lower with 3 argument(s) at line 1, column 7", e.getMessage());
        assertEquals(3, e.getUnknownFuncArgCount());
        assertEquals(range(1, 7, 1, 11), e.getRange());
        // without a catalogue every function is accepted
        assertEquals(ELNodeType.FUNCTION_CALL, parser.parseExpression("lower(a)").getChild(0).getType());
        // A call with no arguments has no child nodes.
        List<String> found = parser.parseExpression("lower()").getChild(0).getChildren().stream()
                .map(ELNode::getImage).collect(Collectors.toList());
        assertTrue(found.isEmpty());
    }
}

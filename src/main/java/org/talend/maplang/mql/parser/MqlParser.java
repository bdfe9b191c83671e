/*
 * Turns MQL text into tokens, a script model, a path node or an expression node, and every route
 * starts the same way. The input is wrapped in a DslContent and escaped, then a MapLangParser is
 * built over the escaped text with a fresh MqlParsingContext, and one parser entry point runs.
 * Tokenizing ignores parse errors and rebuilds the list from the parser's backward-linked token
 * chain, so callers get whatever was consumed before the failure. The other entry points turn a
 * ParseException into an MqlParserException that carries a message and the failing range. A full
 * script is then walked so that every embedded EL node goes through validateExprModel.
 */
package org.talend.maplang.mql.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.ParserErrorMessageProvider;
import org.talend.maplang.el.parser.ParserExceptionType;
import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.internal.MqlParserErrorMessageProvider;
import org.talend.maplang.mql.parser.internal.MqlParsingContext;
import org.talend.maplang.mql.parser.model.HPathNodeWithPredicates;
import org.talend.maplang.mql.parser.model.ScriptNode;

/**
 * 
 * MQL parser
 *
 */
public class MqlParser extends BaseQueryParser {

    private static final Logger LOG = LoggerFactory.getLogger(MqlParser.class);

    public MqlParser() {
        super();
    }

    public MqlParser(ParserErrorMessageProvider errorMessageProvider) {
        super(errorMessageProvider);
    }

    @Override
    protected ParserErrorMessageProvider createDefaultParserErrorMessageProvider(ParsingContext parsingContext) {
        // Overrides the base hook so that error messages are built by an MQL provider bound to the
        // given parsing context.
        return new MqlParserErrorMessageProvider(parsingContext);
    }

    public List<Token> tokenizeAssignments(String content) throws MqlParserException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Tokenize DSQL assignments:\n" + content);
        }
        List<Token> tokens = new ArrayList<Token>();
        // Null or blank content yields an empty list without creating a parser.
        if (content != null && !content.trim().isEmpty()) {
            DslContent dslContent = new DslContent(content);
            // escape() must run before the parser is built, because createParser reads
            // getParsedContent, which is the escaped text.
            dslContent.escape();
            MapLangParser parser = createParser(dslContent);
            parser.setDslContent(dslContent);
            // Only the token chain is read afterwards, so the parser's no-model flag is set.
            parser.setNoModel(true);
            try {
                // Both ParseException and MqlParserException are swallowed here, unlike in
                // tokenize.
                parser.parseAssignments();
            } catch (ParseException | MqlParserException e) {
                // tokens consumed before the error are still collected
            }
            populateTokens(tokens, parser);
        }
        return tokens;
    }

    public List<Token> tokenize(String script) throws MqlParserException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Tokenize MQL script:\n" + script);
        }
        List<Token> tokens = new ArrayList<Token>();
        if (script != null && !script.trim().isEmpty()) {
            DslContent dslContent = new DslContent(script);
            dslContent.escape();
            MapLangParser parser = createParser(dslContent);
            parser.setDslContent(dslContent);
            parser.setNoModel(true);
            try {
                // Only ParseException is caught here, so any other exception reaches the caller.
                parser.parseScript();
            } catch (ParseException e) {
                // tokens consumed before the error are still collected
            }
            populateTokens(tokens, parser);
        }
        return tokens;
    }

    /**
     * Rebuilds the tokens in source order: it starts at the last consumed token, walks the
     * getPreviousToken links back to the first, and inserts each token at the front. The last
     * token is dropped when it is EOF, and any token with a null type is skipped. Example: the
     * chain a <- b <- EOF yields [a, b].
     */
    protected void populateTokens(List<Token> tokens, MapLangParser parser) {
        Token token = parser.getLastConsumedToken();
        if (token != null) {
            if (token.getType() != null && token.getType() != MapLangConstants.TokenType.EOF) {
                tokens.add(token);
            }
            while (token.getPreviousToken() != null) {
                token = token.getPreviousToken();
                if (token.getType() != null) {
                    tokens.add(0, token);
                }
            }
        }
    }

    /**
     * Parse MQL script
     * 
     * @param script
     *            MQL script
     * @return the parsed MQL model ({@code ScriptNode})
     * @throws MqlParserException
     */
    public ScriptNode parse(String script) throws MqlParserException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Parse MQL script:\n" + script);
        }
        // A null or blank script gives an empty ScriptNode rather than an error.
        if (script != null && !script.trim().isEmpty()) {
            DslContent dslContent = new DslContent(script);
            dslContent.escape();
            MapLangParser parser = createParser(dslContent);
            parser.setDslContent(dslContent);
            return parse(parser, dslContent);
        }
        return new ScriptNode(new DslContent());
    }

    protected MapLangParser createParser(DslContent dslContent) {
        return createParser(dslContent, null);
    }

    /**
     * The updater runs after initParsingContext so it can change the defaults set there. The cast
     * holds because the context is the MqlParsingContext created just above.
     */
    protected MapLangParser createParser(DslContent dslContent, ParsingContextUpdater parsingContextUpdater) {
        String content = dslContent.getParsedContent();
        MapLangParser parser = new MapLangParser(new StringReader(content));
        ParsingContext parsingContext = new MqlParsingContext(dslContent);
        initParsingContext(parsingContext);
        if (parsingContextUpdater != null) {
            parsingContextUpdater.update((MqlParsingContext) parsingContext);
        }
        parser.setParsingContext(parsingContext);
        parser.setArraysAllowed(areArraysAllowed());
        // Node and model factories are installed only when this parser has them; otherwise the
        // MapLangParser keeps its own.
        if (hasNodeFactory()) {
            parser.setELNodeFactory(getNodeFactory());
        }
        if (hasModelFactory()) {
            parser.setMqlModelFactory(getModelFactory());
        }
        return parser;
    }

    /**
     * Parses the whole script and then validates it. A ParseException becomes an
     * MqlParserException built by getMqlParserException, so validation runs only on a model that
     * was built successfully.
     */
    protected ScriptNode parse(MapLangParser parser, DslContent dslContent) throws MqlParserException {
        ScriptNode model = null;
        try {
            model = parser.parseScript();
        } catch (ParseException e) {
            ParseExceptionDetails exceptionDetails = parser.getExceptionDetails(e);
            throw getMqlParserException(parser, exceptionDetails, dslContent, e);
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("Generated MQL model: " + model.toString());
        }
        validateModel(model, dslContent, parser);
        return model;
    }

    /**
     * Walks the model with a visitor whose only override sends every EL node to validateExprModel.
     */
    protected void validateModel(ScriptNode model, DslContent dslContent, MapLangParser parser) {
        MqlNodeVisitor mqlNodeVisitor = new MqlNodeVisitorImpl(false) {

            @Override
            public void visitElNode(ELNode node) {
                MqlParser.this.validateExprModel(node);
            }

        };
        model.accept(mqlNodeVisitor);
    }

    protected MqlParserException getMqlParserException(MapLangParser parser, ParseExceptionDetails exceptionDetails,
            DslContent dslContent, ParseException parserException) {
        MqlParserException exception = new MqlParserException(
                getErrorMessage(exceptionDetails, parser.getParsingContext(), dslContent), parserException, dslContent,
                exceptionDetails.getLastRange());
        // The argument count of an unknown function is copied onto the exception only for
        // UNKNOWN_FUNCTION errors; other error types leave it unset.
        if (parserException.getType() != null) {
            if (parserException.getType() == ParserExceptionType.UNKNOWN_FUNCTION) {
                exception.setUnknownFuncArgCount(parserException.getUnknownFuncArgCount());
            }
        }
        return exception;
    }

    /**
     * Returns null for null or blank input. Text that parses but fails isPath is rejected with a
     * notParsablePath message that carries the input.
     */
    public ELNode parsePath(String path) throws MqlParserException {
        if (path != null && !path.trim().isEmpty()) {
            DslContent dslContent = new DslContent(path);
            dslContent.escape();
            MapLangParser parser = createParser(dslContent);
            parser.setDslContent(dslContent);
            ELNode node = null;
            try {
                node = parser.parsePath();
            } catch (ParseException e) {
                ParseExceptionDetails exceptionDetails = parser.getExceptionDetails(e);
                throw getMqlParserException(parser, exceptionDetails, dslContent, e);
            }
            if (node != null && !isPath(node)) {
                throw new MqlParserException(
                        Messages.getMessage("MqlParserError.notParsablePath", path));
            }
            return node;
        }
        return null;
    }

    /**
     * A path is either an HPATH node or an EXTERNAL node that is an HPathNodeWithPredicates; any
     * other EXTERNAL node fails.
     */
    protected boolean isPath(ELNode node) {
        return node.getType() == ELNodeType.HPATH
                || (node.getType() == ELNodeType.EXTERNAL && node instanceof HPathNodeWithPredicates);
    }

    public ELNode parseExpression(String expression) throws MqlParserException {
        return parseExpression(expression, null);
    }

    /**
     * Like parsePath, returns null for null or blank input, but applies neither a path check nor
     * model validation. The optional updater adjusts the parsing context before parsing starts.
     */
    public ELNode parseExpression(String expression, ParsingContextUpdater parsingContextUpdater)
            throws MqlParserException {
        if (expression != null && !expression.trim().isEmpty()) {
            DslContent dslContent = new DslContent(expression);
            dslContent.escape();
            MapLangParser parser = createParser(dslContent, parsingContextUpdater);
            parser.setDslContent(dslContent);
            ELNode node = null;
            try {
                node = parser.parseExpression();
            } catch (ParseException e) {
                ParseExceptionDetails exceptionDetails = parser.getExceptionDetails(e);
                throw getMqlParserException(parser, exceptionDetails, dslContent, e);
            }
            return node;
        }
        return null;
    }

    /**
     * Lets callers of parseExpression adjust the MqlParsingContext after its defaults are set and
     * before parsing starts.
     */
    public interface ParsingContextUpdater {
        void update(MqlParsingContext parsingContext);
    }

}

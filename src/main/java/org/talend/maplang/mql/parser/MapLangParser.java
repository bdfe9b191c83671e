/*
 * Turns MQL text into a model tree. Tokens are pulled lazily from the lexer into a growing buffer
 * and read through la/next. Clauses are read by descent: queries, FROM/UNNEST/JOIN/GROUP BY, then
 * content (blocks, arrays, IF content), then an expression ladder. The parser shares state across
 * methods: the token position, lastConsumedToken, a stack of per-query alias scopes and the
 * predicate depth. Every range ends at lastConsumedToken, so it must be taken right after a
 * construct's last token is consumed. MQL context enter/exit calls are made in matching pairs
 * around each construct. Model rules run through apply, which reports failures as
 * MqlParserException unless noModel is set.
 */
package org.talend.maplang.mql.parser;

import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.ParserExceptionType;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.el.parser.internal.ParsingContextException;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeFactory;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.internal.MqlParsingContext;
import org.talend.maplang.mql.parser.model.AbstractMqlNode;
import org.talend.maplang.mql.parser.model.AbstractVariableNode;
import org.talend.maplang.mql.parser.model.AggVariableNode;
import org.talend.maplang.mql.parser.model.ArrayItemNode;
import org.talend.maplang.mql.parser.model.ArrayNode;
import org.talend.maplang.mql.parser.model.AssignAllNode;
import org.talend.maplang.mql.parser.model.AssignNode;
import org.talend.maplang.mql.parser.model.BaseQueryELNode;
import org.talend.maplang.mql.parser.model.BlockNode;
import org.talend.maplang.mql.parser.model.DefaultMqlModelFactory;
import org.talend.maplang.mql.parser.model.ELNodeTags;
import org.talend.maplang.mql.parser.model.ExpressionNode;
import org.talend.maplang.mql.parser.model.FromNode;
import org.talend.maplang.mql.parser.model.GroupByKeyNode;
import org.talend.maplang.mql.parser.model.GroupByNode;
import org.talend.maplang.mql.parser.model.HPathNodeWithPredicates;
import org.talend.maplang.mql.parser.model.HavingNode;
import org.talend.maplang.mql.parser.model.IndexVariableNode;
import org.talend.maplang.mql.parser.model.IterParam;
import org.talend.maplang.mql.parser.model.IterationNode;
import org.talend.maplang.mql.parser.model.JoinConditionNode;
import org.talend.maplang.mql.parser.model.JoinNode;
import org.talend.maplang.mql.parser.model.LetNode;
import org.talend.maplang.mql.parser.model.LimitNode;
import org.talend.maplang.mql.parser.model.MqlModelException;
import org.talend.maplang.mql.parser.model.MqlModelFactory;
import org.talend.maplang.mql.parser.model.MqlNode;
import org.talend.maplang.mql.parser.model.NestedIterationNode;
import org.talend.maplang.mql.parser.model.OffsetNode;
import org.talend.maplang.mql.parser.model.OrderByNode;
import org.talend.maplang.mql.parser.model.ParameterizedWithCallNode;
import org.talend.maplang.mql.parser.model.QueryNode;
import org.talend.maplang.mql.parser.model.RecursionNode;
import org.talend.maplang.mql.parser.model.ScriptNode;
import org.talend.maplang.mql.parser.model.SelectNode;
import org.talend.maplang.mql.parser.model.SetNode;
import org.talend.maplang.mql.parser.model.UnnestNode;
import org.talend.maplang.mql.parser.model.WhereNode;
import org.talend.maplang.mql.parser.model.WithNode;
import org.talend.maplang.mql.parser.model.annotations.AnnotationType;
import org.talend.maplang.mql.parser.model.annotations.LocalAnnotations;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationNode;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationParamNode;
import org.talend.maplang.mql.parser.model.internal.ArrayItemContext;
import org.talend.maplang.mql.parser.model.internal.AssignContext;
import org.talend.maplang.mql.parser.model.internal.ConditionalAssignContext;
import org.talend.maplang.mql.parser.model.internal.ParameterizedWithContext;
import org.talend.maplang.mql.parser.model.internal.QueryBlockContext;
import org.talend.maplang.mql.parser.model.internal.QueryContext;
import org.talend.maplang.mql.parser.model.internal.WithContext;

/**
 * Hand-written recursive-descent parser of MQL over the tokens of {@link MapLangLexer}. Keywords
 * come from the lexer as HPATH tokens and are recognized by their image, without regard to case;
 * each one goes through the parsing context. Nodes and contexts come from the model factory, EL
 * nodes from the EL node factory, and every range is given in the caller's text (before escaping).
 * Every parsed expression is a ROOT node over the expression.
 */
public class MapLangParser implements MapLangConstants {

    /**
     * The only expected item reported when parsePrimary meets a token that cannot begin an
     * expression.
     */
    private static final String EXPRESSION = "<expression>"; //$NON-NLS-1$

    /**
     * Matches a backslash, a 'u' and exactly four hex digits; image() parses the digits in base 16
     * and puts in the single char they give.
     */
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})"); //$NON-NLS-1$

    /**
     * When one of these keywords is the token right after '(', parsePrimary reads a sub-query, for
     * example "(SELECT ...)"; any other token makes it a parenthesized expression.
     */
    private static final List<String> QUERY_STARTS = Arrays.asList(MqlConstants.FROM, MqlConstants.SELECT,
            MqlConstants.WITH, MqlConstants.SET);

    /**
     * Read only through la(), which buffers its tokens so that any lookahead depth can be
     * revisited.
     */
    private final MapLangLexer lexer;

    /** Every token read so far, in order; position is the index of the next token to consume. */
    private final List<Token> tokens = new ArrayList<>();

    /**
     * Index in tokens of la(1). Consuming EOF moves it once past EOF; after that it stays put and
     * la keeps returning EOF.
     */
    private int position;

    /**
     * Set by next() and used as the end of nearly every range, so each range(begin,
     * lastConsumedToken) call must follow the consumption of its construct's last token.
     */
    private Token lastConsumedToken;

    /**
     * When set, range() maps each location back to the caller's text. It is also handed to the
     * script node and to MqlParserException.
     */
    private DslContent dslContent;

    /**
     * Read by apply() and semantic(), which swallow rule failures when it is true, and by
     * parseAnnotation, which skips its checks.
     */
    private boolean noModel;

    /**
     * Only an MqlParsingContext receives the enter/exit calls made through mql(); every context is
     * told about keywords and defined functions.
     */
    private ParsingContext parsingContext = new ParsingContext();

    /**
     * Makes every EL node except AggVariableNode, ParameterizedWithCallNode and BaseQueryELNode,
     * which are built with new.
     */
    private ELNodeFactory nodeFactory = new ELNodeFactory();

    /**
     * Makes the MQL model nodes and the contexts that collect them.
     */
    private MqlModelFactory modelFactory = new DefaultMqlModelFactory();

    /** The queries being parsed, innermost first. */
    private final Deque<QueryState> queryStates = new ArrayDeque<>();

    /** Depth of path predicates being parsed. */
    private int predicateDepth;

    /**
     * Set to true when a root query's SELECT is '*', ORed across UNION ALL branches, and copied to
     * the script node by parseScript.
     */
    private boolean selectAll;

    /**
     * Checked only by parseSimpleContent; when false, a leading '[' falls through to the
     * expression parser, which rejects it as not starting an expression.
     */
    private boolean arraysAllowed = true;

    /** What a query being parsed knows of the names its grouped SELECT or HAVING may use. */
    private static class QueryState {
        /**
         * Only a root query's SELECT * sets selectAll; sub-queries are pushed with false.
         */
        private final boolean root;
        /**
         * True only while a grouped query's SELECT content or a HAVING expression is being parsed;
         * pathStep makes AggVariableNodes only then.
         */
        private boolean aggScope;
        /**
         * The GROUP AS name, or null when the query has none, which makes no head equal to it.
         */
        private String groupAs;
        /**
         * Names given with AS to GROUP BY keys.
         */
        private final Set<String> keyAliases = new HashSet<>();
        /**
         * Names given with AS to FROM, UNNEST and JOIN sources.
         */
        private final Set<String> fromAliases = new HashSet<>();

        /**
         * State starts empty; parseSelectQuery clears it again for each UNION ALL branch.
         */
        QueryState(boolean root) {
            this.root = root;
        }
    }

    /**
     * Nothing is read from the reader here; the first la() call makes the lexer produce tokens.
     */
    public MapLangParser(Reader reader) {
        this.lexer = new MapLangLexer(reader);
    }

    /**
     * Must be set before parsing if ranges are to be mapped to the caller's text, since range()
     * reads it at each call.
     */
    public void setDslContent(DslContent dslContent) {
        this.dslContent = dslContent;
    }

    /** With no model, the syntax alone is checked and the rules of the model are not applied. */
    public void setNoModel(boolean noModel) {
        // Takes effect on the next rule applied, so it is meant to be set before parsing.
        this.noModel = noModel;
    }

    public ParsingContext getParsingContext() {
        // Returns the context in use, a plain ParsingContext unless one was set.
        return parsingContext;
    }

    /** When arrays are not allowed, a [ at the start of content is not read as an array. */
    public void setArraysAllowed(boolean arraysAllowed) {
        // Read at each content, so it applies to the whole parse.
        this.arraysAllowed = arraysAllowed;
    }

    public void setParsingContext(ParsingContext parsingContext) {
        // Passing an MqlParsingContext turns on the MQL context calls and the checks on
        // parameterized WITH and annotations.
        this.parsingContext = parsingContext;
    }

    public void setELNodeFactory(ELNodeFactory nodeFactory) {
        // Replaces the source of EL nodes for the nodes that follow.
        this.nodeFactory = nodeFactory;
    }

    public void setMqlModelFactory(MqlModelFactory modelFactory) {
        // Replaces the source of model nodes and contexts; parseScript and every clause call it.
        this.modelFactory = modelFactory;
    }

    public Token getLastConsumedToken() {
        // After a full parse this is the EOF token, since every entry point consumes EOF last.
        return lastConsumedToken;
    }

    public ParseExceptionDetails getExceptionDetails(ParseException e) {
        // The token the exception was raised at gives both the reported text and the one-token
        // range.
        Token token = e.getCurrentToken();
        // With no current token, both the text and the range are null; the type, expected items
        // and message are passed on as they are.
        return new ParseExceptionDetails(e.getType(), token != null ? token.getNormalizedText() : null,
                e.getExpectedItems(), token != null ? range(token, token) : null, e.getMessage());
    }

    /*
     * Entry points
     */

    public ScriptNode parseScript() throws ParseException {
        // The script node is created before parsing so that the root query context can attach the
        // query to it.
        ScriptNode scriptNode = modelFactory.createScriptNode(dslContent);
        // The first token is kept as the range's start; la(1) reads it without consuming it.
        Token begin = la(1);
        // root = true, so SELECT * at this level sets selectAll.
        parseQuery(modelFactory.createQueryContext(scriptNode), true);
        // Any token left after the query is reported as a failure that expects EOF.
        consume(TokenType.EOF);
        scriptNode.setSelectAll(selectAll);
        // lastConsumedToken is EOF here; previous() swaps it for the token before, so the range
        // ends at the last real token.
        scriptNode.setRange(range(begin, previous(lastConsumedToken)));
        return scriptNode;
    }

    /** Parses the items of a block, without its braces. */
    public BlockNode parseAssignments() throws ParseException {
        // Parses the body of a block without its braces, with EOF as the end marker.
        BlockNode blockNode = modelFactory.createBlockNode();
        Token begin = la(1);
        // An empty input gives an empty block, because parseBlockItems reads no item when the
        // first token is already EOF.
        parseBlockItems(blockNode, TokenType.EOF);
        consume(TokenType.EOF);
        // previous() keeps the EOF token out of the range, as in parseScript.
        blockNode.setRange(range(begin, previous(lastConsumedToken)));
        return blockNode;
    }

    /** Parses an expression alone and returns it without its ROOT node. */
    public ELNode parsePath() throws ParseException {
        // The ROOT node made by parseClauseExpression always has the expression as its single
        // child.
        ELNode root = parseExpression();
        return root.getChild(0);
    }

    public ELNode parseExpression() throws ParseException {
        // The whole input must be one expression; anything after it fails at the EOF check.
        ELNode root = parseClauseExpression();
        consume(TokenType.EOF);
        return root;
    }

    /*
     * Queries
     */

    private void parseQuery(QueryContext queryContext, boolean root) throws ParseException {
        // Parses WITH and SET clauses in any mix, then one SELECT query, then more SELECT queries
        // joined by UNION ALL.
        QueryNode queryNode = modelFactory.createQueryNode(root);
        queryContext.setQueryNode(queryNode);
        QueryBlockContext queryBlockCtx = modelFactory.createQueryBlockContext(queryNode);
        // Each query gets its own alias scope, so pathStep sees only the names of the innermost
        // query being parsed.
        queryStates.push(new QueryState(root));
        mql(MqlParsingContext::enterQueryBlockContext);
        Token begin = la(1);
        // WITH and SET may be mixed and repeated; the loop ends at the first token that is
        // neither, which must start a FROM or SELECT.
        while (isKeyword(la(1), MqlConstants.WITH) || isKeyword(la(1), MqlConstants.SET)) {
            if (isKeyword(la(1), MqlConstants.WITH)) {
                parseWith(queryBlockCtx);
            } else {
                SetNode setNode = parseSet();
                // The set node is passed as the place to report a broken rule, so its own range is
                // used if the rule gives none.
                apply(() -> queryBlockCtx.addSetNode(setNode), setNode);
            }
        }
        parseSelectQuery(queryBlockCtx);
        // Only UNION followed by ALL continues; a lone UNION is left for the caller, where it may
        // be an array's separator.
        while (isKeyword(la(1), MqlConstants.UNION) && isKeyword(la(2), MqlConstants.ALL)) {
            consumeKeywords(MqlConstants.UNION, MqlConstants.ALL);
            parseSelectQuery(queryBlockCtx);
        }
        // The exit and pop run only on a normal return, in reverse order of the enter and push
        // above.
        mql(MqlParsingContext::exitQueryBlockContext);
        queryStates.pop();
        // The range starts at the first WITH, SET, FROM or SELECT token.
        queryNode.setRange(range(begin, lastConsumedToken));
    }

    private void parseWith(QueryBlockContext queryBlockCtx) throws ParseException {
        // consumeKeyword returns the WITH token, which becomes the start of the with node's range.
        Token begin = consumeKeyword(MqlConstants.WITH);
        Token name = consumeName();
        Range nameRange = range(name, name);
        // A '(' right after the name makes this a parameterized WITH, such as "WITH f($a, $b) =
        // ...".
        if (la(1).getType() == TokenType.LEFT_PAREN) {
            MqlParsingContext context = mqlContext();
            if (context != null) {
                context.enterParameterizedWithDefinition();
                // The name is registered outside semantic(), so a failure here propagates even
                // with no model; the full registration's failure is swallowed when noModel is
                // true.
                context.registerParameterizedWithName(image(name));
                semantic(() -> context.registerParameterizedWith(image(name), nameRange));
            }
            // Built after the name is registered, so calls to this name in the body are seen as
            // parameterized WITH calls.
            ParameterizedWithContext withCtx = modelFactory.createParameterizedWithContext(queryBlockCtx);
            withCtx.setName(image(name), nameRange);
            consume(TokenType.LEFT_PAREN);
            do {
                // Parameters must be VARIABLE tokens; there is at least one, and commas separate
                // them.
                withCtx.addParameter(image(consume(TokenType.VARIABLE)));
            } while (consumeIf(TokenType.COMMA));
            consume(TokenType.RIGHT_PAREN);
            consume(TokenType.EQ_1);
            // The body is read while the definition is in progress, so a call to a parameterized
            // WITH inside a path predicate is rejected by parseCall.
            Range contentRange = parseContent(withCtx);
            // The WITH token is passed as the report place, so a broken rule with no range of its
            // own is reported from WITH to the last token read.
            apply(() -> setRanges(withCtx.addWithNode(), begin, contentRange), begin);
            if (context != null) {
                // Reached only when the body parsed; the exit pairs with the enter above.
                context.exitParameterizedWithDefinition();
            }
        } else {
            WithContext withCtx = modelFactory.createWithContext(queryBlockCtx);
            withCtx.setName(image(name), nameRange);
            consume(TokenType.EQ_1);
            Range contentRange = parseContent(withCtx);
            // Unlike the parameterized form, adding this node is not wrapped in apply().
            setRanges(withCtx.addWithNode(), begin, contentRange);
        }
    }

    /**
     * The with node spans from WITH through the last token of its content; its content node gets
     * only the content's range.
     */
    private void setRanges(WithNode withNode, Token begin, Range contentRange) {
        withNode.setRange(range(begin, lastConsumedToken));
        withNode.getMultiConditionAssignContentNode().setRange(contentRange);
    }

    private void parseSelectQuery(QueryBlockContext queryBlockCtx) throws ParseException {
        // The state of the query pushed by parseQuery; the four resets below start each UNION ALL
        // branch with no aliases, so names do not leak between branches.
        QueryState state = queryStates.peek();
        state.aggScope = false;
        state.groupAs = null;
        state.keyAliases.clear();
        state.fromAliases.clear();
        SelectNode selectNode = modelFactory.createSelectNode();
        Token begin = la(1);
        // Only a FROM with GROUP BY makes the SELECT content aggregated.
        boolean grouped = false;
        Range contentRange;
        if (isKeyword(la(1), MqlConstants.FROM)) {
            FromNode fromNode = parseFrom();
            selectNode.setFromNode(fromNode);
            grouped = fromNode.hasGroupByNode();
        }
        // SELECT ENTRY is recognized from two tokens of lookahead; otherwise a plain SELECT is
        // required, and its absence is reported.
        if (isKeyword(la(2), MqlConstants.ENTRY) && isKeyword(la(1), MqlConstants.SELECT)) {
            consumeKeywords(MqlConstants.SELECT, MqlConstants.ENTRY);
            selectNode.setMapEntry(true);
        } else {
            consumeKeyword(MqlConstants.SELECT);
        }
        // SELECT * becomes a block with a single AssignAllNode spanning the star, and it is never
        // in the aggregation scope.
        if (la(1).getType() == TokenType.STAR) {
            Token star = consume(TokenType.STAR);
            BlockNode blockNode = modelFactory.createBlockNode();
            AssignAllNode assignAllNode = new AssignAllNode();
            assignAllNode.setRange(range(star, star));
            blockNode.addAssignAllNode(assignAllNode);
            blockNode.setRange(range(star, star));
            queryBlockCtx.setBlockNode(blockNode);
            // Only the root query sets the flag; sub-queries' stars do not.
            selectAll |= state.root;
            contentRange = range(star, star);
        } else {
            // The scope is turned on only around the content, so ORDER BY, LIMIT and OFFSET
            // expressions give plain path nodes.
            state.aggScope = grouped;
            contentRange = parseContent(queryBlockCtx);
            state.aggScope = false;
        }
        // ORDER must be followed by BY; consumeKeywords reports BY as expected otherwise.
        if (isKeyword(la(1), MqlConstants.ORDER)) {
            consumeKeywords(MqlConstants.ORDER, MqlConstants.BY);
            do {
                OrderByNode orderByNode = modelFactory.createOrderByNode();
                Token orderBegin = la(1);
                orderByNode.setELNode(parseClauseExpression());
                // DESC sets descending; ASC is consumed and leaves the default.
                if (isKeyword(la(1), MqlConstants.DESC)) {
                    consumeKeyword(MqlConstants.DESC);
                    orderByNode.setDescending(true);
                } else if (isKeyword(la(1), MqlConstants.ASC)) {
                    consumeKeyword(MqlConstants.ASC);
                }
                orderByNode.setRange(range(orderBegin, lastConsumedToken));
                selectNode.addOrderByNode(orderByNode);
            } while (consumeIf(TokenType.COMMA));
        }
        // LIMIT is checked before OFFSET, so "OFFSET 5 LIMIT 10" reads OFFSET and leaves LIMIT to
        // the caller.
        if (isKeyword(la(1), MqlConstants.LIMIT)) {
            Token limitBegin = consumeKeyword(MqlConstants.LIMIT);
            LimitNode limitNode = modelFactory.createLimitNode();
            limitNode.setELNode(parseClauseExpression());
            limitNode.setRange(range(limitBegin, lastConsumedToken));
            selectNode.setLimitNode(limitNode);
        }
        if (isKeyword(la(1), MqlConstants.OFFSET)) {
            Token offsetBegin = consumeKeyword(MqlConstants.OFFSET);
            OffsetNode offsetNode = modelFactory.createOffsetNode();
            offsetNode.setELNode(parseClauseExpression());
            offsetNode.setRange(range(offsetBegin, lastConsumedToken));
            selectNode.setOffsetNode(offsetNode);
        }
        selectNode.setRange(range(begin, lastConsumedToken));
        // Adding the node is where the model's rules on the select run; a broken rule is reported
        // at the select's range.
        apply(() -> queryBlockCtx.addSelectNode(selectNode), selectNode);
        // The content range is set after the select is added to its context.
        selectNode.getMultiConditionAssignContentNode().setRange(contentRange);
    }

    private FromNode parseFrom() throws ParseException {
        FromNode fromNode = modelFactory.createFromNode();
        Token begin = la(1);
        // RECURSIVE is looked for as the second token, so "FROM RECURSIVE src" marks the FROM
        // recursive and "FROM src" does not.
        if (isKeyword(la(2), MqlConstants.RECURSIVE)) {
            consumeKeywords(MqlConstants.FROM, MqlConstants.RECURSIVE);
            fromNode.setRecursive(true);
        } else {
            consumeKeyword(MqlConstants.FROM);
        }
        // FROM accepts several comma-separated sources, each with its own AS and INDEX.
        parseIterSources(fromNode, true);
        parseIterTails(fromNode);
        // A join starts with JOIN, INNER or LEFT; only one join is read per FROM.
        if (isKeyword(la(1), MqlConstants.JOIN) || isKeyword(la(1), MqlConstants.INNER)
                || isKeyword(la(1), MqlConstants.LEFT)) {
            fromNode.setJoinNode(parseJoin());
        }
        // GROUP alone is not taken; it must be followed by BY.
        if (isKeyword(la(1), MqlConstants.GROUP) && isKeyword(la(2), MqlConstants.BY)) {
            fromNode.setGroupByNode(parseGroupBy());
        }
        fromNode.setRange(range(begin, lastConsumedToken));
        return fromNode;
    }

    /** Sources separated by commas when several are allowed, each with its AS and INDEX. */
    private void parseIterSources(IterationNode iterationNode, boolean several) throws ParseException {
        // The first parameter belongs to the node; each further source gets one chained through
        // createNext.
        IterParam param = iterationNode.getIterParam();
        while (true) {
            Token begin = la(1);
            // A source is any clause expression, so it may be a path, a call or a sub-query.
            param.setSourceNode(parseClauseExpression());
            // Two passes accept AS and INDEX in either order, at most once each. For example, "src
            // INDEX i AS a" reads INDEX on the first pass and AS on the second, and a repeated AS
            // is left for the caller.
            for (int i = 0; i < 2; i++) {
                if (isKeyword(la(1), MqlConstants.AS) && !param.hasAlias()) {
                    consumeKeyword(MqlConstants.AS);
                    Token alias = consumeName();
                    param.setAlias(image(alias));
                    param.setAliasRange(range(alias, alias));
                    // Recorded for pathStep, where a grouped SELECT that names a FROM alias gets
                    // an ERROR-kind node.
                    queryStates.peek().fromAliases.add(image(alias));
                } else if (isKeyword(la(1), MqlConstants.INDEX) && !iterationNode.hasIndexVariableNode()) {
                    Token indexBegin = consumeKeyword(MqlConstants.INDEX);
                    IndexVariableNode indexNode = modelFactory.createIndexVariableNode();
                    // The index variable is read as a name, so it may be an HPATH or VARIABLE
                    // token that is not a reserved keyword.
                    indexNode.setIndexVariable(image(consumeName()));
                    // "= expr" after the index name is optional and sets the index's initial
                    // expression.
                    if (consumeIf(TokenType.EQ_1)) {
                        indexNode.setELNode(parseClauseExpression());
                    }
                    indexNode.setRange(range(indexBegin, lastConsumedToken));
                    iterationNode.setIndexVariableNode(indexNode);
                }
            }
            param.setRange(range(begin, lastConsumedToken));
            // A JOIN passes several = false, so it stops after one source even if a comma follows.
            if (!several || !consumeIf(TokenType.COMMA)) {
                return;
            }
            param = param.createNext();
        }
    }

    /** WHERE, LET, SET, RECURSIVE ON, DEPTH, PARENT in any order, and last an UNNEST. */
    private void parseIterTails(NestedIterationNode iterationNode) throws ParseException {
        // Loops until a token that no tail clause accepts; UNNEST ends the loop after being read.
        while (true) {
            Token token = la(1);
            // parseWhereLetSet consumes its clause and returns true, or consumes nothing and
            // returns false.
            if (parseWhereLetSet(iterationNode)) {
                continue;
            } else if (isKeyword(token, MqlConstants.UNNEST)) {
                // The UNNEST's own tail clauses are read inside parseUnnest, so nothing follows it
                // at this level.
                iterationNode.setUnnestNode(parseUnnest());
                return;
            } else if (!iterationNode.isRecursive() && isKeyword(token, MqlConstants.RECURSIVE)
                    && isKeyword(la(2), MqlConstants.ON)) {
                consumeKeywords(MqlConstants.RECURSIVE, MqlConstants.ON);
                ELNode condition = parseClauseExpression();
                // The node is fetched after the condition is parsed, so its range stretches to the
                // condition's last token.
                recursionNode(iterationNode, token).setELNode(condition);
            } else if (iterationNode.isRecursive() && isKeyword(token, MqlConstants.DEPTH)) {
                consumeKeyword(MqlConstants.DEPTH);
                Token name = consumeName();
                // DEPTH and PARENT may each appear more than once; each call sets the variable
                // again and grows the node's range.
                recursionNode(iterationNode, token).setDepthVariable(image(name), range(name, name));
            } else if (iterationNode.isRecursive() && isKeyword(token, MqlConstants.PARENT)) {
                consumeKeyword(MqlConstants.PARENT);
                Token name = consumeName();
                recursionNode(iterationNode, token).setParentVariable(image(name), range(name, name));
            } else {
                return;
            }
        }
    }

    /** The recursion node of the iteration, made at its first clause, its range grown to the last token. */
    private RecursionNode recursionNode(NestedIterationNode iterationNode, Token begin) {
        // Created at the first recursion clause, with the range of that clause's first keyword as
        // a start.
        if (!iterationNode.hasRecursionNode()) {
            iterationNode.setRecursionNode(modelFactory.createRecursionNode());
            iterationNode.getRecursionNode().setRange(range(begin, begin));
        }
        RecursionNode recursionNode = iterationNode.getRecursionNode();
        // Each call keeps the begin and moves the end to the last token consumed. For example,
        // "DEPTH d PARENT p" gives a node from DEPTH to p.
        recursionNode.setRange(recursionNode.getRange().getBeginLocation(),
                range(lastConsumedToken, lastConsumedToken).getEndLocation());
        return recursionNode;
    }

    /** A WHERE, or a LET or SET, which goes after the where clause when one was read. */
    private boolean parseWhereLetSet(IterationNode iterationNode) throws ParseException {
        // A second WHERE is not taken and is left for the caller; LET and SET may repeat.
        Token token = la(1);
        if (isKeyword(token, MqlConstants.WHERE) && !iterationNode.hasWhereNode()) {
            consumeKeyword(MqlConstants.WHERE);
            WhereNode whereNode = modelFactory.createWhereNode();
            whereNode.setELNode(parseClauseExpression());
            whereNode.setRange(range(token, lastConsumedToken));
            iterationNode.setWhereNode(whereNode);
        } else if (isKeyword(token, MqlConstants.LET) || isKeyword(token, MqlConstants.SET)) {
            AbstractVariableNode varNode = isKeyword(token, MqlConstants.LET) ? parseLet() : parseSet();
            // A variable read after the WHERE goes to the post-where list and one read before goes
            // to the ordinary list, so the WHERE splits the variables into two groups.
            if (iterationNode.hasWhereNode()) {
                iterationNode.addPostWhereVarNode(varNode);
            } else {
                iterationNode.addVarNode(varNode);
            }
        } else {
            return false;
        }
        return true;
    }

    private UnnestNode parseUnnest() throws ParseException {
        UnnestNode unnestNode = modelFactory.createUnnestNode();
        Token begin = la(1);
        // "UNNEST RECURSIVE" marks the unnest recursive, which then accepts DEPTH and PARENT in
        // its tails.
        if (isKeyword(la(2), MqlConstants.RECURSIVE)) {
            consumeKeywords(MqlConstants.UNNEST, MqlConstants.RECURSIVE);
            unnestNode.setRecursive(true);
        } else {
            consumeKeyword(MqlConstants.UNNEST);
        }
        // Like FROM, an UNNEST may list several comma-separated sources.
        parseIterSources(unnestNode, true);
        parseIterTails(unnestNode);
        unnestNode.setRange(range(begin, lastConsumedToken));
        return unnestNode;
    }

    private JoinNode parseJoin() throws ParseException {
        JoinNode joinNode = modelFactory.createJoinNode();
        Token begin = la(1);
        // INNER must be followed by JOIN, and LEFT by OUTER JOIN; a plain JOIN sets no join type
        // here.
        if (isKeyword(begin, MqlConstants.INNER)) {
            consumeKeywords(MqlConstants.INNER, MqlConstants.JOIN);
            joinNode.setJoinType(JoinNode.JoinType.INNER_JOIN);
        } else if (isKeyword(begin, MqlConstants.LEFT)) {
            consumeKeywords(MqlConstants.LEFT, MqlConstants.OUTER, MqlConstants.JOIN);
            joinNode.setJoinType(JoinNode.JoinType.LEFT_OUTER_JOIN);
        } else {
            consumeKeyword(MqlConstants.JOIN);
        }
        // A join takes one source, with its own AS and INDEX.
        parseIterSources(joinNode, false);
        // ON is required, and its token starts the condition's range.
        Token on = consumeKeyword(MqlConstants.ON);
        JoinConditionNode conditionNode = modelFactory.createJoinConditionNode();
        conditionNode.setELNode(parseClauseExpression());
        conditionNode.setRange(range(on, lastConsumedToken));
        joinNode.setJoinConditionNode(conditionNode);
        // After the condition only WHERE, LET and SET are read; a join takes no UNNEST or
        // recursion clause.
        while (parseWhereLetSet(joinNode)) {
            // all read
        }
        joinNode.setRange(range(begin, lastConsumedToken));
        return joinNode;
    }

    private GroupByNode parseGroupBy() throws ParseException {
        // The keys' aliases and the GROUP AS name are stored in the current query's state, ready
        // for the SELECT that follows and for HAVING.
        GroupByNode groupByNode = modelFactory.createGroupByNode();
        QueryState state = queryStates.peek();
        Token begin = la(1);
        // Both parts are checked before either is consumed.
        consumeKeywords(MqlConstants.GROUP, MqlConstants.BY);
        do {
            GroupByKeyNode keyNode = modelFactory.createGroupByKeyNode();
            Token keyBegin = la(1);
            keyNode.setELNode(parseClauseExpression());
            if (isKeyword(la(1), MqlConstants.AS)) {
                consumeKeyword(MqlConstants.AS);
                Token alias = consumeName();
                keyNode.setAlias(image(alias));
                keyNode.setAliasRange(range(alias, alias));
                // Key aliases give STANDARD-kind nodes in the grouped SELECT and in HAVING.
                state.keyAliases.add(image(alias));
            }
            keyNode.setRange(range(keyBegin, lastConsumedToken));
            // Each key is added through apply, so a broken rule is reported at the key's range.
            apply(() -> groupByNode.addGroupByKey(keyNode), keyNode);
        } while (consumeIf(TokenType.COMMA));
        // GROUP AS is looked for only after the keys, such as "GROUP BY k AS key GROUP AS g".
        if (isKeyword(la(1), MqlConstants.GROUP) && isKeyword(la(2), MqlConstants.AS)) {
            consumeKeywords(MqlConstants.GROUP, MqlConstants.AS);
            Token name = consumeName();
            groupByNode.setGroupAs(image(name));
            groupByNode.setGroupAsAliasRange(range(name, name));
            state.groupAs = image(name);
        }
        // HAVING (once), LET and SET may follow in any order and mix; a second HAVING ends the
        // loop.
        while (true) {
            Token token = la(1);
            if (isKeyword(token, MqlConstants.HAVING) && !groupByNode.hasHavingNode()) {
                consumeKeyword(MqlConstants.HAVING);
                HavingNode havingNode = modelFactory.createHavingNode();
                // HAVING is aggregated, like the grouped SELECT, so paths in it may become
                // AggVariableNodes.
                state.aggScope = true;
                havingNode.setELNode(parseClauseExpression());
                state.aggScope = false;
                havingNode.setRange(range(token, lastConsumedToken));
                groupByNode.setHavingNode(havingNode);
            } else if (isKeyword(token, MqlConstants.LET)) {
                groupByNode.addLetNode(parseLet());
            } else if (isKeyword(token, MqlConstants.SET)) {
                groupByNode.addSetNode(parseSet());
            } else {
                break;
            }
        }
        groupByNode.setRange(range(begin, lastConsumedToken));
        return groupByNode;
    }

    private LetNode parseLet() throws ParseException {
        // The LET token starts both ranges, which are equal.
        Token begin = consumeKeyword(MqlConstants.LET);
        LetNode letNode = modelFactory.createLetNode();
        // The variable must be a VARIABLE token; any other token is reported as a failure
        // expecting VARIABLE.
        Token variable = consume(TokenType.VARIABLE);
        letNode.setVariable(image(variable));
        letNode.setVariableRange(range(variable, variable));
        consume(TokenType.EQ_1);
        letNode.setELNode(parseClauseExpression());
        letNode.setClauseRange(range(begin, lastConsumedToken));
        letNode.setRange(letNode.getClauseRange());
        return letNode;
    }

    /** SET $v = expr, SET $v[1] = expr or SET $v[expr] = expr. */
    private SetNode parseSet() throws ParseException {
        // The SET token starts both the clause range and the node range.
        Token begin = consumeKeyword(MqlConstants.SET);
        SetNode setNode = modelFactory.createSetNode();
        Token target = la(1);
        // An HPATH token such as "$v[1]" (a '$' start, a '[' and no '.') counts as an indexed
        // variable; "$v.a[1]" does not.
        boolean indexedVariable = target.getType() == TokenType.HPATH && target.getImage().startsWith("$") //$NON-NLS-1$
                && target.getImage().contains("[") && !target.getImage().contains("."); //$NON-NLS-1$
        if (target.getType() != TokenType.VARIABLE && !indexedVariable) {
            throw error(target, TokenType.VARIABLE);
        }
        // Cannot fail, since the target's type was checked above.
        consume(target.getType());
        // Reads any following [predicate] or .step, so "SET $v[$i] = x" keeps the index as a
        // predicate.
        ELNode path = parsePathRest(target);
        HPathNodeWithPredicates pathNode;
        // A plain path is wrapped, so the set node always holds an HPathNodeWithPredicates.
        if (path instanceof HPathNodeWithPredicates) {
            pathNode = (HPathNodeWithPredicates) path;
        } else {
            pathNode = new HPathNodeWithPredicates(path.getImage());
            pathNode.addPathNode(path);
        }
        setNode.setHpathNodeWithPredicates(pathNode);
        // The variable's range is the whole target path, predicates included.
        setNode.setVariableRange(pathNode.getRange());
        consume(TokenType.EQ_1);
        setNode.setELNode(parseClauseExpression());
        setNode.setClauseRange(range(begin, lastConsumedToken));
        setNode.setRange(setNode.getClauseRange());
        return setNode;
    }

    /*
     * Content: blocks, arrays, expressions, conditional content
     */

    /** Parses content into the context and returns its range. */
    private Range parseContent(ConditionalAssignContext context) throws ParseException {
        // "IF (c1) a ELSEIF (c2) b ELSE d": each condition is handed to the context before the
        // content it guards.
        Token begin = la(1);
        // Without IF, a single content is read with no condition.
        if (isKeyword(begin, MqlConstants.IF)) {
            consumeKeyword(MqlConstants.IF);
            parseCondition(context);
            parseSimpleContent(context);
            while (isKeyword(la(1), MqlConstants.ELSEIF)) {
                consumeKeyword(MqlConstants.ELSEIF);
                parseCondition(context);
                parseSimpleContent(context);
            }
            // ELSE is optional and takes no condition.
            if (isKeyword(la(1), MqlConstants.ELSE)) {
                consumeKeyword(MqlConstants.ELSE);
                parseSimpleContent(context);
            }
        } else {
            parseSimpleContent(context);
        }
        // The range spans from IF, or from the content's first token, to the last token of the
        // last content.
        return range(begin, lastConsumedToken);
    }

    private void parseCondition(ConditionalAssignContext context) throws ParseException {
        // The condition must be wrapped in parentheses and is tagged as an MQL condition before it
        // reaches the context.
        consume(TokenType.LEFT_PAREN);
        ELNode condition = parseClauseExpression();
        condition.addTag(ELNodeTags.MQL_CONDITION);
        context.setCondition(condition);
        consume(TokenType.RIGHT_PAREN);
    }

    private void parseSimpleContent(ConditionalAssignContext context) throws ParseException {
        // The first token picks the content's form: '{' a block, '[' an array when arrays are
        // allowed, anything else an expression.
        TokenType type = la(1).getType();
        if (type == TokenType.LEFT_CURLY_BRACKET) {
            context.setBlockNode(parseBlock());
        } else if (type == TokenType.LEFT_SQ_BRACKET && arraysAllowed) {
            context.setArrayNode(parseArray());
        } else {
            Token begin = la(1);
            ExpressionNode expressionNode = modelFactory.createExpressionNode();
            // The expression has its own ROOT node; the expression node's range is the same span.
            expressionNode.setELNode(parseClauseExpression());
            expressionNode.setRange(range(begin, lastConsumedToken));
            context.setExpressionNode(expressionNode);
        }
        // Indexes after a sub-query are read with it; any that still follow go to the context.
        while (la(1).getType() == TokenType.LEFT_SQ_BRACKET && la(2).getType() == TokenType.INTEGER_LITERAL) {
            Token indexBegin = consume(TokenType.LEFT_SQ_BRACKET);
            int index = Integer.parseInt(consume(TokenType.INTEGER_LITERAL).getImage());
            consume(TokenType.RIGHT_SQ_BRACKET);
            // A broken index rule is reported from the '[' to the ']' just consumed.
            apply(() -> context.setArrayIndex(index), indexBegin);
        }
    }

    private BlockNode parseBlock() throws ParseException {
        // The enter and exit wrap the whole block, braces included; each item makes its own nested
        // enter and exit.
        Token begin = consume(TokenType.LEFT_CURLY_BRACKET);
        BlockNode blockNode = modelFactory.createBlockNode();
        mql(MqlParsingContext::enterBlockItemContext);
        // Items run up to the closing brace; parseBlockItems does not consume the end token.
        parseBlockItems(blockNode, TokenType.RIGHT_CURLY_BRACKET);
        consume(TokenType.RIGHT_CURLY_BRACKET);
        mql(MqlParsingContext::exitBlockItemContext);
        blockNode.setRange(range(begin, lastConsumedToken));
        return blockNode;
    }

    private void parseBlockItems(BlockNode blockNode, TokenType end) throws ParseException {
        // One assign context serves every item of the block, and setTarget moves it on for each
        // assignment.
        AssignContext assignCtx = modelFactory.createAssignContext(blockNode, nodeFactory);
        // An empty block, with the end token right away, reads no item.
        if (la(1).getType() != end) {
            do {
                // A trailing comma, as in "{a = 1,}", makes this read an item at '}' and fail,
                // since '}' is not a name.
                parseBlockItem(blockNode, assignCtx);
            } while (consumeIf(TokenType.COMMA));
            // After the last item only the end token is valid; anything else reports COMMA and the
            // end as expected.
            if (la(1).getType() != end) {
                throw error(la(1), TokenType.COMMA, end);
            }
        }
    }

    private void parseBlockItem(BlockNode blockNode, AssignContext assignCtx) throws ParseException {
        // Each item gets its own context level, exited at the end of this method on a normal
        // return.
        mql(MqlParsingContext::enterBlockItemContext);
        LocalAnnotations localAnnotations = new LocalAnnotations();
        // Annotations are HPATH tokens whose image starts with '@', and any number may come before
        // an item.
        while (la(1).getType() == TokenType.HPATH && la(1).getImage().startsWith("@")) { //$NON-NLS-1$
            parseAnnotation(localAnnotations);
        }
        Token begin = la(1);
        MqlNode itemNode;
        // A '*' item adds an AssignAllNode spanning just the star.
        if (begin.getType() == TokenType.STAR) {
            consume(TokenType.STAR);
            AssignAllNode assignAllNode = new AssignAllNode();
            assignAllNode.setRange(range(begin, begin));
            apply(() -> blockNode.addAssignAllNode(assignAllNode), assignAllNode);
            itemNode = assignAllNode;
        } else if (isKeyword(begin, MqlConstants.LET) || isKeyword(begin, MqlConstants.SET)) {
            // LET and SET items are added to the block directly, not through the assign context.
            AbstractVariableNode varNode = isKeyword(begin, MqlConstants.LET) ? parseLet() : parseSet();
            apply(() -> blockNode.addMqlNode(varNode), varNode);
            itemNode = varNode;
        } else {
            // A target is a string literal, or a name that is not a reserved keyword.
            Token target = la(1).getType() == TokenType.STRING_LITERAL ? consume(TokenType.STRING_LITERAL)
                    : consumeName();
            mql(MqlParsingContext::enterAssignmentContext);
            // The context is given the unescaped target text, the same text passed to the assign
            // context.
            mql(c -> c.setAssignmentTarget(image(target)));
            assignCtx.setTarget(image(target), range(target, target));
            consume(TokenType.EQ_1);
            Range contentRange = parseContent(assignCtx);
            // The node is made after the content has been read into the context, then given the
            // ranges.
            AssignNode assignNode = assignCtx.addAssignNode();
            assignNode.getMultiConditionAssignContentNode().setRange(contentRange);
            assignNode.setRange(range(begin, lastConsumedToken));
            mql(MqlParsingContext::exitAssignmentContext);
            itemNode = assignNode;
        }
        // getAnnotations() is checked for null before use; the annotations read above are attached
        // to whichever node this item made.
        if (localAnnotations.getAnnotations() != null) {
            localAnnotations.getAnnotations().forEach(itemNode::addAnnotation);
        }
        mql(MqlParsingContext::exitBlockItemContext);
    }

    /** @name or @name(param = expr, ...), checked against the annotations the caller defined. */
    private void parseAnnotation(LocalAnnotations localAnnotations) throws ParseException {
        Token nameToken = consume(TokenType.HPATH);
        // The name drops its leading '@' and has its escapes decoded.
        String name = image(nameToken).substring(1);
        // Without an MQL context a fresh one is made for this annotation, so the enter/exit and
        // parameter calls below still have a target.
        MqlParsingContext context = mqlContext() != null ? mqlContext() : new MqlParsingContext(dslContent);
        context.enterAnnotationCall();
        context.setAnnotationCallName(name);
        // With no model, none of the three checks run; they go in order defined, BLOCK_ASSIGN
        // type, then no repeat of a singleton on the same item.
        if (!noModel) {
            if (!context.isDefinedAnnotation(name)) {
                throw semanticError(nameToken, "MqlParserError.undefinedAnnotation", name); //$NON-NLS-1$
            }
            if (!context.isAnnotationOfType(name, AnnotationType.BLOCK_ASSIGN)) {
                throw semanticError(nameToken, "MqlParserError.invalidAnnotationType", name); //$NON-NLS-1$
            }
            if (context.isSingletonAnnotation(name) && localAnnotations.hasAnnotation(name)) {
                throw semanticError(nameToken, "MqlParserError.duplicatedAnnotation", name); //$NON-NLS-1$
            }
        }
        MqlAnnotationNode annotationNode = modelFactory.createAnnotation();
        annotationNode.setType(AnnotationType.BLOCK_ASSIGN);
        annotationNode.setName(name);
        // Parentheses are optional; when present they hold one or more "name = expr" pairs.
        if (consumeIf(TokenType.LEFT_PAREN)) {
            do {
                // a parameter name may be a keyword, such as order
                Token paramToken = consume(TokenType.HPATH);
                String paramName = image(paramToken);
                context.enterAnnotationParameterContext();
                context.setAnnotationParameterName(paramName);
                // Each parameter name is checked against the annotation's supported ones as soon
                // as it is read, before its value is parsed.
                if (!noModel && !context.isSupportedAnnotationParameter(name, paramName)) {
                    throw semanticError(paramToken, "MqlParserError.unsupportedAnnotationParameter", name, paramName); //$NON-NLS-1$
                }
                consume(TokenType.EQ_1);
                // The value's expression is parsed inside its own parameter-expression context,
                // exited before the next parameter.
                context.enterAnnotationParamExprContext();
                MqlAnnotationParamNode paramNode = modelFactory.createAnnotationParameter();
                paramNode.setName(paramName);
                paramNode.setELNode(parseClauseExpression());
                paramNode.setRange(range(paramToken, lastConsumedToken));
                context.exitAnnotationParamExprContext();
                context.exitAnnotationParameterContext();
                annotationNode.addParameter(paramNode);
            } while (consumeIf(TokenType.COMMA));
            consume(TokenType.RIGHT_PAREN);
        }
        // Required parameters are checked after the closing parenthesis, so they may appear in any
        // order.
        String[] mandatory = context.getMandatoryAnnotationParameters(name);
        if (!noModel && mandatory != null) {
            for (String parameter : mandatory) {
                if (!context.isAnnotationParameterDefined(parameter)) {
                    throw semanticError(nameToken, "MqlParserError.missingAnnotationParameter", name, parameter); //$NON-NLS-1$
                }
            }
        }
        // The exit runs only after every check passes.
        context.exitAnnotationCall();
        annotationNode.setRange(range(nameToken, lastConsumedToken));
        localAnnotations.addAnnotation(annotationNode);
    }

    /** [ content ( (',' | UNION | UNION ALL | UNION ALL ENTRY) content )* ] */
    private ArrayNode parseArray() throws ParseException {
        // The first item has merge type NONE; each separator sets the merge type of the item after
        // it. For example, "[a UNION b, c]" gives a NONE, b UNION and c NONE.
        Token begin = consume(TokenType.LEFT_SQ_BRACKET);
        ArrayNode arrayNode = modelFactory.createArrayNode();
        ArrayNode.MergeType mergeType = ArrayNode.MergeType.NONE;
        // "[]" reads no item and gives an empty array.
        while (la(1).getType() != TokenType.RIGHT_SQ_BRACKET) {
            ArrayItemContext itemCtx = modelFactory.createArrayItemContext(arrayNode, mergeType);
            Range contentRange = parseContent(itemCtx);
            // The '[' is the report place, so a broken rule with no range of its own is reported
            // from the '[' to the item's last token.
            apply(() -> {
                ArrayItemNode itemNode = itemCtx.addArrayItemNode();
                itemNode.getMultiConditionAssignContentNode().setRange(contentRange);
                itemNode.setRange(contentRange);
            }, begin);
            // After a comma the loop stops if ']' follows, so "[a,]" is accepted as one item.
            if (consumeIf(TokenType.COMMA)) {
                mergeType = ArrayNode.MergeType.NONE;
            } else if (isKeyword(la(1), MqlConstants.UNION)) {
                // Three-token lookahead picks the longest form: UNION ALL ENTRY, then UNION ALL,
                // then UNION.
                if (isKeyword(la(2), MqlConstants.ALL) && isKeyword(la(3), MqlConstants.ENTRY)) {
                    consumeKeywords(MqlConstants.UNION, MqlConstants.ALL, MqlConstants.ENTRY);
                    mergeType = ArrayNode.MergeType.UNION_ALL_ENTRY;
                } else if (isKeyword(la(2), MqlConstants.ALL)) {
                    consumeKeywords(MqlConstants.UNION, MqlConstants.ALL);
                    mergeType = ArrayNode.MergeType.UNION_ALL;
                } else {
                    consumeKeyword(MqlConstants.UNION);
                    mergeType = ArrayNode.MergeType.UNION;
                }
            } else if (la(1).getType() != TokenType.RIGHT_SQ_BRACKET) {
                throw error(la(1), TokenType.COMMA, TokenType.RIGHT_SQ_BRACKET);
            }
        }
        consume(TokenType.RIGHT_SQ_BRACKET);
        arrayNode.setRange(range(begin, lastConsumedToken));
        return arrayNode;
    }

    /*
     * Expressions, lowest precedence first: OR, AND, NOT, comparisons, + - &, * / %, unary -
     */

    /** An expression of a clause: a ROOT node over it, in its own expression context. */
    private ELNode parseClauseExpression() throws ParseException {
        // Each clause expression runs inside its own expression context, entered before its first
        // token and exited after its last.
        mql(MqlParsingContext::enterExprContext);
        Token begin = la(1);
        // parseOr is the lowest-precedence level, so the whole clause is read at once.
        ELNode expression = parseOr();
        // The ROOT node has a null image and spans the expression's first through last token.
        ELNode root = nodeFactory.createNode(ELNodeType.ROOT, null);
        root.addChild(expression);
        root.setRange(range(begin, lastConsumedToken));
        mql(MqlParsingContext::exitExprContext);
        return root;
    }

    /**
     * Left-associative: "a or b or c" gives OR(OR(a, b), c).
     */
    private ELNode parseOr() throws ParseException {
        ELNode left = parseAnd();
        // OR comes as its own token type or as the HPATH keyword "or" in any case.
        while (la(1).getType() == TokenType.OR || isKeyword(la(1), "or")) { //$NON-NLS-1$
            left = binary(ELNodeType.OR, next(), left, parseAnd());
        }
        return left;
    }

    private ELNode parseAnd() throws ParseException {
        // AND binds tighter than OR: "a or b and c" gives OR(a, AND(b, c)).
        ELNode left = parseNot();
        while (la(1).getType() == TokenType.AND || isKeyword(la(1), "and")) { //$NON-NLS-1$
            left = binary(ELNodeType.AND, next(), left, parseNot());
        }
        return left;
    }

    private ELNode parseNot() throws ParseException {
        // NOT is right-recursive and sits above comparison, so "not a = b" gives NOT(EQ(a, b)) and
        // "not not a" gives NOT(NOT(a)).
        if (la(1).getType() == TokenType.NOT || isKeyword(la(1), "not")) { //$NON-NLS-1$
            return unary(ELNodeType.NOT, next(), parseNot());
        }
        return parseComparison();
    }

    private ELNode parseComparison() throws ParseException {
        ELNode left = parseAdditive();
        while (true) {
            // Both EQ_1 and EQ_2 give EQ. The loop chains comparisons left to right, so "a < b <
            // c" gives LT(LT(a, b), c).
            ELNodeType type = operatorType(la(1).getType(), TokenType.EQ_1, ELNodeType.EQ, TokenType.EQ_2,
                    ELNodeType.EQ, TokenType.NE, ELNodeType.NE, TokenType.LT, ELNodeType.LT, TokenType.GT,
                    ELNodeType.GT, TokenType.LE, ELNodeType.LE, TokenType.GE, ELNodeType.GE);
            if (type == null) {
                return left;
            }
            left = binary(type, next(), left, parseAdditive());
        }
    }

    private ELNode parseAdditive() throws ParseException {
        ELNode left = parseMultiplicative();
        while (true) {
            // '&' gives a CONCAT node; '+' and '-' bind looser than '*', so "a + b * c" gives
            // PLUS(a, MULT(b, c)).
            ELNodeType type = operatorType(la(1).getType(), TokenType.PLUS, ELNodeType.PLUS, TokenType.MINUS,
                    ELNodeType.MINUS, TokenType.AMP, ELNodeType.CONCAT);
            if (type == null) {
                return left;
            }
            left = binary(type, next(), left, parseMultiplicative());
        }
    }

    private ELNode parseMultiplicative() throws ParseException {
        ELNode left = parseUnary();
        while (true) {
            // STAR here is multiplication; the '*' of SELECT and of block items is taken before
            // any expression is read.
            ELNodeType type = operatorType(la(1).getType(), TokenType.STAR, ELNodeType.MULT, TokenType.SLASH,
                    ELNodeType.DIV, TokenType.MOD, ELNodeType.MOD);
            if (type == null) {
                return left;
            }
            left = binary(type, next(), left, parseUnary());
        }
    }

    private ELNode parseUnary() throws ParseException {
        // Unary minus binds tighter than '*': "-a * b" gives MULT(NEGATE(a), b), and "--a" gives
        // NEGATE(NEGATE(a)).
        if (la(1).getType() == TokenType.MINUS) {
            return unary(ELNodeType.NEGATE, next(), parseUnary());
        }
        return parsePrimary();
    }

    private ELNode parsePrimary() throws ParseException {
        Token token = la(1);
        // Each literal token type maps to its node type; a token of no listed type gives null.
        ELNodeType literalType = operatorType(token.getType(), TokenType.INTEGER_LITERAL, ELNodeType.INTEGER,
                TokenType.LONG_LITERAL, ELNodeType.LONG, TokenType.DECIMAL_LITERAL, ELNodeType.DECIMAL,
                TokenType.DOUBLE_LITERAL, ELNodeType.DOUBLE, TokenType.FLOAT_LITERAL, ELNodeType.FLOAT,
                TokenType.BYTES_LITERAL, ELNodeType.BYTES, TokenType.STRING_LITERAL, ELNodeType.STRING);
        // null, true and false are HPATH keywords matched in any case; the node keeps the token's
        // image as written.
        if (literalType == null && (isKeyword(token, "null") || isKeyword(token, "true") || isKeyword(token, "false"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            literalType = isKeyword(token, "null") ? ELNodeType.NULL : ELNodeType.BOOLEAN; //$NON-NLS-1$
        }
        if (literalType != null) {
            // leaf() keeps the raw image, so escapes in literals are not decoded the way names
            // are.
            return leaf(literalType, next());
        }
        switch (token.getType()) {
        case LEFT_PAREN:
            // The token after '(' decides; "(FROM ...)" becomes a sub-query, and "(a + b)" is read
            // as an expression.
            if (QUERY_STARTS.stream().anyMatch(k -> isKeyword(la(2), k))) {
                return parseSubQuery();
            }
            consume(TokenType.LEFT_PAREN);
            // The parentheses make no node and no ROOT, since parseOr is called rather than
            // parseClauseExpression.
            ELNode expression = parseOr();
            consume(TokenType.RIGHT_PAREN);
            return expression;
        case VARIABLE:
            // A variable starts a path; next() consumes it and gives it to parsePathRest.
            return parsePathRest(next());
        case HPATH:
            // A reserved keyword or an '@' annotation cannot start an expression, and falls into
            // the default error.
            if (!MqlConstants.isReservedKeyword(token.getImage()) && !token.getImage().startsWith("@")) { //$NON-NLS-1$
                next();
                // A '(' right after the name makes a call; otherwise the name is the first step of
                // a path.
                return la(1).getType() == TokenType.LEFT_PAREN ? parseCall(token) : parsePathRest(token);
            }
            // a keyword cannot start an expression
        default:
            // The token is reported with <expression> as the single expected item.
            throw new ParseException(token, Collections.singletonList(EXPRESSION));
        }
    }

    /** The rest of a path after its first step: [predicate] and .step, in any order. */
    private ELNode parsePathRest(Token first) throws ParseException {
        // The first step may become an AggVariableNode; later steps are always plain nodes.
        ELNode firstNode = pathStep(first, true);
        // Only a following '[' starts the predicate loop; otherwise the single step node is
        // returned as it is, and a '.' after it is left for the caller.
        if (la(1).getType() != TokenType.LEFT_SQ_BRACKET) {
            return firstNode;
        }
        // The wrapper takes the first step's image and holds the steps and predicates in the order
        // they are read.
        HPathNodeWithPredicates pathNode = new HPathNodeWithPredicates(firstNode.getImage());
        pathNode.addPathNode(firstNode);
        while (true) {
            if (la(1).getType() == TokenType.LEFT_SQ_BRACKET) {
                consume(TokenType.LEFT_SQ_BRACKET);
                // The depth counts nested predicates so that parseCall knows it is inside one; it
                // is decremented only when the predicate parses.
                predicateDepth++;
                ELNode predicate = parseClauseExpression();
                predicateDepth--;
                // A predicate inside a parameterized WITH body is tagged so that calls to
                // parameterized WITHs are flagged.
                if (mqlContext() != null && mqlContext().isParameterizedWithDefinitionInProgress()) {
                    predicate.addTag(ELNodeTags.NO_PARAMETERIZED_WITH_CALL);
                }
                pathNode.addArrayPredicate(predicate);
                consume(TokenType.RIGHT_SQ_BRACKET);
            } else if (la(1).getType() == TokenType.DOT
                    && (la(2).getType() == TokenType.HPATH || la(2).getType() == TokenType.VARIABLE)) {
                consume(TokenType.DOT);
                pathNode.addPathNode(pathStep(next(), false));
            } else {
                return pathNode;
            }
        }
    }

    /**
     * A path step. In a grouped query's SELECT or HAVING, a path that starts with the GROUP AS
     * name, a key alias or an alias of the FROM is an AggVariableNode of that kind.
     */
    private ELNode pathStep(Token token, boolean first) {
        // The image has its escapes decoded before it is stored and before alias lookup.
        String image = image(token);
        ELNodeType type = token.getType() == TokenType.VARIABLE ? ELNodeType.VARIABLE : ELNodeType.HPATH;
        QueryState state = queryStates.peek();
        ELNode node = null;
        if (first && state != null && state.aggScope) {
            // The head is the text before the first '.' or '['; for example, "g.total" and "g[1]"
            // both give "g".
            String head = image.split("[.\\[]")[0]; //$NON-NLS-1$
            // Order decides a name listed twice: GROUP AS gives AGGREGATION first, then a key
            // alias gives STANDARD, then a FROM alias gives ERROR; a head in none of them gives a
            // plain node.
            AggVariableNode.Kind kind = head.equals(state.groupAs) ? AggVariableNode.Kind.AGGREGATION
                    : state.keyAliases.contains(head) ? AggVariableNode.Kind.STANDARD
                            : state.fromAliases.contains(head) ? AggVariableNode.Kind.ERROR : null;
            node = kind != null ? new AggVariableNode(type, image, kind) : null;
        }
        // Outside the aggregation scope, or for an unlisted head, the factory makes a VARIABLE or
        // HPATH node.
        node = node != null ? node : nodeFactory.createNode(type, image);
        node.setRange(range(token, token));
        return node;
    }

    /** NAME(args): a parameterized WITH call, or a function call the context must define. */
    private ELNode parseCall(Token name) throws ParseException {
        // Arguments are comma-separated expressions read with parseOr, so none gets a ROOT node;
        // "f()" has none.
        consume(TokenType.LEFT_PAREN);
        List<ELNode> arguments = new ArrayList<>();
        if (la(1).getType() != TokenType.RIGHT_PAREN) {
            do {
                arguments.add(parseOr());
            } while (consumeIf(TokenType.COMMA));
        }
        consume(TokenType.RIGHT_PAREN);
        String image = image(name);
        MqlParsingContext context = mqlContext();
        ELNode node;
        // A name the MQL context knows as a parameterized WITH takes precedence over the function
        // check.
        if (context != null && context.isParameterizedWithCall(image)) {
            // A parameterized WITH call inside a path predicate is rejected while a parameterized
            // WITH is being defined.
            if (predicateDepth > 0 && context.isParameterizedWithDefinitionInProgress()) {
                throw semanticError(name, "MqlParserError.parameterizedWithCallNotAllowed", image); //$NON-NLS-1$
            }
            node = new ParameterizedWithCallNode(image);
        } else if (parsingContext.hasDefinedFunctions() && !parsingContext.isDefinedFunction(image)) {
            Location location = range(name, name).getBeginLocation();
            // The message gets the name, the argument count, and the line and column; the count is
            // also stored on the exception.
            ParseException e = new ParseException(ParserExceptionType.UNKNOWN_FUNCTION,
                    Messages.getMessage("MqlParserError.unknownFunction", image, arguments.size(), //$NON-NLS-1$
                            location.getLine(), location.getColumn()),
                    name, Collections.emptyList());
            e.setUnknownFuncArgCount(arguments.size());
            throw e;
        } else {
            node = nodeFactory.createNode(ELNodeType.FUNCTION_CALL, image);
        }
        // The arguments become the node's children in the order written.
        arguments.forEach(node::addChild);
        // The range runs from the name to the closing ')'.
        node.setRange(range(name, lastConsumedToken));
        return node;
    }

    /** ( query ) followed by any number of [INTEGER] array indexes. */
    private ELNode parseSubQuery() throws ParseException {
        Token begin = consume(TokenType.LEFT_PAREN);
        // The scope is checked before parseQuery pushes the sub-query's own state, so the tag
        // reflects the enclosing query.
        BaseQueryELNode queryNode = new BaseQueryELNode(ELNodeType.EXTERNAL, null);
        if (queryStates.peek() != null && queryStates.peek().aggScope) {
            queryNode.addTag(ELNodeTags.AGG_CTX);
        }
        // The sub-query context is entered and marked as parsing before the inner query, and
        // exited after its closing ')'.
        mql(MqlParsingContext::enterSubQueryContext);
        mql(MqlParsingContext::parsingSubQuery);
        // root = false, so a SELECT * inside does not set selectAll.
        parseQuery(modelFactory.createQueryContext(queryNode), false);
        Token end = consume(TokenType.RIGHT_PAREN);
        mql(MqlParsingContext::exitSubQueryContext);
        // Each index replaces the stored one and moves the range's end. For example, "(q)[0][2]"
        // leaves index 2, the last-index range of "[2]", and a range ending at its ']'.
        while (la(1).getType() == TokenType.LEFT_SQ_BRACKET && la(2).getType() == TokenType.INTEGER_LITERAL) {
            Token indexBegin = consume(TokenType.LEFT_SQ_BRACKET);
            int index = Integer.parseInt(consume(TokenType.INTEGER_LITERAL).getImage());
            end = consume(TokenType.RIGHT_SQ_BRACKET);
            queryNode.setLastIndexRange(range(indexBegin, end));
            queryNode.setArrayIndex(index);
        }
        Range range = range(begin, end);
        // The range is given as four numbers: begin line, begin column, end line, end column.
        queryNode.setRange(range.getBeginLocation().getLine(), range.getBeginLocation().getColumn(),
                range.getEndLocation().getLine(), range.getEndLocation().getColumn());
        return queryNode;
    }

    private ELNode leaf(ELNodeType type, Token token) {
        // The token's raw image is kept, escapes included.
        ELNode node = nodeFactory.createNode(type, token.getImage());
        node.setRange(range(token, token));
        return node;
    }

    private ELNode unary(ELNodeType type, Token operator, ELNode operand) {
        // The node's image is the operator's text, and its range runs from the operator to the
        // operand's full end.
        ELNode node = nodeFactory.createNode(type, operator.getImage());
        node.addChild(operand);
        node.setRange(new Range(range(operator, operator).getBeginLocation(), operand.getFullRange().getEndLocation()));
        return node;
    }

    private ELNode binary(ELNodeType type, Token operator, ELNode left, ELNode right) {
        // The range runs from the left operand's full start to the right's full end, so the
        // operator is inside it.
        ELNode node = nodeFactory.createNode(type, operator.getImage());
        node.addChild(left);
        node.addChild(right);
        node.setRange(new Range(left.getFullRange().getBeginLocation(), right.getFullRange().getEndLocation()));
        return node;
    }

    /** Looks the token type up in pairs of (token type, node type); null when absent. */
    private static ELNodeType operatorType(TokenType tokenType, Object... pairs) {
        // Keys sit at even indexes with their node types after them; the enum types are compared
        // by identity, and the first match wins.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i] == tokenType) {
                return (ELNodeType) pairs[i + 1];
            }
        }
        return null;
    }

    /*
     * Tokens
     */

    /** The k-th token ahead, k >= 1, read from the lexer when needed. */
    private Token la(int k) {
        // The buffer grows until it holds position + k tokens, or stops at EOF. For example, with
        // tokens [x, EOF] and position 1, la(3) returns EOF.
        while (tokens.size() < position + k) {
            Token last = tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);
            if (last != null && last.getType() == TokenType.EOF) {
                return last;
            }
            Token token = lexer.getNextToken();
            tokens.add(token);
            // the lexer hands the token after an invalid run over only through this link
            if (token instanceof InvalidToken && token.getNextToken() != null) {
                // The linked token goes into the buffer right after the invalid one, keeping token
                // order.
                tokens.add(token.getNextToken());
            }
        }
        return tokens.get(position + k - 1);
    }

    private Token next() {
        Token token = la(1);
        // EOF is consumed only once; after that position stays, and every later next() returns EOF
        // again.
        if (token.getType() != TokenType.EOF || position < tokens.size()) {
            position++;
        }
        lastConsumedToken = token;
        return token;
    }

    private Token consume(TokenType type) throws ParseException {
        // A mismatch reports the token found with the single type expected.
        if (la(1).getType() != type) {
            throw error(la(1), type);
        }
        return next();
    }

    private boolean consumeIf(TokenType type) {
        // Consumes only on a match and reports nothing otherwise, so callers use it for optional
        // tokens.
        if (la(1).getType() == type) {
            next();
            return true;
        }
        return false;
    }

    /** A name: a path step that is not a reserved keyword. */
    private Token consumeName() throws ParseException {
        Token token = la(1);
        // VARIABLE tokens count as names too; a reserved keyword is rejected, and the failure
        // names HPATH as expected.
        if ((token.getType() != TokenType.HPATH && token.getType() != TokenType.VARIABLE)
                || MqlConstants.isReservedKeyword(token.getImage())) {
            throw error(token, TokenType.HPATH);
        }
        return next();
    }

    private boolean isKeyword(Token token, String keyword) {
        // Only HPATH tokens can be keywords, matched without regard to case; a variable or string
        // with the same text never matches.
        return token.getType() == TokenType.HPATH && token.getImage().equalsIgnoreCase(keyword);
    }

    private Token consumeKeyword(String keyword) throws ParseException {
        // A single keyword goes through consumeKeywords, so it is reported to the parsing context
        // like the composite ones.
        return consumeKeywords(keyword);
    }

    /** Consumes one keyword, or the parts of a composite keyword such as GROUP BY. */
    private Token consumeKeywords(String... keywords) throws ParseException {
        // All parts are checked by lookahead before anything is consumed, so a failure consumes no
        // token.
        Token first = la(1);
        for (int i = 0; i < keywords.length; i++) {
            if (!isKeyword(la(i + 1), keywords[i])) {
                // once the first part is read, the next part is what is expected
                throw new ParseException(la(i + 1), Collections.singletonList(i == 0 ? String.join("_", keywords) : keywords[i])); //$NON-NLS-1$
            }
        }
        try {
            if (keywords.length == 1) {
                // The context sees the keyword before its tokens are consumed; a context refusal
                // becomes a syntax error at the first token.
                parsingContext.consumeKeyword(keywords[0]);
            } else {
                parsingContext.consumeCompositeKeyword(keywords);
            }
        } catch (ParsingContextException e) {
            throw new ParseException(ParserExceptionType.SYNTAX_ERROR, null, first,
                    Collections.singletonList(String.join("_", keywords))); //$NON-NLS-1$
        }
        // One token is consumed per part, which sets lastConsumedToken to the last part.
        for (int i = 0; i < keywords.length; i++) {
            next();
        }
        return first;
    }

    private Token previous(Token token) {
        // Swaps an EOF for the token before it when the EOF has one, so ranges end at real text.
        return token.getType() == TokenType.EOF && token.getPreviousToken() != null ? token.getPreviousToken() : token;
    }

    private ParseException error(Token found, TokenType... expected) {
        List<String> items = new ArrayList<>();
        for (TokenType type : expected) {
            // Each expected type's display text comes from tokenImage at the type's ordinal.
            items.add(tokenImage[type.ordinal()]);
        }
        return new ParseException(found, items);
    }

    private ParseException semanticError(Token token, String key, Object... args) {
        Location location = range(token, token).getBeginLocation();
        // The line and column are appended after the message arguments, so an annotation message
        // gets (name, line, column).
        Object[] all = Arrays.copyOf(args, args.length + 2);
        all[args.length] = location.getLine();
        all[args.length + 1] = location.getColumn();
        return new ParseException(ParserExceptionType.SYNTAX_ERROR, Messages.getMessage(key, all), token,
                Collections.emptyList());
    }

    /** The image with its \\uXXXX escapes turned back into the characters they stand for. */
    private String image(Token token) {
        // Each escape is replaced by the char its hex digits give; quoteReplacement makes a
        // decoded '$' or backslash count as plain text, not a group reference.
        Matcher matcher = UNICODE_ESCAPE.matcher(token.getImage());
        StringBuffer buf = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buf, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        // The text after the last escape is appended; an image with no escape comes back
        // unchanged.
        return matcher.appendTail(buf).toString();
    }

    /** The range from the start of one token to the end of another, in the caller's text. */
    private Range range(Token begin, Token end) {
        // Spans from the begin token's first char to the end token's last char, in the lexer's
        // coordinates.
        Range range = new Range(new Location(begin.getBeginLine(), begin.getBeginColumn()),
                new Location(end.getEndLine(), end.getEndColumn()));
        // With DSL content, the range is mapped to the caller's text; otherwise the lexer's range
        // is returned.
        return dslContent != null ? dslContent.getOriginalRange(range) : range;
    }

    /*
     * Model and contexts
     */

    private MqlParsingContext mqlContext() {
        // Null when the context is a plain ParsingContext, which turns every mql() call into a
        // no-op.
        return parsingContext instanceof MqlParsingContext ? (MqlParsingContext) parsingContext : null;
    }

    /** Runs a call on the MQL parsing context when the parser has one. */
    private void mql(Consumer<MqlParsingContext> call) {
        // The call is skipped when the parser has no MQL context.
        if (mqlContext() != null) {
            call.accept(mqlContext());
        }
    }

    /**
     * Applies a rule of the model. A broken rule reaches the caller as an MqlParserException with
     * the rule's range, or the node's; with no model it is passed over.
     */
    private void apply(Runnable action, Object at) {
        // Only MqlModelException is caught; other exceptions from the rule pass through.
        try {
            action.run();
        } catch (MqlModelException e) {
            if (!noModel) {
                // The range is chosen in order: the exception's own, the node's, the span from the
                // token to the last token consumed, else null.
                Range range = e.getRange() != null ? e.getRange()
                        : at instanceof AbstractMqlNode ? ((AbstractMqlNode) at).getRange()
                                : at instanceof Token ? range((Token) at, lastConsumedToken) : null;
                // With no model, the exception is swallowed and the parse goes on.
                throw new MqlParserException(e.getMessage(), e, dslContent, range);
            }
        }
    }

    /** Runs a check of the parsing context; with no model its failure is passed over. */
    private void semantic(Runnable check) {
        try {
            // Only MqlParserException is caught; with a model it is thrown again unchanged.
            check.run();
        } catch (MqlParserException e) {
            if (!noModel) {
                throw e;
            }
        }
    }
}

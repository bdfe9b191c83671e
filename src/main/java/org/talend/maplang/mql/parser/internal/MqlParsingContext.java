/*
 * Tracks the nested parsing state of an MQL query while a parser walks it, and uses the keywords
 * consumed in the current query block to compute which keywords may come next. Query blocks, block
 * items and expressions each keep a current context plus a stack of enclosing ones, so every enter
 * call must be matched by an exit in reverse order. Subqueries instead keep their current context
 * at the top of their own stack. The keyword-consumption overrides record each keyword in the
 * current query block, and getExpectedKeywords feeds that history into populateExpectedKeywords.
 * Parameterized-with definitions and annotation calls are single, non-nested sessions guarded by
 * enter/exit pairs, and misuse is reported through throwParserContextException.
 */
package org.talend.maplang.mql.parser.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.el.parser.internal.ParsingContextException;
import org.talend.maplang.mql.parser.Messages;
import org.talend.maplang.mql.parser.MqlConstants;
import org.talend.maplang.mql.parser.MqlParserException;
import org.talend.maplang.mql.parser.annotations.DsqlAnnotations;
import org.talend.maplang.mql.parser.model.annotations.AnnotationType;

/**
 * Extends the generic ParsingContext with query-level state; the superclass supplies the keyword
 * check, function lookup, clearing of expected items and the fallback list of expected keywords.
 */
public class MqlParsingContext extends ParsingContext {
    /**
     * Source text passed to MqlParserException together with a Range, so duplicate or invalid
     * parameterized-with names are reported at their position.
     */
    private DslContent dslContent;

    /**
     * Holds the enclosing query blocks only; the innermost block lives in currentQueryBlockContext
     * and is pushed here when a nested block is entered.
     */
    private Stack<ParsingQueryBlockContext> queryBlockContextStack = new Stack<>();
    private ParsingQueryBlockContext currentQueryBlockContext = null;
    /**
     * Snapshot of the block most recently exited, kept after that block is popped so callers can
     * still inspect its consumed keywords.
     */
    private ParsingQueryBlockContext lastVisitedQueryBlockContext = null;

    private Stack<BlockItemContext> blockItemContextStack = new Stack<>();
    private BlockItemContext currentBlockItemContext = null;

    /**
     * Same pattern as query blocks: the stack holds the enclosing expression contexts, never the
     * current one.
     */
    private Stack<ParsingExprContext> exprContextStack = new Stack<>();

    private ParsingExprContext currentExprContext = null;

    /**
     * Unlike the other chains, the top of this stack is itself the current subquery context.
     */
    private Stack<SubQueryContext> subQueryContextStack = new Stack<>();

    /**
     * Non-null exactly while a definition is open between enterParameterizedWithDefinition and
     * exitParameterizedWithDefinition.
     */
    private ParameterizedWithDefinition parameterizedWithDefinition;
    /**
     * Names registered as parameterized withs, stored lowercased so lookups and duplicate checks
     * ignore case.
     */
    private Set<String> parameterizedWiths = new HashSet<>();
    private Set<String> undefinedParameterizedWithCalls = new HashSet<>();

    /**
     * Optional annotation catalogue; the annotation queries below answer false or null while it is
     * unset.
     */
    private DsqlAnnotations dsqlAnnotations;
    /**
     * The one annotation call being parsed, or null; calls cannot nest.
     */
    private AnnotationCall annotationCall = null;

    public MqlParsingContext(DslContent dslContent) {
        this.dslContent = dslContent;
    }

    public void setDsqlAnnotations(DsqlAnnotations dsqlAnnotations) {
        this.dsqlAnnotations = dsqlAnnotations;
    }

    /*
     * ParameterizedWith definition methods
     */

    public void enterParameterizedWithDefinition() {
        // Definitions cannot nest: entering while one is open throws instead of discarding the
        // open one.
        if (this.parameterizedWithDefinition != null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.parameterizedWithDefinitionInProgress"));
        }
        this.parameterizedWithDefinition = new ParameterizedWithDefinition();
    }

    /**
     * Requires an open definition; the name goes onto the definition object, not into
     * parameterizedWiths.
     */
    public void registerParameterizedWithName(String name) {
        if (this.parameterizedWithDefinition == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.parameterizedWithDefinitionNotInProgress"));
        }
        this.parameterizedWithDefinition.setName(name);
    }

    public void registerParameterizedWith(String name, Range range) {
        if (this.parameterizedWithDefinition == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.parameterizedWithDefinitionNotInProgress"));
        }
        // Names are compared lowercased, so registering "Foo" after "foo" throws the duplicate
        // error located at range; the duplicate check runs before the clash check against
        // functions the superclass knows.
        if (this.parameterizedWiths.contains(name.toLowerCase())) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.duplicatedParameterizedWith", name), dslContent, range);
        }
        if (super.isDefinedFunction(name)) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidParameterizedWith", name), dslContent, range);
        }
        // Reached only after both checks pass, so a rejected name leaves the set unchanged.
        this.parameterizedWiths.add(name.toLowerCase());
    }

    public void exitParameterizedWithDefinition() {
        if (this.parameterizedWithDefinition == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.parameterizedWithDefinitionNotInProgress"));
        }
        // Clearing the definition leaves the names it registered in parameterizedWiths, so they
        // stay recognised afterwards.
        this.parameterizedWithDefinition = null;
    }

    public boolean isParameterizedWithDefinitionInProgress() {
        return this.parameterizedWithDefinition != null;
    }

    public boolean isParameterizedWithCall(String functionName) {
        // Case-insensitive lookup against the names registered so far, so a call is recognised
        // only once its name has been registered.
        return this.parameterizedWiths.contains(functionName.toLowerCase());
    }

    public void registerUndefinedParameterizedWithCall(String name) {
        // Kept in a set, so repeated calls with the same name are recorded once.
        this.undefinedParameterizedWithCalls.add(name);
    }

    /*
     * BlockItem methods
     */
    public void enterBlockItemContext() {
        BlockItemContext blockItemContext = new BlockItemContext();
        // The current item is saved before being replaced; the first item of a chain is never
        // pushed, so the stack holds only enclosing items.
        if (currentBlockItemContext != null) {
            blockItemContextStack.push(currentBlockItemContext);
        }
        this.currentBlockItemContext = blockItemContext;
    }

    public void exitBlockItemContext() {
        // Restores the enclosing item, or clears the chain when the outermost item exits; exiting
        // with nothing open just leaves the current item null.
        if (!blockItemContextStack.isEmpty()) {
            this.currentBlockItemContext = blockItemContextStack.pop();
        } else {
            this.currentBlockItemContext = null;
        }
    }

    /*
     * Query block methods
     */

    public void enterQueryBlockContext() {
        ParsingQueryBlockContext queryBlockContext = new ParsingQueryBlockContext();
        // Same save-then-replace step as block items, so nested query blocks resume their parent
        // on exit.
        if (this.currentQueryBlockContext != null) {
            this.queryBlockContextStack.push(this.currentQueryBlockContext);
        }
        this.currentQueryBlockContext = queryBlockContext;
    }

    public boolean hasQueryBlockContext() {
        return this.currentQueryBlockContext != null;
    }

    public void exitQueryBlockContext() {
        // A copy is taken before the block is dropped, and this is the only place
        // lastVisitedQueryBlockContext is set; a block must be current here, since copy is called
        // on it.
        this.lastVisitedQueryBlockContext = this.currentQueryBlockContext.copy();
        if (!this.queryBlockContextStack.isEmpty()) {
            this.currentQueryBlockContext = this.queryBlockContextStack.pop();
        } else {
            this.currentQueryBlockContext = null;
        }
    }

    public boolean hasLastVisitedQueryBlockContext() {
        return this.lastVisitedQueryBlockContext != null;
    }

    public ParsingQueryBlockContext getLastVisitedQueryBlockContext() {
        return this.lastVisitedQueryBlockContext;
    }

    /*
     * Assignment contexts methods
     */
    public void enterAssignmentContext() {
        // Assignments live on the current block item, so one must be open; a second enter replaces
        // any assignment context already on that item.
        if (this.currentBlockItemContext == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidBlockItemContext"));
        }
        AssignmentContext assignmentContext = new AssignmentContext();
        this.currentBlockItemContext.setAssignmentContext(assignmentContext);
    }

    public void exitAssignmentContext() {
        // Only clears the assignment on the current item; like enterAssignmentContext it expects a
        // block item to be open.
        this.currentBlockItemContext.setAssignmentContext(null);
    }

    public void setAssignmentTarget(String target) {
        if (this.currentBlockItemContext == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidBlockItemContext"));
        }
        // Both checks are needed: the target is stored in the assignment context of the current
        // block item, and either one may be missing.
        if (this.currentBlockItemContext.getAssignmentContext() == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAssignmentContext"));
        }
        this.currentBlockItemContext.getAssignmentContext().setTarget(target);
    }

    public boolean hasCurrentBlockContext() {
        return this.currentBlockItemContext != null;
    }

    public BlockItemContext getCurrentBlockContext() {
        return this.currentBlockItemContext;
    }

    /*
     * Expr context methods
     */

    public void enterExprContext() {
        ParsingExprContext exprContext = new ParsingExprContext();
        // Same save-then-replace step as the other chains; the new context is empty, so only
        // nesting depth is tracked.
        if (this.currentExprContext != null) {
            this.exprContextStack.push(this.currentExprContext);
        }
        this.currentExprContext = exprContext;
    }

    public boolean hasExprContext() {
        return this.currentExprContext != null;
    }

    public ParsingExprContext getCurrentExprContext() {
        return this.currentExprContext;
    }

    public void exitExprContext() {
        // Exiting with no expression open is an error here, unlike the block item chain, which
        // tolerates it.
        if (this.currentExprContext == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidExprContext"));
        }

        if (!this.exprContextStack.isEmpty()) {
            this.currentExprContext = this.exprContextStack.pop();
        } else {
            this.currentExprContext = null;
        }
    }

    /*
     * SubQuery context methods
     */
    public void enterSubQueryContext() {
        // Each subquery gets a fresh context on top of the stack, with parsingSubQuery false until
        // parsingSubQuery() is called.
        SubQueryContext subQueryContext = new SubQueryContext();
        this.subQueryContextStack.push(subQueryContext);
    }

    public boolean hasSubQueryContext() {
        return !this.subQueryContextStack.isEmpty();
    }

    public SubQueryContext getCurrentSubQueryContext() {
        // Peeks without checking; callers should test hasSubQueryContext first, since peek on an
        // empty Stack throws EmptyStackException.
        return this.subQueryContextStack.peek();
    }

    public void parsingSubQuery() {
        if (this.subQueryContextStack.isEmpty()) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidSubQueryContext"));
        }
        // Marks only the innermost subquery; an empty stack is rejected first.
        this.subQueryContextStack.peek().setParsingSubQuery(true);
    }

    public boolean isParsingSubQuery() {
        // Looks only at the innermost subquery, so a flagged outer context does not count once an
        // unflagged inner one is entered.
        return !this.subQueryContextStack.isEmpty() && this.subQueryContextStack.peek().isParsingSubQuery();
    }

    public void exitSubQueryContext() {
        if (this.subQueryContextStack.isEmpty()) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidSubQueryContext"));
        }
        this.subQueryContextStack.pop();
    }

    /*
     * Override methods
     */
    @Override
    public void consumeKeyword(String keyword) throws ParsingContextException {
        // The superclass check runs first, so if it throws, the keyword is not recorded in the
        // query block.
        checkExpectedKeyword(keyword);

        // Outside a query block the keyword is checked but not recorded anywhere in this class.
        if (this.currentQueryBlockContext != null) {
            this.currentQueryBlockContext.setConsumed(keyword);
        }

        clearExpectedItems(false);
    }

    @Override
    public void consumeCompositeKeyword(String... keywords) throws ParsingContextException {
        // Every part is checked before any is recorded, so a composite keyword is recorded whole
        // or not at all.
        for (String keyword : keywords) {
            checkExpectedKeyword(keyword);
        }

        if (this.currentQueryBlockContext != null) {
            // Goes through setConsumed's multi-keyword path, which appends each part even when it
            // repeats the last recorded one.
            this.currentQueryBlockContext.setConsumed(keywords);
        }

        clearExpectedItems(false);
    }

    @Override
    public List<String> getExpectedKeywords(boolean bypassConsumed) {
        List<String> result = new ArrayList<>();
        // The query-block list is used inside a query block unless a block item without an
        // assignment is open; in that case, or outside any block, the superclass decides.
        // bypassConsumed is only forwarded to the superclass.
        if (this.currentQueryBlockContext != null && (this.currentBlockItemContext == null || this.currentBlockItemContext.hasAssignmentContext())) {
            result.addAll(populateExpectedKeywords(this.currentQueryBlockContext));
        } else {
            result.addAll(super.getExpectedKeywords(bypassConsumed));
        }
        return result;
    }

    /*
     * Internal methods
     */

    protected boolean isIterClause(ParsingQueryBlockContext queryBlockContext, String iterClause) {
        // True when the history ends with the iteration keyword, optionally followed by AS and/or
        // INDEX in either order; for example [from, index, as] matches the last alternative.
        return queryBlockContext.isLastConsumed(iterClause) || queryBlockContext.areLastConsumed(iterClause, MqlConstants.AS)
                || queryBlockContext.areLastConsumed(iterClause, MqlConstants.INDEX)
                || queryBlockContext.areLastConsumed(iterClause, MqlConstants.AS, MqlConstants.INDEX)
                || queryBlockContext.areLastConsumed(iterClause, MqlConstants.INDEX, MqlConstants.AS);
    }

    protected boolean isRecursiveIterClause(ParsingQueryBlockContext queryBlockContext, String iterClause) {
        // Same shapes as isIterClause, but RECURSIVE must directly follow the iteration keyword,
        // so [unnest, recursive, as] matches while [unnest, as, recursive] does not.
        return queryBlockContext.areLastConsumed(iterClause, MqlConstants.RECURSIVE)
                || queryBlockContext.areLastConsumed(iterClause, MqlConstants.RECURSIVE, MqlConstants.AS)
                || queryBlockContext.areLastConsumed(iterClause, MqlConstants.RECURSIVE, MqlConstants.INDEX)
                || queryBlockContext.areLastConsumed(iterClause, MqlConstants.RECURSIVE, MqlConstants.AS, MqlConstants.INDEX)
                || queryBlockContext.areLastConsumed(iterClause, MqlConstants.RECURSIVE, MqlConstants.INDEX, MqlConstants.AS);
    }

    protected boolean isJoinClause(ParsingQueryBlockContext queryBlockContext) {
        // A join whose ON has just been consumed; AS and INDEX are accepted only in the
        // AS-then-INDEX order.
        return queryBlockContext.areLastConsumed(MqlConstants.JOIN, MqlConstants.ON)
                || queryBlockContext.areLastConsumed(MqlConstants.JOIN, MqlConstants.AS, MqlConstants.ON)
                || queryBlockContext.areLastConsumed(MqlConstants.JOIN, MqlConstants.INDEX, MqlConstants.ON)
                || queryBlockContext.areLastConsumed(MqlConstants.JOIN, MqlConstants.AS, MqlConstants.INDEX, MqlConstants.ON);
    }

    /**
     * Clause groups that several branches of populateExpectedKeywords offer together; add drops
     * any repeats.
     */
    protected void addWhereLetSet(List<String> result) {
        add(result, MqlConstants.WHERE);
        add(result, MqlConstants.LET);
        add(result, MqlConstants.SET);
    }

    protected void addHavingLetSet(List<String> result) {
        add(result, MqlConstants.HAVING);
        add(result, MqlConstants.LET);
        add(result, MqlConstants.SET);
    }

    protected void addJoinClauses(List<String> result) {
        add(result, MqlConstants.JOIN);
        add(result, MqlConstants.INNER_JOIN);
        add(result, MqlConstants.LEFT_OUTER_JOIN);
    }

    /**
     * Builds the list from independent checks on the block's keyword history. Several checks can
     * fire at once, and add removes duplicates while keeping first-seen order. SELECT is offered
     * unless a check clears addSelect. With an empty history the result is FROM, WITH, SET,
     * SELECT. Right after FROM it is AS, INDEX, UNNEST, WHERE, LET, SET, JOIN, INNER_JOIN,
     * LEFT_OUTER_JOIN, GROUP_BY, RECURSIVE_ON, SELECT.
     */
    public List<String> populateExpectedKeywords(ParsingQueryBlockContext queryBlockContext) {
        List<String> result = new ArrayList<>();

        boolean addSelect = true;

        // FROM WITH SET
        if (!queryBlockContext.isConsumed(MqlConstants.FROM)) {
            // Until FROM appears, a block can still start with FROM, WITH or SET.
            add(result, MqlConstants.FROM);
            add(result, MqlConstants.WITH);
            add(result, MqlConstants.SET);
        }

        // AS, INDEX
        if (queryBlockContext.lastConsumedIsOneOf(MqlConstants.FROM, MqlConstants.UNNEST, MqlConstants.JOIN)) {
            add(result, MqlConstants.AS);
            add(result, MqlConstants.INDEX);
        }

        // INDEX
        if (queryBlockContext.areLastConsumed(MqlConstants.FROM, MqlConstants.AS)
                || queryBlockContext.areLastConsumed(MqlConstants.UNNEST, MqlConstants.AS)
                || queryBlockContext.areLastConsumed(MqlConstants.JOIN, MqlConstants.AS)) {
            // After an AS on an iteration or a join, INDEX may still follow.
            add(result, MqlConstants.INDEX);
        }

        // UNNEST, WHERE, LET, SET, JOIN, GROUP BY, RECURSIVE ON
        if (isIterClause(queryBlockContext, MqlConstants.FROM) || isIterClause(queryBlockContext, MqlConstants.UNNEST)) {
            add(result, MqlConstants.UNNEST);
            addWhereLetSet(result);
            addJoinClauses(result);
            add(result, MqlConstants.GROUP_BY);
            add(result, MqlConstants.RECURSIVE_ON);
        }

        // UNNEST, WHERE, LET, SET, JOIN, GROUP BY, DEPTH, PARENT
        if (isRecursiveIterClause(queryBlockContext, MqlConstants.FROM) || isRecursiveIterClause(queryBlockContext, MqlConstants.UNNEST)) {
            add(result, MqlConstants.UNNEST);
            addWhereLetSet(result);
            addJoinClauses(result);
            add(result, MqlConstants.GROUP_BY);
            add(result, MqlConstants.DEPTH);
            add(result, MqlConstants.PARENT);
        }

        // WHERE, LET, SET, GROUP BY
        if (isJoinClause(queryBlockContext)) {
            addWhereLetSet(result);
            add(result, MqlConstants.GROUP_BY);
        }

        // UNNEST, WHERE, LET, SET, JOIN, GROUP BY
        if (queryBlockContext.isLastConsumed(MqlConstants.LET) && !queryBlockContext.areConsumedInSequence(MqlConstants.GROUP, MqlConstants.BY)) {
            add(result, MqlConstants.UNNEST);
            addWhereLetSet(result);
            addJoinClauses(result);
            add(result, MqlConstants.GROUP_BY);
        }

        // UNNEST, WHERE, LET, SET, JOIN, GROUP BY
        if (queryBlockContext.isLastConsumed(MqlConstants.SET) && queryBlockContext.isConsumed(MqlConstants.FROM)
                && !queryBlockContext.areConsumedInSequence(MqlConstants.GROUP, MqlConstants.BY)) {
            add(result, MqlConstants.UNNEST);
            addWhereLetSet(result);
            addJoinClauses(result);
            add(result, MqlConstants.GROUP_BY);

        }

        // UNNEST, JOIN, GROUP BY
        if (queryBlockContext.isLastConsumed(MqlConstants.WHERE) && !queryBlockContext.isConsumed(MqlConstants.JOIN)) {
            add(result, MqlConstants.UNNEST);
            addJoinClauses(result);
            add(result, MqlConstants.GROUP_BY);
        }

        // JOIN
        if (queryBlockContext.isLastConsumed(MqlConstants.INNER)) {
            add(result, MqlConstants.JOIN);
            add(result, MqlConstants.INNER_JOIN);
            // A dangling INNER must be completed by JOIN, so SELECT is not offered.
            addSelect = false;
        }

        // JOIN
        if (queryBlockContext.areLastConsumed(MqlConstants.LEFT, MqlConstants.OUTER)) {
            add(result, MqlConstants.JOIN);
            add(result, MqlConstants.LEFT_OUTER_JOIN);
            addSelect = false;
        }

        // ON
        if (queryBlockContext.isLastConsumed(MqlConstants.JOIN)) {
            
            // Besides AS and INDEX from the earlier check, ON is the only continuation of a bare
            // JOIN.
            add(result, MqlConstants.ON);
            addSelect = false;
        }

        // BY, or AS once GROUP BY is consumed
        if (queryBlockContext.isLastConsumed(MqlConstants.GROUP)) {
            // A GROUP after a GROUP BY already in the history, e.g. [from, group, by, group],
            // starts a GROUP AS, so AS is offered; otherwise GROUP must be followed by BY.
            if (queryBlockContext.areConsumedInSequence(MqlConstants.GROUP, MqlConstants.BY)) {
                add(result, MqlConstants.AS);
            } else {
                add(result, MqlConstants.BY);
            }
            addSelect = false;
        }

        // AS, GROUP AS, HAVING, LET, SET
        if (queryBlockContext.areLastConsumed(MqlConstants.GROUP, MqlConstants.BY)) {
            add(result, MqlConstants.AS);
            add(result, MqlConstants.GROUP_AS);
            addHavingLetSet(result);
        }

        // GROUP AS
        // HAVING, LET, SET
        if (queryBlockContext.areLastConsumed(MqlConstants.GROUP, MqlConstants.BY, MqlConstants.AS)) {
            add(result, MqlConstants.GROUP_AS);
            addHavingLetSet(result);
        }

        // HAVING, LET, SET
        if (queryBlockContext.areLastConsumed(MqlConstants.GROUP, MqlConstants.AS)) {
            addHavingLetSet(result);
        }

        // HAVING, LET, SET
        if (queryBlockContext.lastConsumedIsOneOf(MqlConstants.LET, MqlConstants.SET)
                && queryBlockContext.areConsumedInSequence(MqlConstants.GROUP, MqlConstants.BY)) {
            addHavingLetSet(result);
        }

        // BY
        if (queryBlockContext.isLastConsumed(MqlConstants.ORDER)) {
            add(result, MqlConstants.BY);
            addSelect = false;
        }

        // ASC, DESC
        if (queryBlockContext.areLastConsumed(MqlConstants.ORDER, MqlConstants.BY)) {
            add(result, MqlConstants.ASC);
            add(result, MqlConstants.DESC);
            addSelect = false;
        }

        // ORDER BY, LIMIT, OFFSET, UNION ALL
        if (queryBlockContext.isConsumed(MqlConstants.SELECT)) {
            if (!queryBlockContext.areConsumedInSequence(MqlConstants.ORDER, MqlConstants.BY)) {
                add(result, MqlConstants.ORDER_BY);
            }
            if (!queryBlockContext.isConsumed(MqlConstants.LIMIT)) {
                add(result, MqlConstants.LIMIT);
            }
            if (!queryBlockContext.isConsumed(MqlConstants.OFFSET)) {
                add(result, MqlConstants.OFFSET);
            }
            if (!queryBlockContext.areConsumedInSequence(MqlConstants.UNION, MqlConstants.ALL)) {
                add(result, MqlConstants.UNION_ALL);
            }
            addSelect = false;
        }

        // ALL
        if (queryBlockContext.isLastConsumed(MqlConstants.UNION)) {
            add(result, MqlConstants.ALL);
            addSelect = false;
        }

        if (addSelect) {
            add(result, MqlConstants.SELECT);
        }

        return result;
    }

    /*
     * Add the keyword only if the list does not already contain it
     */
    protected void add(List<String> result, String keyword) {
        // Keywords made of several words are listed with underscores, so a value "A B" becomes
        // "A_B"; the contains check keeps each key once.
        String key = keyword.replace(' ', '_');
        if (!result.contains(key)) {
            result.add(key);
        }
    }

    
    /*
     *    Annotation methods
     */
    
    public boolean isDefinedAnnotation(String name) {
        return this.dsqlAnnotations != null && this.dsqlAnnotations.isDefinedAnnotation(name);
    }

    public boolean isAnnotationOfType(String name, AnnotationType type) {
        return this.dsqlAnnotations != null && this.dsqlAnnotations.isAnnotationOfType(name, type);
    }

    public boolean isSingletonAnnotation(String name) {
        return this.dsqlAnnotations != null && this.dsqlAnnotations.isSingletonAnnotation(name);
    }

    public boolean isAnnotationWithParameters(String name) {
        return this.dsqlAnnotations != null && this.dsqlAnnotations.isAnnotationWithParameters(name);
    }

    public boolean isSupportedAnnotationParameter(String annotationName, String parameterName) {
        // "enabled" is accepted for every annotation, in any letter case, even when no catalogue
        // is set.
        if ("enabled".equals(parameterName.toLowerCase())) {
            return true;
        } else {
            return this.dsqlAnnotations != null && this.dsqlAnnotations.isSupportedParameter(annotationName, parameterName);
        }
    }

    public String[] getMandatoryAnnotationParameters(String name) {
        // Returns null rather than an empty array when no catalogue is set.
        return this.dsqlAnnotations != null ? this.dsqlAnnotations.getMandatoryAnnotationParameters(name) : null;
    }

    public void enterAnnotationCall() {
        // Only one annotation call may be open; entering another before exitAnnotationCall throws.
        if (this.annotationCall != null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationContext"));
        }
        this.annotationCall = new AnnotationCall();
    }

    public boolean isInAnnotationCall() {
        return this.annotationCall != null;
    }

    public void setAnnotationCallName(String name) {
        if (this.annotationCall == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationContext"));
        }
        this.annotationCall.setName(name);
    }

    public String getAnnotationCallName() {
        // Requires an open annotation call.
        return this.annotationCall.getName();
    }

    public void enterAnnotationParameterContext() {
        if (this.annotationCall == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationContext"));
        }
        // Replaces any parameter context already open on the call, dropping its name without
        // recording it.
        this.annotationCall.enterParameterContext();
    }

    public boolean hasAnnotationParameterContext() {
        return this.annotationCall != null && this.annotationCall.hasParameterContext();
    }

    public void setAnnotationParameterName(String name) {
        if (this.annotationCall == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationContext"));
        }
        this.annotationCall.setParameterName(name);
    }

    public String getAnnotationParameterName() {
        // Null outside a call; inside a call, a parameter context must be open.
        return this.annotationCall != null ? this.annotationCall.getParameterName() : null;
    }

    public void enterAnnotationParamExprContext() {
        // Parameter expressions are valid only inside an open parameter context of the current
        // call.
        if (!hasAnnotationParameterContext()) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationParameterContext"));
        }
        this.annotationCall.enterParamExprContext();
    }

    public boolean isInAnnotationParamExprContext() {
        return this.annotationCall != null && this.annotationCall.isInParamExprContext();
    }

    public void exitAnnotationParamExprContext() {
        if (!hasAnnotationParameterContext()) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationParameterContext"));
        }
        this.annotationCall.exitParamExprContext();
    }

    public void exitAnnotationParameterContext() {
        if (this.annotationCall == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationContext"));
        }
        // Exiting moves the parameter's name, lowercased, into the call's defined list, so the
        // name must have been set first.
        if (!this.annotationCall.hasParameterContext()) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationParameterContext"));
        }
        this.annotationCall.exitParameterContext();
    }

    public List<String> getDefinedAnnotationParameters() {
        // Null until the first parameter context of the call has been exited.
        return this.annotationCall != null ? this.annotationCall.getDefinedParameters() : null;
    }

    public boolean isAnnotationParameterDefined(String name) {
        // Case-insensitive, since defined names are stored lowercased.
        return this.annotationCall != null && this.annotationCall.isParameterDefined(name);
    }

    public void exitAnnotationCall() {
        if (this.annotationCall == null) {
            throwParserContextException(Messages.getMessage("MqlParsingContext.invalidAnnotationContext"));
        }
        // Discards the call together with its defined parameters; nothing carries over to the next
        // call.
        this.annotationCall = null;
    }
    
    /*
     * Exception management methods
     */
    
    protected void throwParserContextException(String message) {
        // MqlParserException must be unchecked, as neither this method nor its callers declare it;
        // because this never returns normally, each caller's guard stops before the dereference
        // that follows it.
        throw new MqlParserException(message);
    }

    protected void throwParserContextException(String message, DslContent dslContent, Range range) {
        throw new MqlParserException(message, dslContent, range);
    }

    /*
     * Internal classes
     */

    /*
     * Current parsing context for a query block
     */
    public static class ParsingQueryBlockContext {
        private List<String> consumedKeywords = new ArrayList<>();

        public void setConsumed(String... keywords) {
            // Entries are stored lowercased and every query lowercases its argument, so
            // comparisons ignore case; the multi-keyword path appends each part without the repeat
            // check.
            if (keywords.length == 1) {
                // a single keyword is not recorded twice in a row
                String key = keywords[0];
                if (this.consumedKeywords.size() == 0 || !this.consumedKeywords.get(this.consumedKeywords.size() - 1).equals(key.toLowerCase())) {
                    this.consumedKeywords.add(key.toLowerCase());
                }
            } else {
                for (String keyword : keywords) {
                    this.consumedKeywords.add(keyword.toLowerCase());
                }
            }
        }

        public boolean isConsumed(String keyword) {
            return this.consumedKeywords.contains(keyword.toLowerCase());
        }

        public boolean areConsumedInSequence(String... keywords) {
            // Finds only the first occurrence of the opening keyword and checks the words right
            // after it; for example, history [from, group, by] with (GROUP, BY) gives index 1, 1 +
            // 2 <= 3, and entry 2 is by, so the result is true.
            if (this.consumedKeywords.size() < keywords.length) {
                return false;
            }

            int index = this.consumedKeywords.indexOf(keywords[0].toLowerCase());
            if (index < 0 || index + keywords.length > this.consumedKeywords.size()) {
                return false;
            }
            for (int i = 1; i < keywords.length; i++) {
                if (!this.consumedKeywords.get(index + i).equals(keywords[i].toLowerCase())) {
                    return false;
                }
            }
            return true;
        }

        public boolean isLastConsumed(String keyword) {
            return !this.consumedKeywords.isEmpty() && this.consumedKeywords.get(this.consumedKeywords.size() - 1).equals(keyword.toLowerCase());
        }

        public boolean areLastConsumed(String... keywords) {
            // Compares the tail of the history with the arguments, walking back from the end; for
            // example, history [from, as, index] with (FROM, AS, INDEX) checks index, then as,
            // then from. Fewer recorded keywords than arguments gives false.
            int size = this.consumedKeywords.size();
            int length = keywords.length;

            if (size >= length) {
                for (int i = 1; i <= length; i++) {
                    if (!this.consumedKeywords.get(size - i).equals(keywords[length - i].toLowerCase())) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        public boolean lastConsumedIsOneOf(String... keywords) {
            if (!this.consumedKeywords.isEmpty()) {
                for (String keyword : keywords) {
                    if (this.consumedKeywords.get(this.consumedKeywords.size() - 1).equals(keyword.toLowerCase())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * The copy gets its own list, so later changes to either block's history do not show in
         * the other.
         */
        public ParsingQueryBlockContext copy() {
            ParsingQueryBlockContext copy = new ParsingQueryBlockContext();
            copy.consumedKeywords.addAll(this.consumedKeywords);
            return copy;
        }

    }

    /**
     * Context of an assignment within a block item. The target is stored to determine which AS is being parsed.
     */
    public static class AssignmentContext {
        private String target;

        public void setTarget(String target) {
            this.target = target;
        }

        public boolean hasTarget() {
            return this.target != null;
        }
    }

    public static class BlockItemContext {
        private AssignmentContext assignmentContext = null;

        public AssignmentContext getAssignmentContext() {
            return assignmentContext;
        }

        public void setAssignmentContext(AssignmentContext assignmentContext) {
            this.assignmentContext = assignmentContext;
        }

        public boolean hasAssignmentContext() {
            return this.assignmentContext != null;
        }

        /**
         * True while an assignment is open but no target has been set on it yet.
         */
        public boolean hasInvalidAssignmentContext() {
            return this.assignmentContext != null && !this.assignmentContext.hasTarget();
        }
    }

    /**
     * Carries no data; hasExprContext only tracks whether an expression context is open.
     */
    public static class ParsingExprContext {
        
    }

    public static class SubQueryContext {
        private boolean parsingSubQuery;

        public boolean isParsingSubQuery() {
            return parsingSubQuery;
        }

        public void setParsingSubQuery(boolean parsingSubQuery) {
            this.parsingSubQuery = parsingSubQuery;
        }

    }

    /**
     * Holds only the definition's name; the registered names themselves go into
     * parameterizedWiths.
     */
    private static class ParameterizedWithDefinition {
        private String name;

        public ParameterizedWithDefinition() {
        }
        
        public boolean hasName() {
            return this.name != null;
        }
        
        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
    
    /**
     * State of one annotation call: its name, the parameter currently being parsed, and the names
     * of parameters already finished.
     */
    private static class AnnotationCall {
        private String name;
        private AnnotationParameterContext parameterCtx;
        private List<String> definedParameters;

        public AnnotationCall() {
        }
        
        public void setName(String name) {
            this.name = name;
        }
        
        public String getName() {
            return this.name;
        }
        
        public void enterParameterContext() {
            this.parameterCtx = new AnnotationParameterContext();
        }
        
        public boolean hasParameterContext() {
            return this.parameterCtx != null;
        }
        
        public void setParameterName(String name) {
            // Requires an open parameter context, so enterParameterContext must come first.
            this.parameterCtx.setName(name);
        }
        
        public String getParameterName() {
            return this.parameterCtx.getName();
        }
        
        public List<String> getDefinedParameters() {
            return this.definedParameters;
        }
        
        public boolean isParameterDefined(String name) {
            return this.definedParameters != null && this.definedParameters.contains(name.toLowerCase());
        }
        
        public void enterParamExprContext() {
            this.parameterCtx.enterParamExprContext();
        }
        
        public boolean isInParamExprContext() {
            return this.parameterCtx != null && this.parameterCtx.isInParamExprContext();
        }
        
        public void exitParamExprContext() {
            this.parameterCtx.exitParamExprContext();
        }
        
        public void exitParameterContext() {
            if (this.definedParameters == null) {
                this.definedParameters = new ArrayList<>();
            }
            this.definedParameters.add(this.parameterCtx.getName().toLowerCase());
            this.parameterCtx = null;
        }
    }
    
    /**
     * One parameter of an annotation call: its name and whether its value expression is currently
     * being parsed.
     */
    private static class AnnotationParameterContext {
        private String name;
        private boolean paramExprContext;
        
        public AnnotationParameterContext() {
        }

        public void setName(String name) {
            this.name = name;
        }
        
        public String getName() {
            return this.name;
        }
        
        public void enterParamExprContext() {
            this.paramExprContext = true;
        }
        
        public boolean isInParamExprContext() {
            return this.paramExprContext;
        }
        
        public void exitParamExprContext() {
            this.paramExprContext = false;
        }
    }
}

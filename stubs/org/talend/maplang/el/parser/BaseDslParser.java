/*
 * Stand-in for the expression library's BaseDslParser (the library cannot be had here): keeps the
 * error message provider (the one given, else the subclass's default for the parsing context), the
 * EL node factory, the parsing-context set-up and the hook that checks each parsed expression.
 */
package org.talend.maplang.el.parser;

import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeFactory;

public abstract class BaseDslParser {

    private final ParserErrorMessageProvider errorMessageProvider;

    private ELNodeFactory nodeFactory;

    protected BaseDslParser() {
        this(null);
    }

    protected BaseDslParser(ParserErrorMessageProvider errorMessageProvider) {
        this.errorMessageProvider = errorMessageProvider;
    }

    protected abstract ParserErrorMessageProvider createDefaultParserErrorMessageProvider(ParsingContext parsingContext);

    public void setNodeFactory(ELNodeFactory nodeFactory) {
        this.nodeFactory = nodeFactory;
    }

    protected boolean hasNodeFactory() {
        return nodeFactory != null;
    }

    protected ELNodeFactory getNodeFactory() {
        return nodeFactory;
    }

    /** Extension point, called on each new parsing context before parsing starts. */
    protected void initParsingContext(ParsingContext parsingContext) {
    }

    protected String getErrorMessage(ParseExceptionDetails exceptionDetails, ParsingContext parsingContext,
            DslContent dslContent) {
        ParserErrorMessageProvider provider = errorMessageProvider != null ? errorMessageProvider
                : createDefaultParserErrorMessageProvider(parsingContext);
        return provider.getErrorMessage(exceptionDetails, dslContent);
    }

    /** Extension point, called with each expression of a parsed model. */
    protected void validateExprModel(ELNode node) {
    }
}

package org.talend.maplang.mql.parser.internal;

import java.util.ArrayList;
import java.util.List;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.ParserErrorMessageProvider;
import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.mql.parser.Messages;

/**
 * Default error messages of the MQL parser. A syntax error names the token found, its line and
 * column, and what was expected: the parser's tokens, and outside an expression the keywords that
 * the parsing context expects at that point. An error the parser described itself keeps its text.
 */
public class MqlParserErrorMessageProvider implements ParserErrorMessageProvider {

    private final ParsingContext parsingContext;

    public MqlParserErrorMessageProvider(ParsingContext parsingContext) {
        this.parsingContext = parsingContext;
    }

    @Override
    public String getErrorMessage(ParseExceptionDetails exceptionDetails, DslContent dslContent) {
        if (exceptionDetails.getMessage() != null) {
            return exceptionDetails.getMessage();
        }
        List<String> expected = new ArrayList<>(exceptionDetails.getExpectedItems());
        boolean inExpression = parsingContext instanceof MqlParsingContext
                && ((MqlParsingContext) parsingContext).hasExprContext();
        if (parsingContext != null && !inExpression) {
            for (String keyword : parsingContext.getExpectedKeywords(false)) {
                if (!expected.contains(keyword)) {
                    expected.add(keyword);
                }
            }
        }
        Location location = exceptionDetails.getLastRange().getBeginLocation();
        String found = exceptionDetails.getFoundImage() != null ? exceptionDetails.getFoundImage() : "EOF"; //$NON-NLS-1$
        return Messages.getMessage("MqlParserError.syntaxError", found, location.getLine(), location.getColumn(), //$NON-NLS-1$
                String.join(", ", expected)); //$NON-NLS-1$
    }
}

/*
 * Stand-in for the expression library's ParseExceptionDetails (the library cannot be had here):
 * what a parser knows of an error, with positions in the caller's text.
 */
package org.talend.maplang.el.parser.internal;

import java.util.List;

import org.talend.maplang.el.parser.ParserExceptionType;
import org.talend.maplang.el.parser.Range;

public class ParseExceptionDetails {

    private final ParserExceptionType type;

    private final String foundImage;

    private final List<String> expectedItems;

    private final Range lastRange;

    private final String message;

    /**
     * @param foundImage the text of the token found, or null at the end of the input
     * @param expectedItems the keywords and tokens that could have come instead
     * @param message the parser's own description of the error, or null
     */
    public ParseExceptionDetails(ParserExceptionType type, String foundImage, List<String> expectedItems,
            Range lastRange, String message) {
        this.type = type;
        this.foundImage = foundImage;
        this.expectedItems = expectedItems;
        this.lastRange = lastRange;
        this.message = message;
    }

    public ParserExceptionType getType() {
        return type;
    }

    public String getFoundImage() {
        return foundImage;
    }

    public List<String> getExpectedItems() {
        return expectedItems;
    }

    public Range getLastRange() {
        return lastRange;
    }

    public String getMessage() {
        return message;
    }
}

package org.talend.maplang.mql.parser;

import java.util.Collections;
import java.util.List;

import org.talend.maplang.el.parser.ParserExceptionType;

/**
 * A syntax error found by MapLangParser: the token where it was found, what could have come
 * instead, and its type. An unknown function also carries the number of arguments of the call.
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    private final ParserExceptionType type;

    private final Token currentToken;

    private final List<String> expectedItems;

    private int unknownFuncArgCount = -1;

    public ParseException(Token currentToken, List<String> expectedItems) {
        this(ParserExceptionType.SYNTAX_ERROR, null, currentToken, expectedItems);
    }

    public ParseException(ParserExceptionType type, String message, Token currentToken, List<String> expectedItems) {
        super(message);
        this.type = type;
        this.currentToken = currentToken;
        this.expectedItems = expectedItems != null ? expectedItems : Collections.emptyList();
    }

    public ParserExceptionType getType() {
        return type;
    }

    public Token getCurrentToken() {
        return currentToken;
    }

    public List<String> getExpectedItems() {
        return expectedItems;
    }

    public int getUnknownFuncArgCount() {
        return unknownFuncArgCount;
    }

    public void setUnknownFuncArgCount(int unknownFuncArgCount) {
        this.unknownFuncArgCount = unknownFuncArgCount;
    }

    /** Writes control characters, quotes and backslashes of the text as Java escapes. */
    public static String addEscapes(String str) {
        StringBuilder buf = new StringBuilder();
        for (char c : str.toCharArray()) {
            switch (c) {
            case '\b':
                buf.append("\\b"); //$NON-NLS-1$
                break;
            case '\t':
                buf.append("\\t"); //$NON-NLS-1$
                break;
            case '\n':
                buf.append("\\n"); //$NON-NLS-1$
                break;
            case '\f':
                buf.append("\\f"); //$NON-NLS-1$
                break;
            case '\r':
                buf.append("\\r"); //$NON-NLS-1$
                break;
            case '"':
                buf.append("\\\""); //$NON-NLS-1$
                break;
            case '\'':
                buf.append("\\'"); //$NON-NLS-1$
                break;
            case '\\':
                buf.append("\\\\"); //$NON-NLS-1$
                break;
            default:
                if (c < 0x20 || c > 0x7e) {
                    buf.append(String.format("\\u%04x", (int) c)); //$NON-NLS-1$
                } else {
                    buf.append(c);
                }
            }
        }
        return buf.toString();
    }
}

package org.talend.maplang.mql.parser;

import org.talend.maplang.el.parser.DSLException;
import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.Range;

/**
 * An error found while parsing MQL: its message, the text and the range it points at, and for an
 * unknown function the number of arguments of the call.
 */
public class MqlParserException extends DSLException {

    private static final long serialVersionUID = 1L;

    private int unknownFuncArgCount = -1;

    public MqlParserException(String msg) {
        super(msg);
    }

    public MqlParserException(String msg, DslContent dslContent, Range range) {
        super(msg, dslContent, range);
    }

    public MqlParserException(String msg, Throwable cause, DslContent dslContent, Range range) {
        super(msg, cause, dslContent, range);
    }

    public int getUnknownFuncArgCount() {
        return unknownFuncArgCount;
    }

    public void setUnknownFuncArgCount(int unknownFuncArgCount) {
        this.unknownFuncArgCount = unknownFuncArgCount;
    }
}

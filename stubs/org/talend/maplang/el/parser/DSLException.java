/*
 * Stand-in for the expression library's DSLException (the library cannot be had here): an
 * unchecked exception that may carry the DSL text and the range it points at.
 */
package org.talend.maplang.el.parser;

public class DSLException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private DslContent dslContent;

    private Range range;

    public DSLException() {
        super();
    }

    public DSLException(String msg) {
        super(msg);
    }

    public DSLException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DSLException(Throwable cause) {
        super(cause);
    }

    public DSLException(String msg, DslContent dslContent, Range range) {
        this(msg, null, dslContent, range);
    }

    public DSLException(String msg, Throwable cause, DslContent dslContent, Range range) {
        super(msg, cause);
        this.dslContent = dslContent;
        this.range = range;
    }

    public DslContent getDslContent() {
        return dslContent;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range range) {
        this.range = range;
    }
}

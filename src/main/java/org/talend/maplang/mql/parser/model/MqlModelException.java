/*
 * Exception for errors in the MQL model. It extends DSLException and mirrors its constructors, so
 * a message, a cause, DSL content and a source range can be attached in several combinations.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.DSLException;
import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.Range;

public class MqlModelException extends DSLException {

    /**
     * Fixed serialization version for this exception type.
     */
    private static final long serialVersionUID = 1L;

    //
    // Constructors
    //

    /**
     * Constructor
     *
     */
    public MqlModelException() {
        super();
    }

    /**
     * Constructor
     *
     * @param msg
     * @param range
     */
    public MqlModelException(String msg, Range range) {
        // Only the message is passed to the superclass. The range is then set through setRange,
        // and DSL content stays unset.
        super(msg);
        setRange(range);
    }

    /**
     * Constructor
     *
     * @param msg
     * @param dslContent
     * @param range
     */
    public MqlModelException(String msg, DslContent dslContent, Range range) {
        super(msg, dslContent, range);
    }

    /**
     * Constructor
     *
     * @param msg
     * @param cause
     * @param dslContent
     * @param range
     */
    public MqlModelException(String msg, Throwable cause, DslContent dslContent, Range range) {
        super(msg, cause, dslContent, range);
    }

    /**
     * Constructor
     *
     * @param msg
     * @param cause
     */
    public MqlModelException(String msg, Throwable cause) {
        super(msg, cause);
    }

    /**
     * Constructor
     *
     * @param msg
     */
    public MqlModelException(String msg) {
        super(msg);
    }

    /**
     * Constructor
     *
     * @param cause
     */
    public MqlModelException(Throwable cause) {
        super(cause);
    }
}

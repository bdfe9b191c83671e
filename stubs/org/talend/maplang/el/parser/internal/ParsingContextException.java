/*
 * Stand-in for the expression library's ParsingContextException (the library cannot be had here):
 * a keyword that the parsing context does not expect at this point.
 */
package org.talend.maplang.el.parser.internal;

public class ParsingContextException extends Exception {

    private static final long serialVersionUID = 1L;

    public ParsingContextException(String msg) {
        super(msg);
    }
}

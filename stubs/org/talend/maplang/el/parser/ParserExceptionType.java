/*
 * Stand-in for the expression library's ParserExceptionType (the library cannot be had here).
 */
package org.talend.maplang.el.parser;

public enum ParserExceptionType {
    SYNTAX_ERROR, UNKNOWN_FUNCTION
}

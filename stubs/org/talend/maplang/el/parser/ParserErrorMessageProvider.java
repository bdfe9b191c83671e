/*
 * Stand-in for the expression library's ParserErrorMessageProvider (the library cannot be had
 * here): turns the details of a parse error into the message a caller reads.
 */
package org.talend.maplang.el.parser;

import org.talend.maplang.el.parser.internal.ParseExceptionDetails;

public interface ParserErrorMessageProvider {

    String getErrorMessage(ParseExceptionDetails exceptionDetails, DslContent dslContent);
}

/*
 * Stand-in for the expression library's ELNodeType (the library cannot be had here): the kinds of
 * node in an expression tree.
 */
package org.talend.maplang.el.parser.model;

public enum ELNodeType {
    /** top of a parsed expression, over its single child */
    ROOT,
    HPATH,
    VARIABLE,
    FUNCTION_CALL,
    /** a node that the expression library does not know, printed by an ExternalNodePrinter */
    EXTERNAL,
    INTEGER,
    LONG,
    DECIMAL,
    DOUBLE,
    FLOAT,
    BYTES,
    STRING,
    NULL,
    BOOLEAN,
    OR,
    AND,
    NOT,
    EQ,
    NE,
    LT,
    GT,
    LE,
    GE,
    PLUS,
    MINUS,
    CONCAT,
    MULT,
    DIV,
    MOD,
    NEGATE;

    /** Binding strength of an operator, higher binds tighter; 0 for anything that is not one. */
    public int getPrecedence() {
        switch (this) {
        case OR:
            return 1;
        case AND:
            return 2;
        case NOT:
            return 3;
        case EQ:
        case NE:
        case LT:
        case GT:
        case LE:
        case GE:
            return 4;
        case PLUS:
        case MINUS:
        case CONCAT:
            return 5;
        case MULT:
        case DIV:
        case MOD:
            return 6;
        case NEGATE:
            return 7;
        default:
            return 0;
        }
    }
}

/*
 * Stand-in for the expression library's ExternalNodePrinter (the library cannot be had here):
 * writes the EXTERNAL nodes that an ELNodePrinter hands over.
 */
package org.talend.maplang.el.parser.model;

public interface ExternalNodePrinter {

    void prettyPrint(StringBuilder buf, ELNode externalNode);

    /** A negative indentation asks for the compact form. */
    void prettyPrint(StringBuilder buf, ELNode externalNode, int indentation);

    void appendString(StringBuilder buf, ELNode externalNode);

    void exportAsReadableString(StringBuilder buf, ELNode externalNode, int level, String tab, boolean withLocation);
}

/*
 * Stand-in for the expression library's ELNodeFactory (the library cannot be had here): the one
 * place a parser makes its EL nodes, so a caller's subclass can supply its own.
 */
package org.talend.maplang.el.parser.model;

public class ELNodeFactory {

    public ELNode createNode(ELNodeType type, String image) {
        return new ELNode(type, image);
    }
}

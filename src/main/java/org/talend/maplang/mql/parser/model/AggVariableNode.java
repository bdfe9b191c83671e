/*
 * Expression node for a variable tagged with a Kind: aggregation, standard or error. The tag is
 * fixed at construction. Copying is refused.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;

/**
 * AST node for an aggregation variable
 */
public class AggVariableNode extends ELNode {

    public enum Kind {
        AGGREGATION, STANDARD, ERROR
    }

    private Kind kind;

    public AggVariableNode(ELNodeType type, String image, Kind kind) {
        super(type, image);
        this.kind = kind;
    }

    public Kind getKind() {
        return kind;
    }

    @Override
    public ELNode copy() {
        // Any attempt to copy this node fails at runtime.
        throw new UnsupportedOperationException("AggVariableNode cannot be copied");
    }

}

/*
 * Helpers over the MQL model.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;

public final class MqlModelUtils {

    private MqlModelUtils() {
    }

    /**
     * The query of an expression that is one sub-query and nothing else, as ROOT over a
     * BaseQueryELNode or the BaseQueryELNode itself; null for any other expression.
     */
    public static QueryNode getSingleQueryNode(ELNode node) {
        ELNode single = node != null && node.getType() == ELNodeType.ROOT && node.hasSingleChild() ? node.getChild(0) : node;
        return single instanceof BaseQueryELNode ? ((BaseQueryELNode) single).getQueryNode() : null;
    }
}

/*
 * Collects the content of an assignment while it is parsed: IF/ELSEIF conditions, each followed by
 * its content, then the unconditional (ELSE) content. The QueryContext part is content that is a
 * sub-query, which an array index may follow.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.model.ArrayNode;
import org.talend.maplang.mql.parser.model.BlockNode;
import org.talend.maplang.mql.parser.model.ExpressionNode;

public interface ConditionalAssignContext extends QueryContext {

    void setCondition(ELNode condition);

    boolean hasCondition();

    ELNode getCondition();

    void setBlockNode(BlockNode blockNode);

    boolean hasBlockNode();

    BlockNode getBlockNode();

    void setArrayNode(ArrayNode arrayNode);

    void setExpressionNode(ExpressionNode expressionNode);

    boolean hasExpressionNode();

    ExpressionNode getExpressionNode();

    void setArrayIndex(int index);

    boolean hasAssignContentDefined();
}

/*
 * Makes every node and context of the MQL model that a parser builds, so a caller can supply its
 * own types (DefaultMqlModelFactory is the default).
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.model.ELNodeFactory;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationNode;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationParamNode;
import org.talend.maplang.mql.parser.model.internal.ArrayItemContext;
import org.talend.maplang.mql.parser.model.internal.AssignContext;
import org.talend.maplang.mql.parser.model.internal.ParameterizedWithContext;
import org.talend.maplang.mql.parser.model.internal.QueryBlockContext;
import org.talend.maplang.mql.parser.model.internal.QueryContext;
import org.talend.maplang.mql.parser.model.internal.WithContext;

/**
 * Groups three kinds of product: model nodes, annotation nodes, and the internal contexts that
 * each receive the node or context they work on.
 */
public interface MqlModelFactory {

    /**
     * The script node receives the DslContent, so it can keep the parsed text with the model.
     */
    ScriptNode createScriptNode(DslContent dslContent);

    /**
     * The root flag is passed through unchanged to the query node that is created.
     */
    QueryNode createQueryNode(boolean root);

    FromNode createFromNode();

    LetNode createLetNode();

    SetNode createSetNode();

    WhereNode createWhereNode();

    UnnestNode createUnnestNode();

    RecursionNode createRecursionNode();

    JoinNode createJoinNode();

    JoinConditionNode createJoinConditionNode();

    GroupByNode createGroupByNode();

    GroupByKeyNode createGroupByKeyNode();

    HavingNode createHavingNode();

    SelectNode createSelectNode();

    OrderByNode createOrderByNode();

    OffsetNode createOffsetNode();

    LimitNode createLimitNode();

    BlockNode createBlockNode();

    ArrayNode createArrayNode();

    ExpressionNode createExpressionNode();

    MqlAnnotationNode createAnnotation();

    MqlAnnotationParamNode createAnnotationParameter();

    /**
     * A query block context is built over a QueryNode. Both WITH contexts below take a query block
     * context, so one must be created first.
     */
    QueryBlockContext createQueryBlockContext(QueryNode queryNode);

    /**
     * An assign context works on one BlockNode and receives the EL node factory along with it.
     */
    AssignContext createAssignContext(BlockNode blockNode, ELNodeFactory nodeFactory);

    /**
     * The array item context gets both the array and the merge type that ArrayNode.MergeType
     * defines.
     */
    ArrayItemContext createArrayItemContext(ArrayNode arrayNode, ArrayNode.MergeType mergeType);

    ParameterizedWithContext createParameterizedWithContext(QueryBlockContext queryBlockCtx);

    WithContext createWithContext(QueryBlockContext queryBlockCtx);

    IndexVariableNode createIndexVariableNode();

    /**
     * There are two ways in: one starts from the script, the other from a query found inside an
     * expression.
     */
    QueryContext createQueryContext(ScriptNode scriptNode);

    QueryContext createQueryContext(BaseQueryELNode queryELNode);
}

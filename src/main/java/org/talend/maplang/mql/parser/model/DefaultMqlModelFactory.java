/*
 * Builds the MQL parse model: a fresh instance of each node type, the parser contexts that wrap a
 * query, block, array or with-clause, and the query context for a whole script or a nested
 * sub-query. Every method constructs a new object on each call and keeps no state, so one factory
 * can be shared by any number of parses. A parser obtains nodes and contexts only through
 * MqlModelFactory, and a subclass can override single methods to supply its own node or context
 * types.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.model.ELNodeFactory;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationNode;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationParamNode;
import org.talend.maplang.mql.parser.model.internal.ArrayItemContext;
import org.talend.maplang.mql.parser.model.internal.ArrayItemContextImpl;
import org.talend.maplang.mql.parser.model.internal.AssignContext;
import org.talend.maplang.mql.parser.model.internal.AssignContextImpl;
import org.talend.maplang.mql.parser.model.internal.ParameterizedWithContext;
import org.talend.maplang.mql.parser.model.internal.ParameterizedWithContextImpl;
import org.talend.maplang.mql.parser.model.internal.QueryBlockContext;
import org.talend.maplang.mql.parser.model.internal.QueryBlockContextImpl;
import org.talend.maplang.mql.parser.model.internal.QueryContext;
import org.talend.maplang.mql.parser.model.internal.RootQueryContext;
import org.talend.maplang.mql.parser.model.internal.SubQueryContext;
import org.talend.maplang.mql.parser.model.internal.WithContext;
import org.talend.maplang.mql.parser.model.internal.WithContextImpl;

/**
 * The class has no fields, so it holds no state between calls, and overriding one create method
 * does not affect the others.
 */
public class DefaultMqlModelFactory implements MqlModelFactory {

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createScriptNode(org.talend.maplang.el.parser.DslContent)
     */
    @Override
    public ScriptNode createScriptNode(final DslContent dslContent) {
        // The DslContent is passed straight into the ScriptNode, which is what
        // createQueryContext(ScriptNode) later wraps as the root query context.
        return new ScriptNode(dslContent);
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createQueryNode(boolean)
     */
    @Override
    public QueryNode createQueryNode(final boolean root) {
        // The root flag is stored in the QueryNode. It separates the top-level query from queries
        // nested inside expressions.
        return new QueryNode(root);
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createFromNode()
     */
    @Override
    public FromNode createFromNode() {
        // Returns an empty from-clause node. Its join and group by parts are attached later
        // through setJoinNode and setGroupByNode.
        return new FromNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createLetNode()
     */
    @Override
    public LetNode createLetNode() {
        // Let and set nodes created here are collected by the owning node, for example through
        // GroupByNode.addLetNode or addSetNode.
        return new LetNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createSetNode()
     */
    @Override
    public SetNode createSetNode() {
        return new SetNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createWhereNode()
     */
    @Override
    public WhereNode createWhereNode() {
        return new WhereNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createUnnestNode()
     */
    @Override
    public UnnestNode createUnnestNode() {
        return new UnnestNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createRecursionNode()
     */
    @Override
    public RecursionNode createRecursionNode() {
        // Like the other node factories, it returns an unconfigured instance that the caller fills
        // in.
        return new RecursionNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createJoinNode()
     */
    @Override
    public JoinNode createJoinNode() {
        // The join node and its condition node are created separately, and the caller links them.
        return new JoinNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createJoinConditionNode()
     */
    @Override
    public JoinConditionNode createJoinConditionNode() {
        return new JoinConditionNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createGroupByNode()
     */
    @Override
    public GroupByNode createGroupByNode() {
        // The group by node starts with no keys. Keys made by createGroupByKeyNode are added with
        // addGroupByKey, which rejects a repeated alias.
        return new GroupByNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createGroupByKeyNode()
     */
    @Override
    public GroupByKeyNode createGroupByKeyNode() {
        // The new key has no EL node yet. Its setELNode rejects null, so a key must be given an
        // expression before it is used.
        return new GroupByKeyNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createHavingNode()
     */
    @Override
    public HavingNode createHavingNode() {
        // Having nodes are attached to a GroupByNode through setHavingNode.
        return new HavingNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createSelectNode()
     */
    @Override
    public SelectNode createSelectNode() {
        return new SelectNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createOrderByNode()
     */
    @Override
    public OrderByNode createOrderByNode() {
        return new OrderByNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createOffsetNode()
     */
    @Override
    public OffsetNode createOffsetNode() {
        return new OffsetNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createLimitNode()
     */
    @Override
    public LimitNode createLimitNode() {
        return new LimitNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createBlockNode()
     */
    @Override
    public BlockNode createBlockNode() {
        // Block nodes are what createAssignContext receives as the target of assignments.
        return new BlockNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createArrayNode()
     */
    @Override
    public ArrayNode createArrayNode() {
        // Array nodes are what createArrayItemContext receives, together with a merge type.
        return new ArrayNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createExpressionNode()
     */
    @Override
    public ExpressionNode createExpressionNode() {
        return new ExpressionNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createAnnotation()
     */
    @Override
    public MqlAnnotationNode createAnnotation() {
        // Annotation nodes and their parameter nodes are created separately, and the parser
        // combines them.
        return new MqlAnnotationNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createAnnotationParameter()
     */
    @Override
    public MqlAnnotationParamNode createAnnotationParameter() {
        return new MqlAnnotationParamNode();
    }
 
    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createQueryBlockContext(org.talend.maplang.mql.parser.model.QueryNode)
     */
    @Override
    public QueryBlockContext createQueryBlockContext(final QueryNode queryNode) {
        // The block context wraps the given QueryNode. Both the with and the parameterized with
        // contexts below are built on top of one.
        return new QueryBlockContextImpl(queryNode);
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createAssignContext(org.talend.maplang.mql.parser.model.BlockNode, org.talend.maplang.el.parser.model.ELNodeFactory)
     */
    @Override
    public AssignContext createAssignContext(final BlockNode blockNode, final ELNodeFactory nodeFactory) {
        // The EL node factory is passed in rather than created here, so the assignment context
        // builds EL nodes with the same factory as the parser that calls it.
        return new AssignContextImpl(blockNode, nodeFactory);
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createArrayItemContext(org.talend.maplang.mql.parser.model.ArrayNode, org.talend.maplang.mql.parser.model.ArrayNode.MergeType)
     */
    @Override
    public ArrayItemContext createArrayItemContext(final ArrayNode arrayNode, final ArrayNode.MergeType mergeType) {
        // The merge type travels with the array into the item context, which applies it to the
        // items it adds.
        return new ArrayItemContextImpl(arrayNode, mergeType);
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createParameterizedWithContext(org.talend.maplang.mql.parser.model.internal.QueryBlockContext)
     */
    @Override
    public ParameterizedWithContext createParameterizedWithContext(final QueryBlockContext queryBlockCtx) {
        // The parameterized with context receives the enclosing block context, so it works on that
        // block's query.
        return new ParameterizedWithContextImpl(queryBlockCtx);
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createWithContext(org.talend.maplang.mql.parser.model.internal.QueryBlockContext)
     */
    @Override
    public WithContext createWithContext(final QueryBlockContext queryBlockCtx) {
        // The with context is built from the same kind of block context as the parameterized one,
        // but as a separate implementation.
        return new WithContextImpl(queryBlockCtx);
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createIndexVariableNode()
     */
    @Override
    public IndexVariableNode createIndexVariableNode() {
        return new IndexVariableNode();
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createQueryContext(org.talend.maplang.mql.parser.model.ScriptNode)
     */
    @Override
    public QueryContext createQueryContext(final ScriptNode scriptNode) {
        // This overload is chosen when the argument is a ScriptNode and gives the top-level
        // context (RootQueryContext).
        return new RootQueryContext(scriptNode);
    }

    /* (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlModelFactory#createQueryContext(org.talend.maplang.mql.parser.model.BaseQueryELNode)
     */
    @Override
    public QueryContext createQueryContext(final BaseQueryELNode queryELNode) {
        // This overload is chosen when the argument is a sub-query embedded in an EL expression
        // and gives a SubQueryContext instead of a root one.
        return new SubQueryContext(queryELNode);
    }


}

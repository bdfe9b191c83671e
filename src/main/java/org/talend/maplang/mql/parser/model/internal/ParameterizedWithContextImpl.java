/*
 * Builds a parameterized WITH definition on the plain WITH flow. WithContextImpl.addWithNode calls
 * the two hooks overridden here, so the parameters gathered through addParameter are copied onto a
 * ParameterizedWithNode, and the node goes to the query block's parameterized WITH list instead of
 * its plain WITH list. Parameters must be added before addWithNode, since they are copied only
 * when the node is created.
 */
package org.talend.maplang.mql.parser.model.internal;

import java.util.ArrayList;
import java.util.List;

import org.talend.maplang.mql.parser.model.MultiConditionAssignContentNode;
import org.talend.maplang.mql.parser.model.ParameterizedWithNode;
import org.talend.maplang.mql.parser.model.WithNode;

/**
 * Default {@link ParameterizedWithContext}: the definition goes to the query's parameterized WITH
 * list, which only a root query accepts.
 */
public class ParameterizedWithContextImpl extends WithContextImpl implements ParameterizedWithContext {

    /**
     * Parameter names in the order they were added; a name added twice is kept twice.
     */
    private final List<String> parameters = new ArrayList<>();

    public ParameterizedWithContextImpl(QueryBlockContext queryBlockCtx) {
        super(queryBlockCtx);
    }

    @Override
    public void addParameter(String parameter) {
        parameters.add(parameter);
    }

    @Override
    protected WithNode createWithNode(MultiConditionAssignContentNode content) {
        ParameterizedWithNode paramWithNode = new ParameterizedWithNode(content);
        // Copies each collected name onto the new node in insertion order.
        parameters.forEach(paramWithNode::addParameter);
        return paramWithNode;
    }

    @Override
    protected void add(WithNode withNode) {
        // The cast holds because createWithNode above returns a ParameterizedWithNode and
        // addWithNode passes that node straight here.
        queryBlockCtx.addParameterizedWithNode((ParameterizedWithNode) withNode);
    }
}

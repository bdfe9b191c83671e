/*
 * Collects a WITH name and its range. On addWithNode it builds the node from the content collected
 * through the inherited condition and content setters, names it, and hands it to the query block.
 * createWithNode and add are the hooks a subclass overrides to change the node type and its
 * destination, as the parameterized variant does. setName is expected before addWithNode;
 * otherwise the name and range fields are still null when copied.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.mql.parser.model.MultiConditionAssignContentNode;
import org.talend.maplang.mql.parser.model.WithNode;

/**
 * Default {@link WithContext}.
 */
public class WithContextImpl extends AbstractConditionalAssignContext implements WithContext {

    /**
     * Protected so that subclasses can send the node to another list of the same query.
     */
    protected final QueryBlockContext queryBlockCtx;

    private String name;

    private Range nameRange;

    public WithContextImpl(QueryBlockContext queryBlockCtx) {
        this.queryBlockCtx = queryBlockCtx;
    }

    @Override
    public void setName(String name, Range range) {
        this.name = name;
        this.nameRange = range;
    }

    @Override
    public WithNode addWithNode() {
        // The content is assembled from the collected conditions and content at this point, so
        // everything must be set before this call.
        WithNode withNode = createWithNode(createMultiConditionAssignContentNode());
        withNode.setName(name);
        withNode.setNameRange(nameRange);
        add(withNode);
        return withNode;
    }

    protected WithNode createWithNode(MultiConditionAssignContentNode content) {
        return new WithNode(content);
    }

    protected void add(WithNode withNode) {
        queryBlockCtx.addWithNode(withNode);
    }
}

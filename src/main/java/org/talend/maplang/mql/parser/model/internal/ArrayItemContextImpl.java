/*
 * Builds the items of one array: each addArrayItemNode call wraps the branches and content
 * collected through the inherited context into a new ArrayItemNode and appends it to the array
 * with the merge type fixed when this context was made. Every item added through one context
 * therefore shares that merge type.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.mql.parser.model.ArrayItemNode;
import org.talend.maplang.mql.parser.model.ArrayNode;

/**
 * Default {@link ArrayItemContext}.
 */
public class ArrayItemContextImpl extends AbstractConditionalAssignContext implements ArrayItemContext {

    private final ArrayNode arrayNode;

    private final ArrayNode.MergeType mergeType;

    public ArrayItemContextImpl(ArrayNode arrayNode, ArrayNode.MergeType mergeType) {
        this.arrayNode = arrayNode;
        this.mergeType = mergeType;
    }

    @Override
    public ArrayItemNode addArrayItemNode() {
        // The content node comes from the inherited createMultiConditionAssignContentNode, so it
        // carries whatever branches and content were collected before this call.
        ArrayItemNode itemNode = new ArrayItemNode(createMultiConditionAssignContentNode());
        arrayNode.addItemNode(itemNode, mergeType);
        return itemNode;
    }
}

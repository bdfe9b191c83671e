/*
 * Holds the items of an array in insertion order, together with one merge type that joins them,
 * and enforces that every item after the first is joined the same way. Items are read through an
 * unmodifiable view. Equality, hashing and the text form all depend on both the items and the
 * merge type.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talend.maplang.mql.parser.Messages;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * {@link MqlNode} which represents an array
 *
 */
public class ArrayNode extends AbstractMqlNode {

    /**
     * Each label is the text that toString prints between items; NONE prints a comma instead.
     */
    public enum MergeType {
        NONE(""),
        UNION("UNION"),
        UNION_ALL("UNION ALL"),
        UNION_ALL_ENTRY("UNION ALL ENTRY");

        private String label;

        private MergeType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

    }
    private MergeType mergeType = MergeType.NONE;

    private List<ArrayItemNode> itemNodes = new ArrayList<>();

    public MergeType getMergeType() {
        return mergeType;
    }

    public void setMergeType(MergeType mergeType) {
        this.mergeType = mergeType;
    }

    public void addItemNode(ArrayItemNode itemNode) {
        addItemNode(itemNode, MergeType.NONE);
    }

    /**
     * The first item's merge type is ignored, the second item fixes it, and every later item must
     * match or the call throws. Example: add a, then add b with UNION, which sets UNION. Adding c
     * with UNION_ALL then throws, and so does adding c through the one-argument overload, which
     * passes NONE.
     */
    public void addItemNode(ArrayItemNode itemNode, MergeType mergeType) {
        if (this.itemNodes.size() == 1) {
            this.mergeType = mergeType;
        } else if (this.itemNodes.size() >= 2 && this.mergeType != mergeType) {
            throw new MqlModelException(Messages.getMessage("ArrayNode.cannotMixMergeType"));
        }
        this.itemNodes.add(itemNode);
    }

    public boolean isEmpty() {
        return itemNodes.isEmpty();
    }

    public List<ArrayItemNode> getItemNodes() {
        return Collections.unmodifiableList(itemNodes);
    }

    public int getSize() {
        return itemNodes.size();
    }

    public ArrayItemNode getItemNode(int index) {
        return itemNodes.get(index);
    }

    public boolean hasItemNodes() {
        return !itemNodes.isEmpty();
    }

    /**
     * Returns true when no item has conditional assign content and every item's assign content has
     * an expression node. An empty array returns true.
     */
    public boolean hasOnlySimpleExpressions() {
        for (ArrayItemNode itemNode : itemNodes) {
            if (itemNode.hasConditionalAssignContentNodes()) {
                return false;
            }
            AssignContentNode assignContentNode = itemNode.getAssignContentNode();
            if (!assignContentNode.hasExpressionNode()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.itemNodes == null) ? 0 : this.itemNodes.hashCode());
        result = prime * result + ((this.mergeType == null) ? 0 : this.mergeType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ArrayNode other = (ArrayNode) obj;
        if (this.itemNodes == null) {
            if (other.itemNodes != null) {
                return false;
            }
        } else if (!this.itemNodes.equals(other.itemNodes)) {
            return false;
        }
        if (this.mergeType != other.mergeType) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("ArrayNode [");
        boolean first = true;
        // A separator goes before every item except the first: a comma for NONE, otherwise the
        // merge label followed by a space.
        for (MqlNode itemNode : this.itemNodes) {
            if (!first) {
                switch (mergeType) {
                case NONE:
                    buf.append(", ");
                    break;
                default:
                    buf.append(mergeType.getLabel());
                    buf.append(" ");
                }
            }
            buf.append(itemNode);
            first = false;
        }
        buf.append("]");
        return buf.toString();
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitArrayNode(this);
    }

}

/*
 * Model of a select clause. It adds a from clause, an ordered list of order-by entries, limit,
 * offset and a map-entry flag to what it inherits from AbstractConditionalAssignHolder. The
 * order-by list is created on the first add, so a null list and an empty list both mean no
 * ordering, and the size and has- methods treat them alike. Equality and hashing extend the
 * superclass versions with every field here, and toString prints only the parts that are set.
 */
package org.talend.maplang.mql.parser.model;

import java.util.LinkedList;

import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class SelectNode extends AbstractConditionalAssignHolder {

    private FromNode fromNode;

    /**
     * Stays null until an order-by is added or a list is set. It is a LinkedList so the deprecated
     * single accessor can use getFirst.
     */
    private LinkedList<OrderByNode> orderByNodes;

    private LimitNode limitNode;

    private OffsetNode offsetNode;
    
    private boolean mapEntry;

    public FromNode getFromNode() {
        return fromNode;
    }

    public boolean hasFromNode() {
        return fromNode != null;
    }

    public void setFromNode(FromNode fromNode) {
        // Passes the argument through MqlNode.requireNonNull, while the limit and offset setters
        // store whatever they get, null included.
        this.fromNode = MqlNode.requireNonNull(fromNode, "fromNode");
    }

    public boolean hasOrderByNode() {
        return orderByNodes != null && !orderByNodes.isEmpty();
    }

    public LinkedList<OrderByNode> getOrderByNodes() {
        return orderByNodes;
    }

    public int getOrderByNodesSize() {
        return (orderByNodes == null) ? 0 : orderByNodes.size();
    }

    public void setOrderByNodes(LinkedList<OrderByNode> orderByNodes) {
        // Stores the caller's list itself, null included, so later changes the caller makes to
        // that list show up in this node.
        this.orderByNodes = orderByNodes;
    }

    public void addOrderByNode(OrderByNode orderByNode) {
        if (orderByNodes == null)
            orderByNodes = new LinkedList<>();
        this.orderByNodes.add(orderByNode);
    }

    public boolean hasLimitNode() {
        return this.limitNode != null;
    }

    public LimitNode getLimitNode() {
        return limitNode;
    }

    public void setLimitNode(LimitNode limitNode) {
        this.limitNode = limitNode;
    }

    public void setOffsetNode(OffsetNode offsetNode) {
        this.offsetNode = offsetNode;
    }

    public boolean hasOffsetNode() {
        return offsetNode != null;
    }

    public OffsetNode getOffsetNode() {
        return offsetNode;
    }

    @Deprecated
    public OrderByNode getOrderByNode() {
        // Returns only the first order-by of the list, or null when the list is missing or empty.
        return hasOrderByNode() ? orderByNodes.getFirst() : null;
    }

    @Deprecated
    public void setOrderByNode(OrderByNode orderByNode) {
        // Appends instead of replacing, so calling this twice leaves two order-by entries.
        this.addOrderByNode(orderByNode);
    }
    
    public boolean isMapEntry() {
        return mapEntry;
    }

    public void setMapEntry(boolean mapEntry) {
        this.mapEntry = mapEntry;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((fromNode == null) ? 0 : fromNode.hashCode());
        result = prime * result + ((limitNode == null) ? 0 : limitNode.hashCode());
        // 1231 and 1237 are the same primes Boolean.hashCode uses for true and false.
        result = prime * result + (mapEntry ? 1231 : 1237);
        result = prime * result + ((offsetNode == null) ? 0 : offsetNode.hashCode());
        result = prime * result + ((orderByNodes == null) ? 0 : orderByNodes.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Inherited state is compared first, and this class's fields are checked only if it
        // matches.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        SelectNode other = (SelectNode) obj;
        if (fromNode == null) {
            if (other.fromNode != null)
                return false;
        } else if (!fromNode.equals(other.fromNode))
            return false;
        if (limitNode == null) {
            if (other.limitNode != null)
                return false;
        } else if (!limitNode.equals(other.limitNode))
            return false;
        if (mapEntry != other.mapEntry)
            return false;
        if (offsetNode == null) {
            if (other.offsetNode != null)
                return false;
        } else if (!offsetNode.equals(other.offsetNode))
            return false;
        if (orderByNodes == null) {
            if (other.orderByNodes != null)
                return false;
        } else if (!orderByNodes.equals(other.orderByNodes))
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("SelectNode [");
        // Each part appears only when set and ends with a comma and space, and the superclass text
        // closes the list. For example, a select with only a limit prints SelectNode
        // [limitNode=..., followed by the superclass text and ].
        if (fromNode != null)
            buf.append("fromNode=" + fromNode + ", ");
        if (hasOrderByNode())
            buf.append("orderByNodes=" + orderByNodes + ", ");
        if (limitNode != null)
            buf.append("limitNode=" + limitNode + ", ");
        if (offsetNode != null)
            buf.append("offsetNode=" + offsetNode + ", ");
        if (mapEntry)
            buf.append("mapEntry=" + mapEntry + ", ");
        buf.append(super.toString());
        buf.append("]");
        return buf.toString();
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitSelectNode(this);
    }

}

/*
 * One key of an ORDER BY clause: its expression and whether it sorts descending (ASC, or no
 * direction, sorts ascending).
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class OrderByNode extends AbstractMqlNode implements WithELNode {

    private ELNode elNode;

    /**
     * False by default, so a key stays ascending unless setDescending(true) is called.
     */
    private boolean descending;

    @Override
    public ELNode getELNode() {
        return elNode;
    }

    @Override
    public void setELNode(ELNode elNode) {
        this.elNode = MqlNode.requireNonNull(elNode, "elNode"); //$NON-NLS-1$
    }

    public boolean isDescending() {
        return descending;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping the hash consistent with it.
        return Objects.hash(elNode, descending);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OrderByNode other = (OrderByNode) obj;
        // Two keys with the same expression but opposite directions are not equal.
        return descending == other.descending && Objects.equals(elNode, other.elNode);
    }

    @Override
    public String toString() {
        // The ", descending" marker is added only for descending keys; an ascending key prints
        // just as "OrderByNode [elNode=...]".
        return "OrderByNode [elNode=" + elNode + (descending ? ", descending" : "") + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitOrderByNode(this);
    }
}

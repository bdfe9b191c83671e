/*
 * One key of a group by clause: a required EL expression with an optional alias. GroupByNode uses
 * the alias to reject duplicate key names. Equality and hashing use only the expression and the
 * alias text and ignore source ranges, so the same key written at two different positions compares
 * equal.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class GroupByKeyNode extends AbstractMqlNode implements WithELNode, WithAlias {

    private ELNode elNode;
    private String alias;
    private Range aliasRange;

    @Override
    public ELNode getELNode() {
        return elNode;
    }

    @Override
    public void setELNode(final ELNode elNode) {
        // Rejects null, so getELNode returns null only before the first call to setELNode.
        this.elNode = MqlNode.requireNonNull(elNode, "elNode");
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public Range getAliasRange() {
        return aliasRange;
    }

    @Override
    public boolean hasAlias() {
        return alias != null;
    }

    @Override
    public void setAlias(final String alias) {
        this.alias = alias;
    }

    @Override
    public void setAliasRange(final Range range) {
        this.aliasRange = range;
    }

    /**
     * If the alias range is set it wins, because the alias follows the expression. Otherwise the
     * end of the expression's full range is used, which requires setELNode to have been called.
     */
    public Location getHighestEndLocation() {
        return aliasRange != null ? aliasRange.getEndLocation() : elNode.getFullRange().getEndLocation();
    }

    /**
     * The alias range is left out here and in equals, so keys that differ only in position hash
     * and compare the same.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (alias == null ? 0 : alias.hashCode());
        result = prime * result + (elNode == null ? 0 : elNode.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final GroupByKeyNode other = (GroupByKeyNode) obj;
        if (alias == null) {
            if (other.alias != null) {
                return false;
            }
        } else if (!alias.equals(other.alias)) {
            return false;
        }
        if (elNode == null) {
            if (other.elNode != null) {
                return false;
            }
        } else if (!elNode.equals(other.elNode)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "GroupByKeyNode [elNode=" + elNode + ", alias=" + alias + "]";
    }

    @Override
    public void accept(final MqlNodeVisitor visitor) {
        visitor.visitGroupByKeyNode(this);
    }
}

package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * A from clause, with an optional join and an optional group by on top of what NestedIterationNode
 * provides. Equality and hashing include both of these parts.
 */
public class FromNode extends NestedIterationNode {

    private JoinNode joinNode;
    private GroupByNode groupByNode;

    public boolean hasJoinNode() {
        return joinNode != null;
    }

    public JoinNode getJoinNode() {
        return joinNode;
    }

    public void setJoinNode(final JoinNode joinNode) {
        this.joinNode = joinNode;
    }

    public boolean hasGroupByNode() {
        return groupByNode != null;
    }

    public GroupByNode getGroupByNode() {
        return groupByNode;
    }

    public void setGroupByNode(final GroupByNode groupByNode) {
        this.groupByNode = groupByNode;
    }

    /**
     * Returns the end of the last part of the clause, checking in order: group by, join, unnest,
     * where, variables, index variable, alias, and finally the source path. For example, a from
     * with both a where and a group by returns the group by's end, and a bare "from a" returns the
     * end of the source path's range.
     */
    public Location getHighestEndLocation() {
        if (hasGroupByNode()) {
            return getGroupByNode().getHighestEndLocation();
        } else if (hasJoinNode()) {
            return getJoinNode().getHighestEndLocation();
        } else if (hasUnnestNode()) {
            return getUnnestNode().getHighestEndLocation();
        } else if (hasWhereNode()) {
            return getWhereNode().getELNode().getFullRange().getEndLocation();
        } 
        // The variable scan can return null, in which case the method falls through to the index
        // variable, alias and source path checks.
        Location endLoc = null;
        if (hasVarNodes()) {
            endLoc = getVarHighestEndLocation(getVarNodes());
        }
        if (endLoc != null) {
            return endLoc;
        } else if (hasIndexVariableNode()) {
            return getIndexVariableNode().getRange().getEndLocation();
        } else if (hasAlias()) {
            return getAliasRange().getEndLocation();
        }
        return getSourceHPathRange().getEndLocation();
    }

    /**
     * Starts from the parent's hash, so the inherited fields still count, and then mixes in the
     * group by and join nodes, treating null as 0.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (groupByNode == null ? 0 : groupByNode.hashCode());
        result = prime * result + (joinNode == null ? 0 : joinNode.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj)
            return true;
        // Parent equality is checked first, and only then are the class and the extra fields
        // compared.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        final FromNode other = (FromNode) obj;
        if (groupByNode == null) {
            if (other.groupByNode != null)
                return false;
        } else if (!groupByNode.equals(other.groupByNode))
            return false;
        if (joinNode == null) {
            if (other.joinNode != null)
                return false;
        } else if (!joinNode.equals(other.joinNode))
            return false;
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder();
        buf.append("FromNode [");
        buf.append(super.toString());
        if (joinNode != null) {
            buf.append(", joinNode=" + joinNode);
        }
        if (groupByNode != null) {
            buf.append(", groupByNode=" + groupByNode);
        }
        buf.append("]");
        return buf.toString();
    }

    @Override
    public void accept(final MqlNodeVisitor mqlNodeVisitor) {
        mqlNodeVisitor.visitFromNode(this);
    }

}

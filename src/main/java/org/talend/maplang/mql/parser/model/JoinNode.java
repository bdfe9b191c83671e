/*
 * A JOIN clause of a FROM: an iteration over a source, its ON condition and its kind.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.mql.parser.MqlConstants;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class JoinNode extends IterationNode {

    /**
     * Each kind carries the keyword text from MqlConstants that is written in front of the join's
     * sources.
     */
    public enum JoinType {
        JOIN(MqlConstants.JOIN),
        INNER_JOIN(MqlConstants.INNER_JOIN),
        LEFT_OUTER_JOIN(MqlConstants.LEFT_OUTER_JOIN);

        private final String keyword;

        private JoinType(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }
    }

    /**
     * A new join is a plain JOIN until setJoinType changes it.
     */
    private JoinType joinType = JoinType.JOIN;

    /**
     * Stays null until set, and the setter refuses null. getHighestEndLocation and equality still
     * run while it is null, but the end-location fallback dereferences it.
     */
    private JoinConditionNode joinConditionNode;

    public JoinType getJoinType() {
        return joinType;
    }

    public void setJoinType(JoinType joinType) {
        this.joinType = joinType;
    }

    public JoinConditionNode getJoinConditionNode() {
        return joinConditionNode;
    }

    public void setJoinConditionNode(JoinConditionNode joinConditionNode) {
        this.joinConditionNode = MqlNode.requireNonNull(joinConditionNode, "joinConditionNode"); //$NON-NLS-1$
    }

    /**
     * The end of the where clause, else of the variables, else of the ON condition.
     */
    public Location getHighestEndLocation() {
        // When there is a where clause, its end is returned and the variables are not consulted.
        if (hasWhereNode()) {
            return getWhereNode().getELNode().getFullRange().getEndLocation();
        }
        // If there are variables but getVarHighestEndLocation yields null, the method falls back
        // to the ON condition. For example, a join with ON a = b, no WHERE and no variables ends
        // where "b" ends.
        Location endLoc = hasVarNodes() ? getVarHighestEndLocation(getVarNodes()) : null;
        return endLoc != null ? endLoc : joinConditionNode.getELNode().getFullRange().getEndLocation();
    }

    @Override
    public int hashCode() {
        // Combines the iteration's hash with the join kind and the condition.
        return 31 * super.hashCode() + Objects.hash(joinType, joinConditionNode);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        JoinNode other = (JoinNode) obj;
        // The kind is compared by identity, which is enough for an enum.
        return joinType == other.joinType && Objects.equals(joinConditionNode, other.joinConditionNode);
    }

    @Override
    public String toString() {
        return "JoinNode [" + joinType + ", " + super.toString() + ", " + joinConditionNode + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitJoinNode(this);
    }
}

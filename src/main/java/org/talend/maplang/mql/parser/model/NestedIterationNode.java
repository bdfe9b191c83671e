/*
 * An iteration that may be RECURSIVE, may carry a recursion clause (RECURSIVE ON, or DEPTH and
 * PARENT after a RECURSIVE iteration) and may be followed by an UNNEST, which is itself a
 * NestedIterationNode, so UNNESTs chain.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.Location;

public abstract class NestedIterationNode extends IterationNode {

    private boolean recursive;

    private RecursionNode recursionNode;

    private UnnestNode unnestNode;

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public boolean hasRecursionNode() {
        return recursionNode != null;
    }

    public RecursionNode getRecursionNode() {
        return recursionNode;
    }

    public void setRecursionNode(RecursionNode recursionNode) {
        this.recursionNode = recursionNode;
    }

    public boolean hasUnnestNode() {
        return unnestNode != null;
    }

    public UnnestNode getUnnestNode() {
        return unnestNode;
    }

    public void setUnnestNode(UnnestNode unnestNode) {
        this.unnestNode = unnestNode;
    }

    /**
     * The end of the last part of the iteration: the UNNEST, else the where clause, else the
     * variables, the recursion clause, the index variable, the alias and last the source.
     */
    public Location getHighestEndLocation() {
        if (hasUnnestNode()) {
            return unnestNode.getHighestEndLocation();
        } else if (hasWhereNode()) {
            return getWhereNode().getELNode().getFullRange().getEndLocation();
        }
        Location endLoc = hasVarNodes() ? getVarHighestEndLocation(getVarNodes()) : null;
        if (endLoc != null) {
            return endLoc;
        } else if (hasRecursionNode() && recursionNode.hasRange()) {
            return recursionNode.getRange().getEndLocation();
        } else if (hasIndexVariableNode()) {
            return getIndexVariableNode().getRange().getEndLocation();
        } else if (hasAlias()) {
            return getAliasRange().getEndLocation();
        }
        return getSourceHPathRange().getEndLocation();
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hash(recursive, recursionNode, unnestNode);
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        NestedIterationNode other = (NestedIterationNode) obj;
        return recursive == other.recursive && Objects.equals(recursionNode, other.recursionNode)
                && Objects.equals(unnestNode, other.unnestNode);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(super.toString());
        if (recursive) {
            buf.append(", recursive"); //$NON-NLS-1$
        }
        if (recursionNode != null) {
            buf.append(", recursionNode=" + recursionNode); //$NON-NLS-1$
        }
        if (unnestNode != null) {
            buf.append(", unnestNode=" + unnestNode); //$NON-NLS-1$
        }
        return buf.toString();
    }
}

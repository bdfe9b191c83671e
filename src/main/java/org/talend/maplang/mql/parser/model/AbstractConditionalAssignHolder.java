/*
 * Gives subclasses the ConditionalAssignHolder contract by delegating every call to one
 * MultiConditionAssignContentNode. That container stores the ordered conditional assignments and
 * the single unconditional or fallback assignment. Subclasses either get an empty container from
 * the no-argument constructor or pass in one that is already filled. equals, hashCode and toString
 * look only at that container.
 */
package org.talend.maplang.mql.parser.model;

import java.util.List;

/**
 * Base class for {@link ConditionalAssignHolder} implementations.
 *
 * It render sub-classes of {@link AbstractConditionalAssignHolder} simpler.
 */
public abstract class AbstractConditionalAssignHolder extends AbstractMqlNode implements ConditionalAssignHolder {

    /**
     * Target of every delegating method. If it is null, those methods throw NullPointerException,
     * while equals and hashCode still treat null as a value.
     */
    private MultiConditionAssignContentNode multiCondAssignContentNode;

    /**
     * Protected builder of {@link AbstractConditionalAssignHolder} or a sub-class.
     */
    protected AbstractConditionalAssignHolder() {
        // Starts with an empty container so that adding and querying work at once, without a
        // setter call first.
        this(new MultiConditionAssignContentNode());
    }

    /**
     * Protected builder of {@link AbstractConditionalAssignHolder} or a sub-class.
     * 
     * @param multiCondAssignContentNode - multiple nodes of assignments or conditional assignments
     */
    protected AbstractConditionalAssignHolder(MultiConditionAssignContentNode multiCondAssignContentNode) {
        super();
        // Keeps the caller's instance rather than a copy, so later changes made through either
        // reference are seen by both.
        this.multiCondAssignContentNode = multiCondAssignContentNode;
    }

    /**
     * Returns multiple nodes of assignments or conditional assignments.
     */
    public MultiConditionAssignContentNode getMultiConditionAssignContentNode() {
        return multiCondAssignContentNode;
    }

    /**
     * Sets multiple nodes of assignments or conditional assignments.
     */
    public void setMultiCondAssignContentNode(MultiConditionAssignContentNode multiCondAssignContentNode) {
        // Replaces the whole container, so nodes added earlier are no longer reachable through
        // this holder.
        this.multiCondAssignContentNode = multiCondAssignContentNode;
    }

    /** {@inheritDoc} */
    @Override
    public void addConditionalAssignContentNode(ConditionalAssignContentNode node) {
        multiCondAssignContentNode.addConditionalAssignContentNode(node);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasConditionalAssignContentNodes() {
        return multiCondAssignContentNode.hasConditionalAssignContentNodes();
    }

    /** {@inheritDoc} */
    @Override
    public List<ConditionalAssignContentNode> getConditionalAssignContentNodes() {
        return multiCondAssignContentNode.getConditionalAssignContentNodes();
    }

    /** {@inheritDoc} */
    @Override
    public void setAssignContentNode(AssignContentNode assignContentNode) {
        multiCondAssignContentNode.setAssignContentNode(assignContentNode);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasAssignContentNode() {
        return multiCondAssignContentNode.hasAssignContentNode();
    }

    /** {@inheritDoc} */
    @Override
    public AssignContentNode getAssignContentNode() {
        return multiCondAssignContentNode.getAssignContentNode();
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the container feeds the hash; range and annotations inherited from AbstractMqlNode
        // are ignored, matching equals.
        result = prime * result + ((multiCondAssignContentNode == null) ? 0 : multiCondAssignContentNode.hashCode());
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact runtime classes, so two different subclasses with equal containers are
        // never equal.
        if (getClass() != obj.getClass())
            return false;
        AbstractConditionalAssignHolder other = (AbstractConditionalAssignHolder) obj;
        if (multiCondAssignContentNode == null) {
            if (other.multiCondAssignContentNode != null)
                return false;
        } else if (!multiCondAssignContentNode.equals(other.multiCondAssignContentNode))
            return false;
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Subclasses such as ArrayItemNode wrap this text inside their own prefix.
        return "AbstractConditionalAssignHolder [multiCondAssignContentNode=" + multiCondAssignContentNode + "]";
    }

}

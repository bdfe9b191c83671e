package org.talend.maplang.mql.parser.model;

import java.util.List;

/**
 * MQL node that can contain several conditional assignments and an optional unconditional one.
 */
public interface ConditionalAssignHolder extends MqlNode {

    /**
     * Sets the unique both unconditional assignment and
     * fallback value (ELSE case for {@link #addConditionalAssignContentNode}).
     */
    void setAssignContentNode(AssignContentNode assignContentNode);

    /**
     * Tells whether unique both unconditional assignment exists or
     * fallback value (ELSE case for {@link #addConditionalAssignContentNode}).
     */
    boolean hasAssignContentNode();

    /**
     * Returns the unique both unconditional assignment or
     * fallback value (ELSE case for {@link #addConditionalAssignContentNode}).
     */
    AssignContentNode getAssignContentNode();

    /**
     * Adds a new conditional assignment (IF/ELSEIF/ELSE).
     */
    void addConditionalAssignContentNode(ConditionalAssignContentNode node);

    /**
     * Tells whether at least one  conditional assignment (IF/ELSEIF/ELSE) exists.
     */
    boolean hasConditionalAssignContentNodes();

    /**
     * Returns all conditional assignments (IF/ELSEIF/ELSE).
     */
    List<ConditionalAssignContentNode> getConditionalAssignContentNodes();

}

/*
 * Collects the assignments of one block: the target and content of each, one after the other.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.mql.parser.model.AssignNode;

public interface AssignContext extends ConditionalAssignContext {

    void setTarget(String target, Range range);

    /** Adds the assignment collected so far to the block, and starts the next one. */
    AssignNode addAssignNode();
}

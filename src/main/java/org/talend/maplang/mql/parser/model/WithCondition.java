/*
 * Exposes a node's condition expression together with its ConditionType and source range.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;

public interface WithCondition {

    ELNode getConditionNode();

    ConditionType getConditionType();

    Range getConditionRange();

}

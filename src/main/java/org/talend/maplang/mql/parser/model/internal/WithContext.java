/*
 * Collects one WITH definition of a query: its name and its content.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.mql.parser.model.WithNode;

public interface WithContext extends ConditionalAssignContext {

    void setName(String name, Range range);

    /** Adds the definition collected to the query. */
    WithNode addWithNode();
}

/*
 * Collects the content of one array item, joined to the item before it by a merge type.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.mql.parser.model.ArrayItemNode;

public interface ArrayItemContext extends ConditionalAssignContext {

    /** Adds the item collected to the array. */
    ArrayItemNode addArrayItemNode();
}

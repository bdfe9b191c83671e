/*
 * An MqlNode that holds one ELNode expression, which can be read and replaced.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;

public interface WithELNode extends MqlNode {

    void setELNode(ELNode elNode);

    ELNode getELNode();
}

/*
 * A call NAME(args) of a parameterized WITH inside an expression: an EXTERNAL node whose image is
 * the name and whose children are the arguments.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;

public class ParameterizedWithCallNode extends ELNode {

    public ParameterizedWithCallNode(String name) {
        super(ELNodeType.EXTERNAL, name);
    }

    @Override
    protected ELNode selfCopy() {
        return new ParameterizedWithCallNode(getImage());
    }
}

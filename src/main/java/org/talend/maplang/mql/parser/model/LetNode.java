/*
 * Variable node for let declarations, built with the LET constant. It reports isLet true and isSet
 * false, which IterationNode relies on to classify entries in its shared variable list.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.mql.parser.MqlConstants;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * The let variable node.
 */
public class LetNode extends AbstractVariableNode {

    public LetNode() {
        super(MqlConstants.LET);
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlNode#accept(org.talend.maplang.mql.parser.
     * MqlNodeVisitor)
     */
    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitVariableNode(this);
    }

    @Override
    public boolean isLet() {
        return true;
    }

    @Override
    public boolean isSet() {
        return false;
    }
}

/*
 * Variable node for a set statement that keeps the variable name and an HPathNodeWithPredicates
 * path in step. Setting the path derives the name from it, and setting the name builds a one-node
 * HPATH path, so either setter leaves both fields consistent.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.MqlConstants;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class SetNode extends AbstractVariableNode {

    public SetNode() {
        super(MqlConstants.SET);
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitVariableNode(this);
    }

    HPathNodeWithPredicates hpathNodeWithPredicates;

    public HPathNodeWithPredicates getHpathNodeWithPredicates() {
        return hpathNodeWithPredicates;
    }

    public void setHpathNodeWithPredicates(HPathNodeWithPredicates hpathNodeWithPredicates) {
        this.hpathNodeWithPredicates = hpathNodeWithPredicates;
        ELNode singleHPathNode = hpathNodeWithPredicates.getSingleHPathNode();
        String hpathNodeImage = singleHPathNode.getImage();
        // A plain variable keeps its full image as the name. Otherwise the text before the first
        // bracket is used, so an image a[1] gives the name a. Both branches call super.setVariable
        // so the path just stored is not rebuilt.
        if (ELNodeType.VARIABLE.equals(singleHPathNode.getType())) {
            super.setVariable(hpathNodeImage);
        } else {
            super.setVariable(hpathNodeImage.substring(0, hpathNodeImage.indexOf("[")));
        }
    }

    @Override
    public void setVariable(String variable) {
        ELNode pathNode = new ELNode(ELNodeType.HPATH, variable);
        this.hpathNodeWithPredicates = new HPathNodeWithPredicates(variable);
        this.hpathNodeWithPredicates.addPathNode(pathNode);
        super.setVariable(variable);
    }

    @Override
    public boolean isLet() {
        return false;
    }

    @Override
    public boolean isSet() {
        return true;
    }

}

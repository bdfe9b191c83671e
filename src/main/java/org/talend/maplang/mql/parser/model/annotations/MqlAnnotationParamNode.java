/*
 * Annotation parameter that pairs a name with its value expression. The no-argument constructor
 * and the setters let it be built step by step.
 */
package org.talend.maplang.mql.parser.model.annotations;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.model.AbstractMqlNode;
import org.talend.maplang.mql.parser.model.WithELNode;

public class MqlAnnotationParamNode extends AbstractMqlNode implements WithELNode {

    private String name;
    private ELNode exprNode;

    public MqlAnnotationParamNode() {
    }
    
    public MqlAnnotationParamNode(String name, ELNode exprNode) {
        this.name = name;
        this.exprNode = exprNode;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setELNode(ELNode elNode) {
        // The WithELNode accessors read and write exprNode, the parameter's value, with no null
        // check.
        this.exprNode = elNode;
    }

    @Override
    public ELNode getELNode() {
        return exprNode;
    }

}

/*
 * Base of the LET and SET variable nodes: the keyword that introduced the variable, its name, the
 * expression bound to it, and the ranges of the name and of the whole clause. Equality and hashing
 * use the keyword, the name and the expression; ranges are left out.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;

public abstract class AbstractVariableNode extends AbstractMqlNode implements VariableNode {

    private final String keyword;

    private String variable;

    private Range variableRange;

    private Range clauseRange;

    private ELNode elNode;

    protected AbstractVariableNode(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public abstract boolean isLet();

    public abstract boolean isSet();

    @Override
    public String getVariable() {
        return variable;
    }

    @Override
    public void setVariable(String variable) {
        this.variable = variable;
    }

    @Override
    public Range getVariableRange() {
        return variableRange;
    }

    @Override
    public void setVariableRange(Range range) {
        this.variableRange = range;
    }

    @Override
    public Range getClauseRange() {
        return clauseRange;
    }

    @Override
    public void setClauseRange(Range range) {
        this.clauseRange = range;
    }

    @Override
    public ELNode getELNode() {
        return elNode;
    }

    @Override
    public void setELNode(ELNode elNode) {
        this.elNode = MqlNode.requireNonNull(elNode, "elNode"); //$NON-NLS-1$
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyword, variable, elNode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AbstractVariableNode other = (AbstractVariableNode) obj;
        return Objects.equals(keyword, other.keyword) && Objects.equals(variable, other.variable)
                && Objects.equals(elNode, other.elNode);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [variable=" + variable + ", elNode=" + elNode + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}

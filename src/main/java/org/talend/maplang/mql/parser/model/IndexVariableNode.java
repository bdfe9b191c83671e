/*
 * Pairs an iteration index variable name with an optional start-value expression. Both fields are
 * optional and can be set in any order. The start value is exposed through WithELNode, so generic
 * EL-node visitors reach it. copy gives an independent start-value node, and equality covers both
 * fields.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

/**
 * Contains the variable name which contains iteration index and the start value.
 */
public class IndexVariableNode extends AbstractMqlNode implements WithIndexVariable, WithELNode {

    private String indexVariable;
    private ELNode startValue;

    /**
     * Leaves both fields null, so hasIndexVariable and hasStartValue stay false until the setters
     * are called.
     */
    public IndexVariableNode() {
    }

    public IndexVariableNode(String indexVariable) {
        this.indexVariable = indexVariable;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithIndexVariable#hasIndexVariable()
     */
    @Override
    public boolean hasIndexVariable() {
        return indexVariable != null;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithIndexVariable#setIndexVariable(java.lang.String)
     */
    @Override
    public void setIndexVariable(String indexVariable) {
        this.indexVariable = indexVariable;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithIndexVariable#getIndexVariable()
     */
    @Override
    public String getIndexVariable() {
        return indexVariable;
    }

    public boolean hasStartValue() {
        return startValue != null;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithELNode#setELNode(org.talend.maplang.el.parser.model.ELNode)
     */
    @Override
    public void setELNode(ELNode startValue) {
        // Unlike the other WithELNode holders in this package, null is accepted here. Passing null
        // clears the start value, and hasStartValue then returns false.
        this.startValue = startValue;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithELNode#getELNode()
     */
    @Override
    public ELNode getELNode() {
        return startValue;
    }

    /**
     * The name string is shared, while the start value is replaced by the result of its own
     * copy(). Edits to the copy's expression tree therefore go through a separate node.
     */
    public IndexVariableNode copy() {
        IndexVariableNode other = new IndexVariableNode();
        other.indexVariable = indexVariable;
        if (startValue != null) {
            other.startValue = startValue.copy();
        }
        return other;
    }

    /**
     * Two nodes are equal when both name and start value match, with null matching only null. The
     * exact class must also match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        IndexVariableNode other = (IndexVariableNode) obj;
        if (indexVariable == null ? other.indexVariable != null : !indexVariable.equals(other.indexVariable)) {
            return false;
        }
        if (startValue == null) {
            if (other.startValue != null) {
                return false;
            }
        } else {
            if (!startValue.equals(other.startValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes the same two fields that equals compares.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((indexVariable == null) ? 0 : indexVariable.hashCode());
        result = prime * result + ((startValue == null) ? 0 : startValue.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    @SuppressWarnings("nls")
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("IndexVariableNode [");
        buf.append("indexVariable=").append(indexVariable);
        // The start value is printed only when it is present, so a node holding just i prints as
        // "IndexVariableNode [indexVariable=i]".
        if (startValue != null) {
            buf.append(", ");
            buf.append("startValueNode=").append(startValue);
        }
        buf.append("]");
        return buf.toString();
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.MqlNode#accept(org.talend.maplang.mql.parser.
     * MqlNodeVisitor)
     */
    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitWithElNode(this);
    }
}

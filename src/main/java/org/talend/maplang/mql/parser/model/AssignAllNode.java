package org.talend.maplang.mql.parser.model;

/**
 * MQL identity projection node (<code>SELECT *</code> or <code>*</code>).
 */
public class AssignAllNode extends AbstractMqlNode {

    /** Every identity projection equals every other one, as the ranges of nodes take no part. */
    @Override
    public boolean equals(Object obj) {
        return obj != null && getClass() == obj.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}

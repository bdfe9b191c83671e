/*
 * Contract for parsed elements that may name an index variable.
 */
package org.talend.maplang.mql.parser.model.internal;

public interface WithIndexVariable {
    boolean hasIndexVariable();

    void setIndexVariable(String indexVariable);

    String getIndexVariable();
}

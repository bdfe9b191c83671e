/*
 * Contract for nodes that may declare a named index variable.
 */
package org.talend.maplang.mql.parser.model;

public interface WithIndexVariable {

    boolean hasIndexVariable();

    void setIndexVariable(String indexVariableName);

    String getIndexVariable();

}

/*
 * Contract for nodes that bind a named variable to an expression, exposing the name plus the
 * source ranges of the name and of the whole clause.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Range;

public interface VariableNode extends WithELNode {

    String getVariable();

    void setVariable(String variable);

    /**
     * 
     * Gets the range of the variable name.
     * 
     */
    Range getVariableRange();

    void setVariableRange(Range range);

    /**
     * 
     * Gets the range of the clause
     * 
     * @return the range of the clause
     */
    Range getClauseRange();
    
    void setClauseRange(Range range);

}

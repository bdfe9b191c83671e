/*
 * Contract of every node of the MQL model: a source range, annotations, and a visitor entry point.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.mql.parser.Messages;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public interface MqlNode extends WithAnnotations {

    void setRange(Range range);

    void setRange(int beginLine, int beginColumn, int endLine, int endColumn);

    Range getRange();

    boolean hasRange();

    /**
     * Nodes that no visitor method stands for, such as AssignAllNode, are passed over.
     */
    default void accept(MqlNodeVisitor visitor) {
    }

    /**
     * Returns the value, or throws an MqlModelException naming the missing value.
     */
    static <T> T requireNonNull(T value, String name) {
        if (value == null) {
            throw new MqlModelException(Messages.getMessage("MqlNode.requiredValue", name)); //$NON-NLS-1$
        }
        return value;
    }
}

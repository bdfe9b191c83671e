/*
 * An UNNEST clause of a FROM: a further iteration over a source, nested in the one before it.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class UnnestNode extends NestedIterationNode {

    @Override
    public String toString() {
        return "UnnestNode [" + super.toString() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitUnnestNode(this);
    }
}

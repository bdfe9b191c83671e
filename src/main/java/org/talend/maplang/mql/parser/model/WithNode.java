/*
 * A WITH definition of a query: a name and the content bound to it. Equality adds the name to what
 * the holder compares.
 */
package org.talend.maplang.mql.parser.model;

import java.util.Objects;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class WithNode extends AbstractConditionalAssignHolder {

    private String name;

    private Range nameRange;

    public WithNode(MultiConditionAssignContentNode multiCondAssignContentNode) {
        super(multiCondAssignContentNode);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Range getNameRange() {
        return nameRange;
    }

    public void setNameRange(Range nameRange) {
        this.nameRange = nameRange;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(name);
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(name, ((WithNode) obj).name);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [name=" + name + ", " + super.toString() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitWithNode(this);
    }
}

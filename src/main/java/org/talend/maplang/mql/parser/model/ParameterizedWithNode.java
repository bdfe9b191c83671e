/*
 * A WITH definition that takes parameters, NAME($a, $b) = content, called later in expressions as
 * NAME(x, y). Only a root query holds one.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class ParameterizedWithNode extends WithNode {

    private final List<String> parameters = new ArrayList<>();

    public ParameterizedWithNode(MultiConditionAssignContentNode multiCondAssignContentNode) {
        super(multiCondAssignContentNode);
    }

    public void addParameter(String parameter) {
        parameters.add(parameter);
    }

    public List<String> getParameters() {
        return Collections.unmodifiableList(parameters);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + parameters.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && parameters.equals(((ParameterizedWithNode) obj).parameters);
    }

    @Override
    public String toString() {
        return "ParameterizedWithNode [parameters=" + parameters + ", " + super.toString() + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitParameterizedWithNode(this);
    }
}

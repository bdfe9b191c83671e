/*
 * Annotation node with a type, a name and an ordered list of parameter nodes, each a name bound to
 * an expression. Parameters keep the order in which they were added. Lookups by name ignore case
 * and return the first match, and a separate lookup picks the first parameter that
 * DsqlAnnotations.isEnabledParameter accepts.
 */
package org.talend.maplang.mql.parser.model.annotations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.annotations.DsqlAnnotations;
import org.talend.maplang.mql.parser.model.AbstractMqlNode;

public class MqlAnnotationNode extends AbstractMqlNode {

    private AnnotationType type;
    private String name;
    /**
     * Null until the first addParameter call, and each lookup method treats null as having no
     * parameters.
     */
    private List<MqlAnnotationParamNode> parameters;

    public AnnotationType getType() {
        return type;
    }

    public void setType(AnnotationType type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addParameter(MqlAnnotationParamNode param) {
        if (this.parameters == null) {
            this.parameters = new ArrayList<>();
        }
        this.parameters.add(param);
    }

    public boolean hasParameters() {
        return parameters != null && !parameters.isEmpty();
    }

    public List<MqlAnnotationParamNode> getParameters() {
        // Wraps the live list in a read-only view, so callers see later additions but cannot
        // change the list. Before the first parameter is added, an empty list is returned.
        return parameters != null ? Collections.unmodifiableList(this.parameters) : Collections.emptyList();
    }

    public boolean hasEnabledParameter() {
        return parameters != null && this.parameters.stream().anyMatch(p -> DsqlAnnotations.isEnabledParameter(p));
    }

    public MqlAnnotationParamNode getEnabledParameter() {
        if (parameters != null) {
            Optional<MqlAnnotationParamNode> optEnabledParam =
                this.parameters.stream().filter(p -> DsqlAnnotations.isEnabledParameter(p)).findFirst();
            return optEnabledParam.isPresent() ? optEnabledParam.get() : null;
        }
        return null;
    }

    public boolean hasParameter(String name) {
        // Both names are lowercased before comparing, so a parameter named Mode matches a lookup
        // for mode.
        return parameters != null ? this.parameters.stream().anyMatch(p -> p.getName().toLowerCase().equals(name.toLowerCase())) : false;
    }

    public ELNode getParameterExpression(String name) {
        if (parameters != null) {
            Optional<MqlAnnotationParamNode> optParam =
                    this.parameters.stream().filter(p -> p.getName().toLowerCase().equals(name.toLowerCase())).findFirst();
            // Returns the first matching parameter's expression, or null when no parameter
            // matches.
            return optParam.isPresent() ? optParam.get().getELNode(): null;
        }
        return null;
    }


}

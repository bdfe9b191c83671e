/*
 * Collects annotations in insertion order and answers name lookups for the AnnotationContext
 * interface.
 */
package org.talend.maplang.mql.parser.model.annotations;

import java.util.ArrayList;
import java.util.List;

import org.talend.maplang.mql.parser.annotations.AnnotationContext;

public class LocalAnnotations implements AnnotationContext {

    private List<MqlAnnotationNode> annotations;

    @Override
    public void addAnnotation(MqlAnnotationNode annotation) {
        // The list is created on the first add, so getAnnotations returns null until then.
        if (annotations == null) {
            annotations = new ArrayList<>();
        }
        annotations.add(annotation);
    }

    public List<MqlAnnotationNode> getAnnotations() {
        return annotations;
    }

    @Override
    public boolean hasAnnotation(String name) {
        if (annotations != null) {
            // Both names are lowercased before comparing, so Foo and foo match.
            return annotations.stream().anyMatch(a -> a.getName().toLowerCase().equals(name.toLowerCase()));
        }
        return false;
    }

}

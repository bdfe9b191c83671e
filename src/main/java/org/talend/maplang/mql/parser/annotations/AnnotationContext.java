/*
 * The annotations already given to one node, so that a singleton annotation is not repeated.
 */
package org.talend.maplang.mql.parser.annotations;

import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationNode;

public interface AnnotationContext {

    void addAnnotation(MqlAnnotationNode annotation);

    boolean hasAnnotation(String name);
}

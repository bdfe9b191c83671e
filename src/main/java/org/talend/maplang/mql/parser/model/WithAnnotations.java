/*
 * Annotations are added one at a time and read back as a list, and hasAnnotations lets callers
 * test for them before reading.
 */
package org.talend.maplang.mql.parser.model;

import java.util.List;

import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationNode;

/**
 * 
 * Interface that is to be implemented by nodes that can be annotated.
 *
 */
public interface WithAnnotations {

    public boolean hasAnnotations();

    public List<MqlAnnotationNode> getAnnotations();
    
    public void addAnnotation(MqlAnnotationNode annotation);
    
}

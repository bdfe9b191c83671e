/*
 * Kinds an MqlAnnotationNode can be tagged with, where BLOCK_ASSIGN is the only one.
 */
package org.talend.maplang.mql.parser.model.annotations;

/**
 * 
 * List of annotation types. 
 *
 */
public enum AnnotationType {
    BLOCK_ASSIGN
}

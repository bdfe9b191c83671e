/*
 * Keeps the source range and the optional annotations that every MQL node carries. Both fields
 * start as null and are created lazily: the range by the coordinate or Location setters, the
 * annotation list by the first addAnnotation. The reference setter can put the range back to null.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.mql.parser.model.annotations.MqlAnnotationNode;

/**
 * Base class for {@link MqlNode} implementations.
 * 
 * It renders sub-classes of {@link AbstractMqlNode} simpler.
 */
public abstract class AbstractMqlNode implements MqlNode {

    /**
     * Stays null until a setter runs; hasRange reports this state.
     */
    private Range range;

    /**
     * Stays null until the first annotation is added, to avoid an empty list on every node.
     */
    private List<MqlAnnotationNode> annotations;

    /**
     * Changes range of this {@link MqlNode}.
     *
     * @param range - range to set (can be <code>null</code>)
     */
    @Override
    public void setRange(Range range) {
        this.range = range;
    }

    /**
     * Changes range of this {@link MqlNode}.
     *
     * @param beginLine - line where the node begins
     * @param beginColumn - column where the node begins
     * @param endLine - line where the node ends
     * @param endColumn - column where the node ends
     */
    @Override
    public void setRange(int beginLine, int beginColumn, int endLine, int endColumn) {
        // Reuses an existing Range and changes it in place, so code that kept the object from
        // getRange sees the new bounds.
        if (range == null) {
            range = new Range();
        }
        range.setBeginLocation(new Location(beginLine, beginColumn));
        range.setEndLocation(new Location(endLine, endColumn));
    }

    /**
     * Sets range of this {@link MqlNode}.
     * 
     * @param begin - where the node begins
     * @param end - where the node ends
     */
    public void setRange(Location begin, Location end) {
        if (range == null) {
            range = new Range();
        }
        // Same in-place update as the coordinate variant, but it stores the given Location objects
        // themselves.
        range.setBeginLocation(begin);
        range.setEndLocation(end);
    }

    /** {@inheritDoc} */
    @Override
    public Range getRange() {
        return range;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasRange() {
        return range != null;
    }

    @Override
    public void addAnnotation(MqlAnnotationNode annotation) {
        if (annotations == null) {
            annotations = new ArrayList<>();
        }
        annotations.add(annotation);
    }

    @Override
    public boolean hasAnnotations() {
        // Returns false both before any annotation is added and if the list exists but is empty.
        return annotations != null && !annotations.isEmpty();
    }

    @Override
    public List<MqlAnnotationNode> getAnnotations() {
        // Gives null, not an empty list, when nothing was ever added; otherwise a read-only view
        // that reflects later additions.
        return annotations != null ? Collections.unmodifiableList(annotations) : null;
    }
}

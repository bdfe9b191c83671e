/*
 * Stand-in for the expression library's ELNode (the library cannot be had here): a typed tree
 * node with an image, ordered children, a range in the source text and string tags. Equality and
 * hashing cover the class, the type, the image and the children; ranges and tags are left out.
 */
package org.talend.maplang.el.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Range;

public class ELNode {

    private final ELNodeType type;

    private String image;

    private final List<ELNode> children = new ArrayList<>();

    private Range range;

    private final Set<String> tags = new HashSet<>();

    public ELNode(ELNodeType type) {
        this(type, null);
    }

    public ELNode(ELNodeType type, String image) {
        this.type = type;
        this.image = image;
    }

    public ELNodeType getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void addChild(ELNode child) {
        children.add(child);
    }

    public List<ELNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public List<ELNode> getChildren(ELNodeType childType) {
        return children.stream().filter(c -> c.getType() == childType).collect(Collectors.toList());
    }

    public ELNode getChild(int index) {
        return children.get(index);
    }

    public boolean hasSingleChild() {
        return children.size() == 1;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public void setRange(int beginLine, int beginColumn, int endLine, int endColumn) {
        setRange(new Range(new Location(beginLine, beginColumn), new Location(endLine, endColumn)));
    }

    /** The range of this node and all its descendants together, or null when none has one. */
    public Range getFullRange() {
        Range own = getRange();
        Location begin = own != null ? own.getBeginLocation() : null;
        Location end = own != null ? own.getEndLocation() : null;
        for (ELNode child : children) {
            Range childRange = child.getFullRange();
            if (childRange != null) {
                begin = begin == null || childRange.getBeginLocation().compareTo(begin) < 0 ? childRange.getBeginLocation() : begin;
                end = end == null || childRange.getEndLocation().compareTo(end) > 0 ? childRange.getEndLocation() : end;
            }
        }
        return begin == null ? null : new Range(begin, end);
    }

    /** Only a node that holds a sub-query takes an array index. */
    public void setArrayIndex(int index) {
        throw new UnsupportedOperationException("No array index on a " + type + " node"); //$NON-NLS-1$
    }

    public void addTag(String tag) {
        tags.add(tag);
    }

    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    /** Deep copy: selfCopy gives the node of the right class, then range, tags and children follow. */
    public ELNode copy() {
        ELNode copy = selfCopy();
        copy.range = range != null ? range.copy() : null;
        copy.tags.addAll(tags);
        for (ELNode child : children) {
            copy.addChild(child.copy());
        }
        return copy;
    }

    protected ELNode selfCopy() {
        return new ELNode(type, image);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, image, children);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ELNode other = (ELNode) obj;
        return type == other.type && Objects.equals(image, other.image) && children.equals(other.children);
    }

    @Override
    public String toString() {
        return type + (image != null ? "(" + image + ")" : "") + (children.isEmpty() ? "" : children.toString()); //$NON-NLS-1$ //$NON-NLS-2$
    }
}

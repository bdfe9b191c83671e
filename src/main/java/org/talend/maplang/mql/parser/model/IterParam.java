/*
 * Describes one iteration source: either a path string or an arbitrary expression node, plus an
 * optional alias and source ranges. Params form a doubly linked chain through next and previous
 * for multi-source iterations, and createNext appends a new param and links it back. The two
 * source setters keep sourceHPath and sourceNode in step. The path setter builds a ROOT(HPATH)
 * node, and the node setter extracts a path when the expression is a lone path or variable.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class IterParam implements WithAlias {

    /**
     * Set to true by setSourceNode and to false by setSourceHPath. Its only effect is to choose
     * whether print shows the node or the path.
     */
    private boolean sourceFromExprNode;
    private Range range;

    private String sourceHPath;
    private ELNode sourceNode;
    private Range sourceHPathRange;

    private String alias;
    private Range aliasRange;

    private IterParam next;
    private IterParam previous;

    public IterParam() {
    }

    public IterParam(ELNode sourceNode, String sourceHPath, String alias) {
        this.sourceHPath = sourceHPath;
        this.sourceNode = sourceNode;
        this.alias = alias;
    }

    /**
     * Looks only forward, so the last param of a chain reports false even when earlier params
     * precede it.
     */
    public boolean isMultiIter() {
        return hasNext();
    }

    public boolean hasRange() {
        return range != null;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range range) {
        this.range = range;
    }

    public boolean hasSourceHPath() {
        return sourceHPath != null;
    }

    public String getSourceHPath() {
        return sourceHPath;
    }

    /**
     * Always rebuilds sourceNode from the path, which replaces any earlier expression node.
     * sourceHPathRange is not touched.
     */
    public void setSourceHPath(String path) {
        sourceFromExprNode = false;
        sourceHPath = path;
        sourceNode = buildSourceNode(path);
    }

    public ELNode getSourceNode() {
        return sourceNode;
    }

    /**
     * sourceNode must be non-null, because hasSingleChild is called on it. A path and its range
     * are taken only when the root has exactly one child of type HPATH or VARIABLE. Otherwise both
     * are left untouched.
     */
    public void setSourceNode(ELNode sourceNode) {
        sourceFromExprNode = true;
        this.sourceNode = sourceNode;
        if (sourceNode.hasSingleChild()) {
            ELNode node = sourceNode.getChild(0);
            if (node.getType() == ELNodeType.HPATH || node.getType() == ELNodeType.VARIABLE) {
                sourceHPath = node.getImage();
                sourceHPathRange = node.getRange();
            }
        }
    }

    /**
     * True only when a node exists and no path was extracted from it, as for a ROOT node with two
     * children.
     */
    public boolean hasExpressionSourceNode() {
        return sourceNode != null && sourceHPath == null;
    }

    /**
     * Uses the explicit path range first, then the node's full range, and returns null when
     * neither is available.
     */
    public Range getSourceHPathRange() {
        return sourceHPathRange != null ? sourceHPathRange
                : sourceNode != null ? sourceNode.getFullRange() : null;
    }

    public boolean hasSourceHPathRange() {
        return sourceHPathRange != null || sourceNode != null;
    }

    public void setSourceHPathRange(Range sourceHPathRange) {
        this.sourceHPathRange = sourceHPathRange;
    }

    /**
     * Unlike getSourceHPathRange, this falls back to sourceNode.getRange(). It needs sourceNode to
     * be non-null whenever no path range is set.
     */
    public Range getSourceRange() {
        return sourceHPathRange != null ? sourceHPathRange : sourceNode.getRange();
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithAlias#hasAlias()
     */
    @Override
    public boolean hasAlias() {
        return alias != null;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithAlias#getAlias()
     */
    @Override
    public String getAlias() {
        return alias;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithAlias#setAlias(java.lang.String)
     */
    @Override
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithAlias#getAliasRange()
     */
    @Override
    public Range getAliasRange() {
        return aliasRange;
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.mql.parser.model.WithAlias#setAliasRange(org.talend.maplang.el.parser
     * .Range)
     */
    @Override
    public void setAliasRange(Range aliasRange) {
        this.aliasRange = aliasRange;
    }

    public boolean hasPrevious() {
        return previous != null;
    }

    public IterParam previous() {
        return previous;
    }

    protected void setPrevious(IterParam previous) {
        this.previous = previous;
    }

    public boolean hasNext() {
        return next != null;
    }

    public IterParam next() {
        return next;
    }

    protected void setNext(IterParam next) {
        this.next = next;
    }

    /**
     * Overwrites any existing next, so a previous tail is dropped from the chain. Returns the new
     * param so it can be filled in directly.
     */
    public IterParam createNext() {
        next = new IterParam();
        next.setPrevious(this);
        return next;
    }

    /**
     * Wraps the path in a ROOT node, the same shape setSourceNode recognizes. Code reading
     * sourceNode therefore sees one structure whichever setter was used.
     */
    private ELNode buildSourceNode(String path) {
        ELNode rootNode = new ELNode(ELNodeType.ROOT);
        ELNode pathNode = new ELNode(ELNodeType.HPATH, path);
        rootNode.addChild(pathNode);
        return rootNode;
    }

    /**
     * next is hashed recursively but previous is not, which keeps the back link from recursing
     * forever. Ranges and the alias range are left out, as they are in equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((alias == null) ? 0 : alias.hashCode());
        result = prime * result + ((next == null) ? 0 : next.hashCode());
        result = prime * result + ((sourceHPath == null) ? 0 : sourceHPath.hashCode());
        result = prime * result + ((sourceNode == null) ? 0 : sourceNode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        IterParam other = (IterParam) obj;
        if (alias == null) {
            if (other.alias != null) {
                return false;
            }
        } else if (!alias.equals(other.alias)) {
            return false;
        }
        if (next == null) {
            if (other.next != null) {
                return false;
            }
        } else if (!next.equals(other.next)) {
            return false;
        }
        if (sourceHPath == null) {
            if (other.sourceHPath != null) {
                return false;
            }
        } else if (!sourceHPath.equals(other.sourceHPath)) {
            return false;
        }
        if (sourceNode == null) {
            if (other.sourceNode != null) {
                return false;
            }
        } else if (!sourceNode.equals(other.sourceNode)) {
            return false;
        }
        return true;
    }

    /**
     * setSourceHPath first builds a synthetic node, which a copy of the real node then replaces,
     * when one exists; the path range and whether the source was set as a node are kept as they
     * are. The rest of the chain is copied recursively, and each copied successor is re-linked to
     * its new predecessor.
     */
    public IterParam copy() {
        IterParam copy = new IterParam();
        copy.setSourceHPath(sourceHPath);
        if (sourceHPathRange != null) {
            copy.setSourceHPathRange(sourceHPathRange.copy());
        }
        if (sourceNode != null) {
            copy.sourceNode = sourceNode.copy();
        }
        copy.sourceFromExprNode = sourceFromExprNode;
        copy.setAlias(alias);
        if (aliasRange != null) {
            copy.setAliasRange(aliasRange.copy());
        }
        if (next != null) {
            IterParam nextCopy = next.copy();
            nextCopy.setPrevious(copy);
            copy.setNext(nextCopy);
        }
        return copy;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Prints this param and then walks forward along next, separating params with commas.
        // Params before this one are not printed.
        StringBuilder buf = new StringBuilder();
        print(buf);
        IterParam param = this;
        while (param.hasNext()) {
            param = param.next();
            buf.append(", "); //$NON-NLS-1$
            param.print(buf);
        }
        return buf.toString();
    }

    protected void print(StringBuilder buf) {
        if (sourceFromExprNode) {
            buf.append("sourceNode=" + getSourceNode()); //$NON-NLS-1$
        } else {
            buf.append("sourceHPath=" + getSourceHPath()); //$NON-NLS-1$
        }
        if (hasAlias()) {
            buf.append(", alias=" + getAlias()); //$NON-NLS-1$
        }
    }

    public void accept(MqlNodeVisitor visitor) {
        visitor.visitIterParam(this);
    }
}

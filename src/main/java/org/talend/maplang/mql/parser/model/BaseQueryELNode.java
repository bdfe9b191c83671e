/*
 * Expression-language node that stands for a base query and links to its QueryNode through the
 * QueryContext accessors. When the parser sets its range, it builds one Range and gives it to both
 * itself and the linked QueryNode. If a last-index range is present, its end is used instead of
 * the given end. setQueryNode must therefore be called before setRange.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.MqlNodeVisitor;
import org.talend.maplang.mql.parser.model.internal.QueryContext;

/**
 * Base Query.
 */
public class BaseQueryELNode extends ELNode implements QueryContext {

    /**
     * Must be non-null when setRange runs, since setRange calls it without a check.
     */
    private QueryNode queryNode;

    /**
     * When present, its end location overrides the end coordinates passed to setRange.
     */
    private Range lastIndexRange;

    /**
     * Constructs a new {@link BaseQueryELNode}.
     */
    public BaseQueryELNode(ELNodeType type, String image) {
        super(type, image);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.talend.maplang.mql.parser.model.internal.QueryContext#setQueryNode(org.talend.maplang.mql.parser.model.QueryNode)
     */
    @Override
    public void setQueryNode(QueryNode queryNode) {
        this.queryNode = queryNode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.talend.maplang.mql.parser.model.internal.QueryContext#hasQueryNode()
     */
    @Override
    public boolean hasQueryNode() {
        return this.queryNode != null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.talend.maplang.mql.parser.model.internal.QueryContext#getQueryNode()
     */
    @Override
    public QueryNode getQueryNode() {
        return this.queryNode;
    }

    public Range getLastIndexRange() {
        return lastIndexRange;
    }

    /**
     * Set by the parser to the range of the last array index written after the query.
     */
    public void setLastIndexRange(Range lastIndexRange) {
        this.lastIndexRange = lastIndexRange;
    }

    @Override
    public void setArrayIndex(int index) {
        // An array index must follow its query, otherwise MqlModelException is thrown.
        if (this.queryNode != null) {
            this.queryNode.setArrayIndex(index);
        } else {
            throw new MqlModelException("QueryNode is null, cannot set array index");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.talend.maplang.el.parser.model.ELNode#setRange(int, int, int, int)
     */
    @Override
    public void setRange(int beginLine, int beginColumn, int endLine, int endColumn) {
        Location endLoc = new Location(endLine, endColumn);
        // Example: setRange(1, 5, 1, 20) with a last-index range ending at (1, 30) produces (1, 5)
        // to (1, 30).
        if (lastIndexRange != null) {
            endLoc = lastIndexRange.getEndLocation();
        }
        Range range = new Range(new Location(beginLine, beginColumn), endLoc);
        super.setRange(range);
        // The same Range object is shared with the query node, so a later in-place change to it
        // affects both.
        queryNode.setRange(range);
    }

    // deep copy implementation
    protected ELNode selfCopy() {
        // Copies type, image and a copy of the last-index range; the query node is not carried
        // over, so the copy needs setQueryNode before setRange.
        BaseQueryELNode copy = new BaseQueryELNode(getType(), getImage());
        copy.lastIndexRange = lastIndexRange != null ? lastIndexRange.copy() : null;
        return copy;
    }

    public void accept(MqlNodeVisitor visitor) {
        visitor.visitBaseQueryElNode(this);
    }

}

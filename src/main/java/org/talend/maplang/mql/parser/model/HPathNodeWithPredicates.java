/*
 * Models a hierarchical path built from path segments and bracketed predicates, stored in source
 * order as the children of an external EL node. Segments are HPATH or VARIABLE nodes, and
 * predicates are wrapped in ROOT nodes so the two kinds can be told apart. getPath walks the
 * children in order to rebuild the path text, and a caller-supplied callback renders each
 * predicate body. getRange runs from the first child's start to the end of the last child.
 */
package org.talend.maplang.mql.parser.model;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.mql.parser.Messages;
import org.talend.maplang.mql.parser.MqlNodeVisitor;
import org.talend.maplang.mql.parser.MqlParserException;

public class HPathNodeWithPredicates extends ELNode {

    public HPathNodeWithPredicates(String image) {
        super(ELNodeType.EXTERNAL, image);
    }

    /**
     * Only HPATH and VARIABLE nodes are accepted as segments. Any other type fails with an
     * MqlParserException that carries the node's image, so a segment child is never of another
     * type.
     */
    public void addPathNode(ELNode pathNode) {
        if (pathNode.getType() != ELNodeType.HPATH && pathNode.getType() != ELNodeType.VARIABLE) {
            throw new MqlParserException(Messages.getMessage("MqlParserError.invalidHPath", pathNode.getImage())); //$NON-NLS-1$
        }
        addChild(pathNode);
    }

    /**
     * A predicate that is not already a ROOT node is wrapped in a new ROOT, so an expression x is
     * stored as ROOT(x). This keeps getPredicates and getPath able to separate predicates from
     * segments by type alone.
     */
    public void addArrayPredicate(ELNode predicateNode) {
        ELNode node = predicateNode;
        if (predicateNode.getType() != ELNodeType.ROOT) {
            node = new ELNode(ELNodeType.ROOT);
            node.addChild(predicateNode);
        }
        addChild(node);
    }

    public List<ELNode> getPredicates() {
        return getChildren(ELNodeType.ROOT);
    }

    public int getPredicatesSize() {
        return getPredicates().size();
    }

    public boolean isSingleHPath() {
        return hasSingleChild();
    }

    /**
     * Returns the first child without checking its type, so call it only after isSingleHPath has
     * confirmed that exactly one child exists.
     */
    public ELNode getSingleHPathNode() {
        return getChild(0);
    }

    /**
     * The evaluator's string for each predicate node is appended between the brackets that the
     * two-argument overload writes.
     */
    public String getPath(Function<ELNode, String> predicateEvaluator) {
        StringBuilder buf = new StringBuilder();
        getPath(buf, (b, n) -> {
            b.append(predicateEvaluator.apply(n));
        });
        return buf.toString();
    }

    /**
     * A dot goes before every segment except the first child. Predicates get brackets and no dot.
     * For example, children a, ROOT(p), b render as "a[...].b". The first flag is cleared after
     * any child, and children of other types are skipped.
     */
    @SuppressWarnings("nls")
    public void getPath(StringBuilder buf, BiConsumer<StringBuilder, ELNode> predicateConsumer) {
        boolean first = true;
        for (ELNode child : getChildren()) {
            switch (child.getType()) {
            case HPATH:
            case VARIABLE:
                if (!first) {
                    buf.append(".");
                }
                buf.append(child.getImage());
                break;
            case ROOT:
                buf.append("[");
                predicateConsumer.accept(buf, child);
                buf.append("]");
                break;
            default:
            }
            first = false;
        }
    }

    protected ELNode selfCopy() {
        return new HPathNodeWithPredicates(getImage());
    }

    public void accept(MqlNodeVisitor visitor) {
        visitor.visitHPathNodeWithPredicates(this);
    }

    /*
     * (non-Javadoc)
     * @see org.talend.maplang.el.parser.model.ELNode#getRange()
     */
    @Override
    public Range getRange() {
        List<ELNode> children = getChildren();
        if (children.size() > 0) {
            Location begin = children.get(0).getRange().getBeginLocation();
            Location end = null;
            ELNode lastChild = children.get(children.size() - 1);
            // For a trailing predicate, the end is read from the wrapped expression's range and
            // not from the ROOT wrapper. This assumes the ROOT holds at least one child.
            if (ELNodeType.ROOT.equals(lastChild.getType())) {
                end = lastChild.getChild(0).getRange().getEndLocation();
            } else {
                end = lastChild.getRange().getEndLocation();
            }
            return new Range(begin, end);
        }
        // A node with no children has no range and returns null.
        return null;
    }
}

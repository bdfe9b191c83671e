/*
 * Models a query as an ordered list of select clauses, a root flag fixed at construction, and an
 * optional chain of array indexes applied to its result. Every select clause must match the first
 * in being a map entry or not. Parameterized-with clauses are accepted only on a root query.
 * Equality and hashing add these fields to what the parent compares, and visiting dispatches to
 * visitQueryNode.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.talend.maplang.mql.parser.Messages;
import org.talend.maplang.mql.parser.MqlNodeVisitor;
import org.talend.maplang.mql.parser.model.internal.ArrayIndex;

public class QueryNode extends AbstractQueryNode {
	/**
	 * Set only by the constructors; the no-argument one gives a non-root query.
	 */
	private boolean root;
	private List<SelectNode> selectNodes = new ArrayList<>();
	private ArrayIndex arrayIndex;

    public QueryNode() {
    	this(false);
    }
    
    public QueryNode(boolean root) {
    	this.root = root;
    }
    
    public boolean isRoot() {
		return root;
	}
    
    @Override
    public void addParameterizedWithNode(ParameterizedWithNode paramWithNode) {
        if (!root) {
            // Non-root queries reject the clause before the parent stores anything.
            throw new MqlModelException(Messages.getMessage("MqlNode.parameterizedWithOnlyInRootQuery"));
        }
        super.addParameterizedWithNode(paramWithNode);
    }
    
    public void addSelectNode(SelectNode selectNode) {
    	// Comparing with the first select is enough, since every earlier add passed the same
    	// check; the error reports the first select's range.
    	if (! selectNodes.isEmpty()) {
    		SelectNode firstSelectNode = selectNodes.get(0);
    		if (selectNode.isMapEntry() != firstSelectNode.isMapEntry()) {
    			throw new MqlModelException(Messages.getMessage("MqlNode.cannotMixSelectAndSelectEntryClauses"),
    					firstSelectNode.getRange());
    		}
    	}
    	selectNodes.add(selectNode);
    }
    
    /**
     * Each call adds one dimension: (query)[1][2] keeps the chain [1][2].
     */
    public void setArrayIndex(int index) {
        if (arrayIndex == null) {
            arrayIndex = new ArrayIndex(index);
        } else {
            arrayIndex.setNextArrayIndex(index);
        }
    }

    public boolean hasArrayIndex() {
        return arrayIndex != null;
    }

    public ArrayIndex getArrayIndex() {
        return arrayIndex;
    }

    public boolean hasSelectNodes() {
    	return ! selectNodes.isEmpty();
    }
    
    public boolean hasMultipleSelectNodes() {
    	return selectNodes.size() > 1;
    }
    
    public List<SelectNode> getSelectNodes() {
        return Collections.unmodifiableList(selectNodes);
    }

    public SelectNode getFirstSelectNode() {
        // Throws IndexOutOfBoundsException when no select was added; check hasSelectNodes first.
        return selectNodes.get(0);
    }
    
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The parent's hash seeds the result, and root, selects and array index are mixed in.
		result = prime * result + Objects.hash(root, selectNodes, arrayIndex);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		QueryNode other = (QueryNode) obj;
		return root == other.root && Objects.equals(selectNodes, other.selectNodes)
				&& Objects.equals(arrayIndex, other.arrayIndex);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("QueryNode [");
		// Reads the parent's varNodes field directly and prints it only when non-empty.
		if (varNodes.size() > 0) {
			buf.append("varNodes=" + this.varNodes + ", ");
		}
		// Zero selects print as selectNodes=[], the plural form.
		if (selectNodes.size() == 1) {
			buf.append("selectNode=" + selectNodes.get(0) + "]");
		} else {
			buf.append("selectNodes=" + selectNodes + "]");
		}
		if (arrayIndex != null) {
			// The array index text follows the closing bracket, mirroring how the index follows
			// the query.
			buf.append(arrayIndex);
		}
		return buf.toString();
	}

	@Override
	public void accept(MqlNodeVisitor visitor) {
		visitor.visitQueryNode(this);
	}
	
}

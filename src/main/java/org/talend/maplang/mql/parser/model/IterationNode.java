/*
 * Models one iteration clause of a query. The source path or expression, alias and their ranges
 * are kept in a single IterParam, and many accessors here only forward to it. The node itself
 * holds an optional index variable, an optional where filter, and two variable-node lists: one for
 * variables declared before the filter and one for those after it. Both lists stay null until
 * their first add. Equality, hashing and toString all combine the same five fields.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;

public abstract class IterationNode extends AbstractMqlNode implements WithAlias {
	/**
	 * Built with the node and never replaced in this class, so the forwarding accessors call it
	 * without a null check.
	 */
	private IterParam iterParam = new IterParam();
	private IndexVariableNode indexVariableNode;
	private List<AbstractVariableNode> varNodes;
	private List<AbstractVariableNode> postWhereVarNodes;
	private WhereNode whereNode;
	
    protected IterationNode() {
    }
    
    public IterParam getIterParam() {
		return iterParam;
	}

	/**
	 * True when the IterParam reports a following parameter; the chain of parameters lives inside
	 * IterParam, not in this node.
	 */
	public boolean isMultiIterNode() {
		return iterParam.hasNext();
	}

	public String getSourceHPath() {
		return iterParam.getSourceHPath();
	}
	
	public boolean hasSourceHPath() {
		return iterParam.hasSourceHPath();
	}
	
	public void setSourceHPath(String path) {
		iterParam.setSourceHPath(path);
	}

	public ELNode getSourceNode() {
		return iterParam.getSourceNode();
	}

	public boolean hasExpressionSourceNode() {
		return iterParam.hasExpressionSourceNode();
	}

	public void setSourceNode(ELNode sourceNode) {
		iterParam.setSourceNode(sourceNode);
	}
	
	@Override
	public String getAlias() {
		return iterParam.getAlias();
	}

	@Override
	public Range getAliasRange() {
		return iterParam.getAliasRange();
	}
	
	@Override
	public boolean hasAlias() {
		return iterParam.hasAlias();
	}
	
	@Override
	public void setAlias(String alias) {
		iterParam.setAlias(alias);
	}

	@Override
	public void setAliasRange(Range range) {
		iterParam.setAliasRange(range);
	}

	public boolean hasIndexVariable() {
    	return hasIndexVariableNode();
    }
    
    public String getIndexVariable() {
    	// Returns null when no index variable node was ever set, matching getIndexVariableRange
    	// below.
    	return indexVariableNode != null ? indexVariableNode.getIndexVariable() : null;
    }

	public Range getIndexVariableRange() {
		return indexVariableNode != null ? indexVariableNode.getRange() : null;
	}

    public void setIndexVariable(String indexVariable) {
    	// Reusing an existing node changes only its name and keeps the rest of its state, such as
    	// the range read by getIndexVariableRange. A new node is built from the name alone.
    	if (hasIndexVariableNode()) {
    		indexVariableNode.setIndexVariable(indexVariable);
    	} else {
    		indexVariableNode = new IndexVariableNode(indexVariable);
    	}
	}

    public boolean hasIndexVariableNode() {
    	return indexVariableNode != null;
    }

	public IndexVariableNode getIndexVariableNode() {
		return indexVariableNode;
	}

	public void setIndexVariableNode(IndexVariableNode indexVariableNode) {
		this.indexVariableNode = indexVariableNode;
	}
	
	public boolean hasWhereNode() {
		return whereNode != null;
	}
	
	public WhereNode getWhereNode() {
		return whereNode;
	}
	
	public void setWhereNode(WhereNode whereNode) {
		// Null is rejected, so this setter cannot clear a filter once set.
		this.whereNode = MqlNode.requireNonNull(whereNode, "whereNode");
	}
	
	public boolean hasVarNodes() {
		return varNodes != null && !varNodes.isEmpty();
	}
	
	public boolean hasLetNodes() {
		// Let and set nodes share one list, so both checks scan it; a null list gives false
		// without creating it.
		return varNodes != null ? varNodes.stream().anyMatch(v -> v.isLet()) : false;
	}
	
	public boolean hasSetNodes() {
		return varNodes != null ? varNodes.stream().anyMatch(v -> v.isSet()) : false;
	}
	
	public void addLetNode(LetNode letNode) {
		checkVarNodes();
		// All three adders append to the same list, so let, set and other variable nodes keep
		// their mixed insertion order.
		varNodes.add(letNode);
	}
	
	public void addVarNode(AbstractVariableNode varNode) {
		checkVarNodes();
		varNodes.add(varNode);
	}

	/**
	 * Lazily creates the list, so varNodes stays null until the first add.
	 */
	private void checkVarNodes() {
		if (varNodes == null) {
			varNodes = new ArrayList<>();
		}
	}

	/**
	 * Reading does not create the list, so equals and hashCode are unchanged by it.
	 */
	public List<AbstractVariableNode> getVarNodes() {
		return varNodes != null ? Collections.unmodifiableList(varNodes) : Collections.emptyList();
	}

	public List<LetNode> getLetNodes() {
		// Each cast relies on isLet, or isSet below, being true only for nodes of that class. The
		// result is a fresh list, so changes to it do not reach this node.
		return varNodes != null ? varNodes.stream().filter(v -> v.isLet()).map(v -> (LetNode) v).collect(Collectors.toList())
				: Collections.emptyList();
	}

	public List<SetNode> getSetNodes() {
		return varNodes != null ? varNodes.stream().filter(v -> v.isSet()).map(v -> (SetNode) v).collect(Collectors.toList())
				: Collections.emptyList();
	}

	public void addSetNode(SetNode setNode) {
		checkVarNodes();
		varNodes.add(setNode);
	}

	public boolean hasPostWhereVarNodes() {
		return postWhereVarNodes != null && !postWhereVarNodes.isEmpty();
	}
	
	/**
	 * Like getVarNodes, this does not create the list, so reading leaves equality unchanged.
	 */
	public List<AbstractVariableNode> getPostWhereVarNodes() {
		if (postWhereVarNodes == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(postWhereVarNodes);
	}

	public void addPostWhereVarNode(AbstractVariableNode varNode) {
		if (postWhereVarNodes == null) {
			postWhereVarNodes = new ArrayList<>();
		}
		// Uses its own lazy creation because checkVarNodes covers only varNodes.
		postWhereVarNodes.add(varNode);
	}

	public void setSourceHPathRange(Range range) {
		iterParam.setSourceHPathRange(range);
	}

	public Range getSourceHPathRange() {
		return iterParam.getSourceHPathRange();
	}
	
	protected Location getVarHighestEndLocation(List<AbstractVariableNode> varNodes) {
		// Returns the end location that Location.compareTo ranks highest, or null for an empty
		// list. Variables whose end is null are skipped; on a tie the earlier one is kept. Each
		// variable must have an EL node with a full range, or this throws.
		Location endLoc = null;
		for (AbstractVariableNode varNode : varNodes) {
			Location varEndLoc = varNode.getELNode().getFullRange().getEndLocation();
			// Example: ends null, A, B where B compares greater than A: first step keeps null,
			// second takes A, third picks B.
			endLoc = endLoc == null ? varEndLoc : (varEndLoc == null ? endLoc : 
				(endLoc.compareTo(varEndLoc) > 0 ? endLoc : varEndLoc));
		}
		return endLoc;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The same five fields that equals compares feed the hash, so equal nodes hash alike.
		result = prime * result + ((indexVariableNode == null) ? 0 : indexVariableNode.hashCode());
		result = prime * result + ((iterParam == null) ? 0 : iterParam.hashCode());
		result = prime * result + ((varNodes == null) ? 0 : varNodes.hashCode());
		result = prime * result + ((whereNode == null) ? 0 : whereNode.hashCode());
		result = prime * result + ((postWhereVarNodes == null) ? 0 : postWhereVarNodes.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: two different subclasses with identical fields are never equal.
		if (getClass() != obj.getClass())
			return false;
		IterationNode other = (IterationNode) obj;
		if (indexVariableNode == null) {
			if (other.indexVariableNode != null)
				return false;
		} else if (!indexVariableNode.equals(other.indexVariableNode))
			return false;
		if (iterParam == null) {
			if (other.iterParam != null)
				return false;
		} else if (!iterParam.equals(other.iterParam))
			return false;
		if (varNodes == null) {
			if (other.varNodes != null)
				return false;
		} else if (!varNodes.equals(other.varNodes))
			return false;
		if (whereNode == null) {
			if (other.whereNode != null)
				return false;
		} else if (!whereNode.equals(other.whereNode))
			return false;
		if (postWhereVarNodes == null) {
			if (other.postWhereVarNodes != null)
				return false;
		} else if (!postWhereVarNodes.equals(other.postWhereVarNodes))
			return false;
		return true;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// Starts with the IterParam text; lists of one element are printed with a singular label.
		buf.append(iterParam);
		if (indexVariableNode != null) {
			buf.append(", indexVariableNode=" + indexVariableNode);
		}
		if (whereNode != null) {
			buf.append(", whereNode=" + whereNode);
		}
		if (varNodes != null && ! varNodes.isEmpty()) {
			if (varNodes.size() == 1) {
				buf.append(", varNode=" + varNodes.get(0));
			} else {
				buf.append(", varNodes=" + varNodes);
			}
		}
		if (postWhereVarNodes != null && ! postWhereVarNodes.isEmpty()) {
			if (postWhereVarNodes.size() == 1) {
				buf.append(", postWhereVarNode=" + postWhereVarNodes.get(0));
			} else {
				buf.append(", postWhereVarNodes=" + postWhereVarNodes);
			}
		}
		return buf.toString();
	}

}

/*
 * Models a grouping clause made of several parts: an ordered list of key expressions with optional
 * unique aliases, an optional group alias with its source range, an optional having condition, and
 * let and set variables in declaration order. The single-key accessors serve callers that expect
 * exactly one key and throw otherwise. getHighestEndLocation finds where the clause ends in the
 * source by checking its parts from last to first.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.talend.maplang.el.parser.Location;
import org.talend.maplang.el.parser.Range;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.mql.parser.Messages;
import org.talend.maplang.mql.parser.MqlNodeVisitor;

public class GroupByNode extends AbstractMqlNode {

    /**
     * Keys keep insertion order, and the index-based accessors below read this list.
     */
    private List<GroupByKeyNode> groupByKeys = new ArrayList<>();
    private String groupAs;
    private Range groupAsAliasRange;
    private HavingNode havingNode;
    /**
     * Created by checkVarNodes on first need; it stays null until a let or set node is added.
     */
    private List<AbstractVariableNode> varNodes;

    /**
     * Valid only with exactly one key; zero keys and several keys both throw the
     * groupByWithMultipleKeys error.
     */
    public ELNode getELNode() {
        if (hasSingleGroupByKey()) {
            return getGroupByKeyExpr(0);
        }
        throw new MqlModelException(
                Messages.getMessage("MqlNode.groupByWithMultipleKeys"));
    }

    public String getAlias() {
        if (hasSingleGroupByKey()) {
            return getGroupByKeyAlias(0);
        }
        throw new MqlModelException(
                Messages.getMessage("MqlNode.groupByWithMultipleKeys"));
    }

    /**
     * Allowed only before any key exists; it wraps the expression in a new GroupByKeyNode.
     */
    public void setELNode(ELNode elNode) {
        if (!groupByKeys.isEmpty()) {
            throw new MqlModelException(
                    Messages.getMessage("MqlNode.groupByWithMultipleKeys"));
        }
        GroupByKeyNode groupByKeyNode = new GroupByKeyNode();
        groupByKeyNode.setELNode(elNode);
        addGroupByKey(groupByKeyNode);
    }

    /**
     * Aliases must be unique among keys, and keys without an alias never conflict. Example: with
     * keys aliased x and y, a third key aliased z is accepted, but another x is rejected with the
     * alias range.
     */
    public void addGroupByKey(GroupByKeyNode groupByKeyNode) {
        if (groupByKeyNode.hasAlias() && hasGroupByKeyAlias(groupByKeyNode.getAlias())) {
            throw new MqlModelException(
                    Messages.getMessage("MqlNode.groupByKeyAliasAlreadyUsed", groupByKeyNode.getAlias()),
                    groupByKeyNode.getAliasRange());
        }
        groupByKeys.add(groupByKeyNode);
    }

    public boolean hasSingleGroupByKey() {
        return groupByKeys.size() == 1;
    }

    public List<GroupByKeyNode> getGroupByKeys() {
        return groupByKeys;
    }

    public int getGroupByKeySize() {
        return groupByKeys.size();
    }

    public GroupByKeyNode getGroupByKey(int index) {
        return groupByKeys.get(index);
    }

    public boolean hasGroupByKeys() {
        return !groupByKeys.isEmpty();
    }

    public ELNode getGroupByKeyExpr(int index) {
        return groupByKeys.get(index).getELNode();
    }

    public boolean hasGroupByKeyAlias(String alias) {
        return groupByKeys.stream().anyMatch(k -> k.hasAlias() && k.getAlias().equals(alias));
    }

    /**
     * Tolerates a null entry at that position, but the index must be in range.
     */
    public boolean hasGroupByKeyAlias(int index) {
        return groupByKeys.get(index) != null && groupByKeys.get(index).hasAlias();
    }

    public String getGroupByKeyAlias(int index) {
        return groupByKeys.get(index).getAlias();
    }

    public boolean hasGroupAs() {
        return groupAs != null;
    }

    public String getGroupAs() {
        return groupAs;
    }

    public Range getGroupAsAliasRange() {
        return groupAsAliasRange;
    }

    public void setGroupAs(String groupAs) {
        this.groupAs = groupAs;
    }

    public void setGroupAsAliasRange(Range range) {
        this.groupAsAliasRange = range;
    }

    public boolean hasHavingNode() {
        return havingNode != null;
    }

    public HavingNode getHavingNode() {
        return havingNode;
    }

    public void setHavingNode(HavingNode havingNode) {
        this.havingNode = havingNode;
    }

    public boolean hasVarNodes() {
        return varNodes != null && !varNodes.isEmpty();
    }

    /**
     * Both methods report false while the list has not been allocated.
     */
    public boolean hasLetNodes() {
        return varNodes != null ? varNodes.stream().anyMatch(v -> v.isLet()) : false;
    }

    public boolean hasSetNodes() {
        return varNodes != null ? varNodes.stream().anyMatch(v -> v.isSet()) : false;
    }

    public void addLetNode(LetNode letNode) {
        checkVarNodes();
        varNodes.add(letNode);
    }

    /**
     * Shared by both add methods, so the list is allocated exactly once, on first use.
     */
    private void checkVarNodes() {
        if (varNodes == null) {
            varNodes = new ArrayList<>();
        }
    }

    public List<AbstractVariableNode> getVarNodes() {
        return varNodes != null ? Collections.unmodifiableList(varNodes) : Collections.emptyList();
    }

    public List<LetNode> getLetNodes() {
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

    /**
     * Returns the end of the last part present: the having expression first, else the latest end
     * among the variable expressions, else the group alias, else the last key. If there is no
     * having, no variable end and no group alias, at least one key must exist, or the index
     * becomes -1. Example: for two keys and a group alias, the group alias end is returned.
     */
    public Location getHighestEndLocation() {
        if (hasHavingNode()) {
            return getHavingNode().getELNode().getFullRange().getEndLocation();
        }
        Location endLoc = null;
        if (hasVarNodes()) {
            endLoc = getVarHighestEndLocation(getVarNodes());
        }
        if (endLoc != null) {
            return endLoc;
        }
        if (hasGroupAs()) {
            return getGroupAsAliasRange().getEndLocation();
        }
        return groupByKeys.get(groupByKeys.size() - 1).getHighestEndLocation();
    }

    /**
     * Keeps the greatest end location by compareTo and ignores variables whose expression has no
     * end location. It returns null when none has one. Example: ends at 10, null and 7 give 10.
     */
    private Location getVarHighestEndLocation(List<AbstractVariableNode> varNodes) {
        Location endLoc = null;
        for (AbstractVariableNode varNode : varNodes) {
            Location varEndLoc = varNode.getELNode().getFullRange().getEndLocation();
            endLoc = endLoc == null ? varEndLoc
                    : (varEndLoc == null ? endLoc : (endLoc.compareTo(varEndLoc) > 0 ? endLoc : varEndLoc));
        }
        return endLoc;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.groupAs == null) ? 0 : this.groupAs.hashCode());
        result = prime * result + ((this.havingNode == null) ? 0 : this.havingNode.hashCode());
        result = prime * result + ((this.groupByKeys == null) ? 0 : this.groupByKeys.hashCode());
        result = prime * result + ((this.varNodes == null) ? 0 : this.varNodes.hashCode());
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
        GroupByNode other = (GroupByNode) obj;
        if (this.groupAs == null) {
            if (other.groupAs != null) {
                return false;
            }
        } else if (!this.groupAs.equals(other.groupAs)) {
            return false;
        }
        if (this.havingNode == null) {
            if (other.havingNode != null) {
                return false;
            }
        } else if (!this.havingNode.equals(other.havingNode)) {
            return false;
        }
        if (this.groupByKeys == null) {
            if (other.groupByKeys != null) {
                return false;
            }
        } else if (!this.groupByKeys.equals(other.groupByKeys)) {
            return false;
        }
        if (this.varNodes == null) {
            if (other.varNodes != null) {
                return false;
            }
        } else if (!this.varNodes.equals(other.varNodes)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("GroupByNode [keys=" + groupByKeys);
        if (groupAs != null) {
            buf.append(", groupAs=" + this.groupAs);
        }
        // One variable prints as varNode and several print as varNodes; an empty or missing list
        // prints nothing.
        if (varNodes != null && !varNodes.isEmpty()) {
            if (varNodes.size() == 1) {
                buf.append(", varNode=" + varNodes.get(0));
            } else {
                buf.append(", varNodes=" + varNodes);
            }
        }
        if (havingNode != null) {
            buf.append(", havingNode=" + havingNode);
        }
        buf.append("]");
        return buf.toString();
    }

    @Override
    public void accept(MqlNodeVisitor visitor) {
        visitor.visitGroupByNode(this);
    }

}

/*
 * Shared state for query nodes: ordered parameterized WITH nodes, and one mixed list of WITH and
 * SET variable nodes. WITH and SET nodes go into the same list in call order. Typed getters filter
 * that list by runtime class, so the relative order between both kinds is kept and can be
 * inspected.
 */
package org.talend.maplang.mql.parser.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public abstract class AbstractQueryNode extends AbstractMqlNode {

    protected List<ParameterizedWithNode> paramWithNodes;

    /**
     * Mixed list of WithNode and SetNode entries; the has/get helpers tell them apart with
     * instanceof.
     */
    protected List<AbstractMqlNode> varNodes;

    protected AbstractQueryNode() {
        paramWithNodes = new ArrayList<>();
        varNodes = new ArrayList<>();
    }

    public void addParameterizedWithNode(ParameterizedWithNode paramWithNode) {
        paramWithNodes.add(paramWithNode);
    }

    public boolean hasParameterizedWithNodes() {
        return !paramWithNodes.isEmpty();
    }

    public List<ParameterizedWithNode> getParameterizedWithNodes() {
        return Collections.unmodifiableList(paramWithNodes);
    }

    public void addWithNode(WithNode withNode) {
        varNodes.add(withNode);
    }

    public boolean hasVarNodes() {
        return !varNodes.isEmpty();
    }

    protected boolean isWithNode(AbstractMqlNode varNode) {
        return varNode instanceof WithNode;
    }

    protected boolean isSetNode(AbstractMqlNode varNode) {
        return varNode instanceof SetNode;
    }

    public boolean hasWithNodes() {
        // Scans the whole list on each call; an empty list gives false.
        return varNodes.stream().anyMatch(v -> isWithNode(v));
    }

    public List<AbstractMqlNode> getVarNodes() {
        return Collections.unmodifiableList(varNodes);
    }

    public List<SetNode> getSetNodes() {
        // Builds a new list on each call, keeping order; for [WITH a, SET b, WITH c] it returns
        // [b].
        return varNodes.stream().filter(v -> isSetNode(v)).map(v -> (SetNode) v).collect(Collectors.toList());
    }

    public List<WithNode> getWithNodes() {
        return varNodes.stream().filter(v -> isWithNode(v)).map(v -> (WithNode) v).collect(Collectors.toList());
    }

    public void addSetNode(SetNode setNode) {
        varNodes.add(setNode);
    }

    public void addSetNode(int index, SetNode setNode) {
        // The index counts positions in the mixed list, WITH nodes included; an index outside
        // 0..size throws IndexOutOfBoundsException.
        varNodes.add(index, setNode);
    }

    public boolean hasSetNodes() {
        return varNodes.stream().anyMatch(v -> isSetNode(v));
    }

    @Override
    public int hashCode() {
        // Only the two lists take part; range and annotations do not affect equality or hashing.
        return Objects.hash(paramWithNodes, varNodes);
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
        AbstractQueryNode other = (AbstractQueryNode) obj;
        return Objects.equals(paramWithNodes, other.paramWithNodes) && Objects.equals(varNodes, other.varNodes);
    }
}

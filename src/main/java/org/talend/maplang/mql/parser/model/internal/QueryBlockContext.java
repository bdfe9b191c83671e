/*
 * Fills one query while it is parsed: its WITH, parameterized WITH and SET definitions, and its
 * SELECT clauses, whose content it collects as a ConditionalAssignContext.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.mql.parser.model.ParameterizedWithNode;
import org.talend.maplang.mql.parser.model.QueryNode;
import org.talend.maplang.mql.parser.model.SelectNode;
import org.talend.maplang.mql.parser.model.SetNode;
import org.talend.maplang.mql.parser.model.WithNode;

public interface QueryBlockContext extends ConditionalAssignContext {

    /** The query being filled (getQueryNode is the sub-query of the content). */
    QueryNode getQueryBlockNode();

    void addWithNode(WithNode withNode);

    void addParameterizedWithNode(ParameterizedWithNode paramWithNode);

    void addSetNode(SetNode setNode);

    /** Gives the select the content collected so far and adds it to the query. */
    void addSelectNode(SelectNode selectNode);
}

/*
 * Contract for nodes that carry an optional alias name and the source range of that alias.
 */
package org.talend.maplang.mql.parser.model;

import org.talend.maplang.el.parser.Range;

public interface WithAlias {

    void setAlias(String alias);

    boolean hasAlias();

    String getAlias();

    void setAliasRange(Range aliasRange);

    Range getAliasRange();

}

/*
 * Contract for parsed elements holding an optional alias and its source Range.
 */
package org.talend.maplang.mql.parser.model.internal;

import org.talend.maplang.el.parser.Range;

public interface WithAlias {
    void setAlias(String alias);

    boolean hasAlias();

    String getAlias();

    void setAliasRange(Range range);

    Range getAliasRange();
}

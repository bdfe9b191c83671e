/*
 * Stand-in for the expression library's CustomOperators (the library cannot be had here): the
 * text an ELNodePrinter writes for an operator type instead of the operator's own image.
 */
package org.talend.maplang.el.parser;

import java.util.EnumMap;
import java.util.Map;

import org.talend.maplang.el.parser.model.ELNodeType;

public class CustomOperators {

    private final Map<ELNodeType, String> images = new EnumMap<>(ELNodeType.class);

    public CustomOperators(Map<ELNodeType, String> images) {
        this.images.putAll(images);
    }

    public String getImage(ELNodeType type) {
        return images.get(type);
    }
}

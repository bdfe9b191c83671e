/*
 * Stand-in for the expression library's DslContent (the library cannot be had here). It keeps the
 * caller's text and, after escape(), the parsed text in which every non-ASCII character outside
 * string literals is written as a \\uXXXX escape. Locations in the parsed text map back to the
 * caller's text through getOriginalLocation and getOriginalRange.
 */
package org.talend.maplang.el.parser;

import java.util.ArrayList;
import java.util.List;

public class DslContent {

    private final String content;

    private String parsedContent;

    /** One entry per escape written: line, parsed column and original column, in text order. */
    private final List<int[]> escapes = new ArrayList<>();

    public DslContent() {
        this("");
    }

    public DslContent(String content) {
        this.content = content;
        this.parsedContent = content;
    }

    public String getContent() {
        return content;
    }

    public String getParsedContent() {
        return parsedContent;
    }

    public void escape() {
        StringBuilder buf = new StringBuilder();
        escapes.clear();
        char quote = 0;
        int line = 1;
        int column = 1;
        int parsedColumn = 1;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (quote != 0) {
                if (c == '\\' && i + 1 < content.length() && content.charAt(i + 1) != '\n') {
                    buf.append(c).append(content.charAt(++i));
                    column += 2;
                    parsedColumn += 2;
                    continue;
                } else if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            }
            if (c > 127 && quote == 0) {
                escapes.add(new int[] { line, parsedColumn, column });
                buf.append(String.format("\\u%04x", (int) c)); //$NON-NLS-1$
                parsedColumn += 6;
            } else {
                buf.append(c);
                parsedColumn++;
            }
            column++;
            if (c == '\n') {
                line++;
                column = 1;
                parsedColumn = 1;
            }
        }
        parsedContent = buf.toString();
    }

    /** A location inside an escape maps to the escaped character itself. */
    public Location getOriginalLocation(Location parsed) {
        if (parsed == null) {
            return null;
        }
        int shift = 0;
        for (int[] escape : escapes) {
            if (escape[0] == parsed.getLine() && escape[1] <= parsed.getColumn()) {
                if (parsed.getColumn() < escape[1] + 6) {
                    return new Location(parsed.getLine(), escape[2]);
                }
                shift += 5;
            }
        }
        return new Location(parsed.getLine(), parsed.getColumn() - shift);
    }

    public Range getOriginalRange(Range parsed) {
        return parsed == null ? null
                : new Range(getOriginalLocation(parsed.getBeginLocation()), getOriginalLocation(parsed.getEndLocation()));
    }

    @Override
    public String toString() {
        return content;
    }
}

/*
 * Stand-in for the expression library's ParsingContext (the library cannot be had here). It holds
 * the catalogue of defined functions, matched without regard to case, and the keyword hooks that a
 * language's own context overrides: this generic one expects no particular keyword and accepts
 * every keyword a parser consumes.
 */
package org.talend.maplang.el.parser.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParsingContext {

    private final Set<String> functions = new HashSet<>();

    public void addFunction(String name) {
        functions.add(name.toLowerCase());
    }

    public boolean hasDefinedFunctions() {
        return !functions.isEmpty();
    }

    public boolean isDefinedFunction(String name) {
        return functions.contains(name.toLowerCase());
    }

    public List<String> getExpectedKeywords(boolean bypassConsumed) {
        return new ArrayList<>();
    }

    public void consumeKeyword(String keyword) throws ParsingContextException {
        checkExpectedKeyword(keyword);
        clearExpectedItems(false);
    }

    public void consumeCompositeKeyword(String... keywords) throws ParsingContextException {
        for (String keyword : keywords) {
            checkExpectedKeyword(keyword);
        }
        clearExpectedItems(false);
    }

    /** Hook called after each consumed keyword; the generic context keeps nothing to clear. */
    public void clearExpectedItems(boolean all) {
    }

    /** Hook called before a keyword is consumed; the generic context accepts every keyword. */
    protected void checkExpectedKeyword(String keyword) throws ParsingContextException {
    }
}

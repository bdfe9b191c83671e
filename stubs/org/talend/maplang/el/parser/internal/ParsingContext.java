/*
 * Stand-in for the expression library's ParsingContext (the library cannot be had here). It holds
 * the catalogue of defined functions, the keywords a parser expects at the current position and
 * the keywords it consumed. Function names are matched without regard to case.
 */
package org.talend.maplang.el.parser.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ParsingContext {

    private final Set<String> functions = new HashSet<>();

    private final List<String> expectedKeywords = new ArrayList<>();

    private final List<String> consumedKeywords = new ArrayList<>();

    public void addFunction(String name) {
        functions.add(name.toLowerCase());
    }

    public boolean hasDefinedFunctions() {
        return !functions.isEmpty();
    }

    public boolean isDefinedFunction(String name) {
        return functions.contains(name.toLowerCase());
    }

    /** Adds a keyword that may come next; it is dropped again once a keyword is consumed. */
    public void addExpectedKeyword(String keyword) {
        if (!expectedKeywords.contains(keyword)) {
            expectedKeywords.add(keyword);
        }
    }

    /** The expected keywords, without those already consumed unless bypassConsumed is set. */
    public List<String> getExpectedKeywords(boolean bypassConsumed) {
        List<String> result = new ArrayList<>(expectedKeywords);
        if (!bypassConsumed) {
            result.removeAll(consumedKeywords);
        }
        return result;
    }

    public void consumeKeyword(String keyword) throws ParsingContextException {
        checkExpectedKeyword(keyword);
        consumedKeywords.add(keyword);
        clearExpectedItems(false);
    }

    public void consumeCompositeKeyword(String... keywords) throws ParsingContextException {
        for (String keyword : keywords) {
            checkExpectedKeyword(keyword);
        }
        for (String keyword : keywords) {
            consumedKeywords.add(keyword);
        }
        clearExpectedItems(false);
    }

    /** Clears the expected keywords, and the consumed ones too when all is set. */
    public void clearExpectedItems(boolean all) {
        expectedKeywords.clear();
        if (all) {
            consumedKeywords.clear();
        }
    }

    /**
     * A keyword is refused only when the parser declared the keywords it expects here and this one
     * is not among them.
     */
    protected void checkExpectedKeyword(String keyword) throws ParsingContextException {
        if (!expectedKeywords.isEmpty() && !expectedKeywords.contains(keyword)) {
            throw new ParsingContextException("Unexpected keyword " + keyword); //$NON-NLS-1$
        }
    }
}

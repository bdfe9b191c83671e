/*
 * Defines the MQL keyword spellings used when matching query clauses, as upper-case strings built
 * once when the class loads. Multi-word keywords are built by compositeKeyword, which upper-cases
 * each word and joins them with a single space. A separate lower-case list of reserved words backs
 * a case-insensitive lookup. The two sets differ: some constants here, such as RECURSIVE, DEPTH
 * and PARENT, are not in the reserved list, while the list holds words with no constant, such as
 * null, switch and java.
 */
package org.talend.maplang.mql.parser;

import java.util.Arrays;

public class MqlConstants {
    /**
     * The no-argument toUpperCase follows the JVM default locale, so these values are fixed under
     * whatever locale is active when the class loads.
     */
    public static final String IF = "if".toUpperCase();
    public static final String ELSEIF = "elseif".toUpperCase();
    public static final String ELSE = "else".toUpperCase();
    public static final String WITH = "with".toUpperCase();
    public static final String FROM = "from".toUpperCase();
    /**
     * For example, "from" and "recursive" become "FROM RECURSIVE", with exactly one space between
     * the words.
     */
    public static final String FROM_RECURSIVE = compositeKeyword("from", "recursive");
    public static final String WHERE = "where".toUpperCase();
    public static final String LET = "let".toUpperCase();
    public static final String SET = "set".toUpperCase();
    public static final String SELECT = "select".toUpperCase();
    public static final String ENTRY = "entry".toUpperCase();
    public static final String SELECT_ENTRY = compositeKeyword("select", "entry");
    public static final String UNNEST = "unnest".toUpperCase();
    public static final String UNNEST_RECURSIVE = compositeKeyword("unnest", "recursive");
    public static final String RECURSIVE = "recursive".toUpperCase();
    public static final String RECURSIVE_ON = compositeKeyword("recursive", "on");
    public static final String DEPTH = "depth".toUpperCase();
    public static final String PARENT = "parent".toUpperCase();
    public static final String AS = "as".toUpperCase();
    public static final String JOIN = "join".toUpperCase();
    public static final String INNER = "inner".toUpperCase();
    public static final String INNER_JOIN = compositeKeyword("inner", "join");
    public static final String LEFT = "left".toUpperCase();
    public static final String OUTER = "outer".toUpperCase();
    /**
     * Uses the three-word overload, giving "LEFT OUTER JOIN".
     */
    public static final String LEFT_OUTER_JOIN = compositeKeyword("left", "outer", "join");
    public static final String ON = "on".toUpperCase();
    public static final String GROUP = "group".toUpperCase();
    public static final String BY = "by".toUpperCase();
    public static final String GROUP_BY = compositeKeyword("group", "by");
    
    /**
     * Shares the word GROUP with GROUP_BY, so the two differ only in their second word, giving
     * "GROUP AS" here.
     */
    public static final String GROUP_AS = compositeKeyword("group", "as");
    public static final String HAVING = "having".toUpperCase();

    public static final String ORDER = "order".toUpperCase();
    public static final String ORDER_BY = compositeKeyword("order", "by");
    public static final String ASC = "asc".toUpperCase();
    public static final String DESC = "desc".toUpperCase();
    public static final String LIMIT = "limit".toUpperCase();
    public static final String OFFSET = "offset".toUpperCase();
    public static final String UNION = "union".toUpperCase();
    public static final String ALL = "all".toUpperCase();
    public static final String UNION_ALL = compositeKeyword("union", "all");
    public static final String INDEX = "index".toUpperCase();

    /**
     * Unlike the keywords above, the map entry field names stay lower case and are not passed
     * through toUpperCase.
     */
    public static final String MAP_ENTRY_KEY = "key";
    public static final String MAP_ENTRY_VALUE = "value";

    /**
     * Static methods, so the field initializers above can call them even though they are declared
     * later in the class.
     */
    private static final String compositeKeyword(String keyword1, String keyword2) {
        return keyword1.toUpperCase() + " " + keyword2.toUpperCase();
    }

    private static final String compositeKeyword(String keyword1, String keyword2, String keyword3) {
        return keyword1.toUpperCase() + " " + keyword2.toUpperCase() + " " + keyword3.toUpperCase();
    }

    // stored in lower case, matched against the lower-cased keyword
    private static final String[] RESERVED_KEYWORDS = {
            "null",
            "true",
            "false",
            "if",
            "elseif",
            "else",
            "switch",
            "case",
            "default",
            "let",
            "java",
            "call",
            "new",
            "not",
            "and",
            "or",
            "from",
            "select",
            "where",
            "unnest",
            "as",
            "join",
            "inner",
            "left",
            "outer",
            "on",
            "group",
            "order",
            "by",
            "asc",
            "desc",
            "union",
            "all",
            "limit",
            "offset",
            "index",
            "with",
            "having",
            "set",
            "entry",
    };

    /**
     * A null argument returns false rather than throwing. The input is lower-cased before a linear
     * search of the 40 entries, so "SELECT", "Select" and "select" all return true. Words with a
     * constant but no list entry, such as "depth", return false.
     */
    public static boolean isReservedKeyword(final String keyword) {
        return keyword != null && Arrays.asList(RESERVED_KEYWORDS).contains(keyword.toLowerCase());
    }

    /**
     * Returns the backing array itself, so any change a caller makes to an element is also seen by
     * isReservedKeyword.
     */
    public static String[] getReservedKeywords() {
        return RESERVED_KEYWORDS;
    }

}

package org.talend.maplang.mql.parser;

/**
 * tokenImage is indexed by TokenType ordinal. For example, SLASH (1) maps to "\"/\"", LE (23) to
 * "\"<=\"", EQ_1 (25) to "\"=\"" and EQ_2 (26) to "\"==\"". Literal tokens are shown quoted and
 * pattern tokens in angle brackets.
 */
public interface MapLangConstants {

    enum TokenType {

        // EOF index 0

        /** End of File. */
        EOF,

        /** RegularExpression Id. */
        SLASH,
        /** RegularExpression Id. */
        MINUS,
        /** RegularExpression Id. */
        STAR,
        /** RegularExpression Id. */
        PLUS,
        /** RegularExpression Id. */
        MOD,
        /** RegularExpression Id. */
        LEFT_PAREN,
        /** RegularExpression Id. */
        RIGHT_PAREN,
        /** RegularExpression Id. */
        LEFT_CURLY_BRACKET,
        /** RegularExpression Id. */
        RIGHT_CURLY_BRACKET,
        /** RegularExpression Id. */
        LEFT_SQ_BRACKET,
        /** RegularExpression Id. */
        RIGHT_SQ_BRACKET,
        /** RegularExpression Id. */
        COLON,
        /** RegularExpression Id. */
        COMMA,
        /** RegularExpression Id. */
        LOW_DASH,
        /** RegularExpression Id. */
        DOLLAR,
        /** RegularExpression Id. */
        DOT,
        /** RegularExpression Id. */
        SEMICOLON,
        /** RegularExpression Id. */
        AT,
        /** RegularExpression Id. */
        AMP,
        /** RegularExpression Id. */
        SHARP,
        /** RegularExpression Id. */
        LT,
        /** RegularExpression Id. */
        GT,
        /** RegularExpression Id. */
        LE,
        /** RegularExpression Id. */
        GE,
        /** RegularExpression Id. */
        EQ_1,
        /** RegularExpression Id. */
        EQ_2,
        /** RegularExpression Id. */
        NE,
        /** RegularExpression Id. */
        NOT,
        /** RegularExpression Id. */
        OR,
        /** RegularExpression Id. */
        AND,

        /** RegularExpression Id. */
        DIGIT,
        /** RegularExpression Id. */
        DIGITS,
        /** RegularExpression Id. */
        HEX_DIGIT,
        /** RegularExpression Id. */
        UNICODE_CHARACTER,
        /** RegularExpression Id. */
        LETTER,
        /** RegularExpression Id. */
        INTEGER_LITERAL,
        /** RegularExpression Id. */
        LONG_LITERAL,
        /** RegularExpression Id. */
        DECIMAL_LITERAL,
        /** RegularExpression Id. */
        DOUBLE_LITERAL,
        /** RegularExpression Id. */
        FLOAT_LITERAL,
        /** RegularExpression Id. */
        BYTES_LITERAL,
        /** RegularExpression Id. */
        AS_DOUBLE,
        /** RegularExpression Id. */
        AS_FLOAT,
        /** RegularExpression Id. */
        AS_LONG,
        /** RegularExpression Id. */
        EXPONENT_PART,
        /** RegularExpression Id. */
        HEX_NUMERAL,
        /** RegularExpression Id. */
        STRING_DOUBLE_QUOTED,
        /** RegularExpression Id. */
        STRING_SIMPLE_QUOTED,
        /** RegularExpression Id. */
        STRING_LITERAL,

        /** RegularExpression Id. */
        VARIABLE,
        
        /** RegularExpression Id. */
        HPATH,
        /** RegularExpression Id. */
        HPATH_STEP,
        /** RegularExpression Id. */
        HPATH_ARRAY_INDEX,

        /** RegularExpression Id. */
        STEP,

        // WHITESPACE token index 55

        /** RegularExpression Id. */
        _TOKEN_55,
        /** RegularExpression Id. */
        _TOKEN_56,
        /** RegularExpression Id. */
        _TOKEN_57,
        /** RegularExpression Id. */
        _TOKEN_58,

        /** RegularExpression Id. */
        _TOKEN_59,
        /** RegularExpression Id. */
        _TOKEN_60,

        /** RegularExpression Id. */
        _TOKEN_61,
        /** RegularExpression Id. */
        _TOKEN_62,
        /** RegularExpression Id. */
        _TOKEN_63,

        /** RegularExpression Id. */
        INVALID
    }

    /** Lexical State. */
    enum LexicalState {
        /**
         * Ordinal order matters here too: MAPLANG is 0 and BLOCK_COMMENT_STATE is 1.
         */
        MAPLANG, BLOCK_COMMENT_STATE
    }

    /** Literal token values. */
    String[] tokenImage = {
            "<EOF>",
            "\"/\"",
            "\"-\"",
            "\"*\"",
            "\"+\"",
            "\"%\"",
            "\"(\"",
            "\")\"",
            "\"{\"",
            "\"}\"",
            "\"[\"",
            "\"]\"",
            "\":\"",
            "\",\"",
            "\"_\"",
            "\"$\"",
            "\".\"",
            "\";\"",
            "\"@\"",
            "\"&\"",
            "\"#\"",
            "\"<\"",
            "\">\"",
            "\"<=\"",
            "\">=\"",
            "\"=\"",
            "\"==\"",
            "\"!=\"",
            "\"!\"",
            "\"||\"",
            "\"&&\"",
            "<DIGIT>",
            "<DIGITS>",
            "<HEX_DIGIT>",
            "<UNICODE_CHARACTER>",
            "<LETTER>",
            "<INTEGER_LITERAL>",
            "<LONG_LITERAL>",
            "<DECIMAL_LITERAL>",
            "<DOUBLE_LITERAL>",
            "<FLOAT_LITERAL>",
            "<BYTES_LITERAL>",
            "<AS_DOUBLE>",
            "<AS_FLOAT>",
            "<AS_LONG>",
            "<EXPONENT_PART>",
            "<HEX_NUMERAL>",
            "<STRING_DOUBLE_QUOTED>",
            "<STRING_SIMPLE_QUOTED>",
            "<STRING_LITERAL>",
            "<VARIABLE>",
            "<HPATH>",
            "<HPATH_STEP>",
            "<HPATH_ARRAY_INDEX>",
            "<STEP>",
            "\" \"",
            "\"\t\"",
            "\"\r\"",
            "\"\n\"",
            "<_TOKEN_59>",
            "<_TOKEN_60>",
            "\"/*\"",
            "\"*/\"",
            "<_TOKEN_63>"
    };

}

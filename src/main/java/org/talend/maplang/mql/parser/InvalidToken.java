/*
 * Represents input the lexer could not match as an INVALID token, and its normalized text puts a
 * fixed label before the raw image.
 */
package org.talend.maplang.mql.parser;

public class InvalidToken extends Token {

    public InvalidToken(final String image, final String inputSource) {
        super(MapLangConstants.TokenType.INVALID, image, inputSource);
    }

    @Override
    public String getNormalizedText() {
        return "Lexically Invalid Input:" + getImage(); //$NON-NLS-1$
    }

}

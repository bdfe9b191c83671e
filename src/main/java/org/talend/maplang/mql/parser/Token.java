package org.talend.maplang.mql.parser;

import org.talend.maplang.mql.parser.MapLangConstants.TokenType;

/**
 * A token of the MapLang lexer: its type, its text and where it stands (lines and columns 1-based,
 * the end inclusive). The lexer links every token it hands out to the one before and after it
 * (previousToken/nextToken); next is the parser's own link to the token that follows.
 */
public class Token {

    private TokenType type;

    private String image;

    private String inputSource;

    private int beginLine;

    private int beginColumn;

    private int endLine;

    private int endColumn;

    private boolean unparsed;

    private Token next;

    private Token nextToken;

    private Token previousToken;

    public Token(TokenType type, String image, String inputSource) {
        this.type = type;
        this.image = image;
        this.inputSource = inputSource;
    }

    public static Token newToken(TokenType type, String image, MapLangLexer lexer) {
        return new Token(type, image, lexer.getInputSource());
    }

    public TokenType getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInputSource() {
        return inputSource;
    }

    /** The text shown to a reader: the image, or EOF at the end of the input. */
    public String getNormalizedText() {
        return type == TokenType.EOF ? "EOF" : image; //$NON-NLS-1$
    }

    public int getBeginLine() {
        return beginLine;
    }

    public void setBeginLine(int beginLine) {
        this.beginLine = beginLine;
    }

    public int getBeginColumn() {
        return beginColumn;
    }

    public void setBeginColumn(int beginColumn) {
        this.beginColumn = beginColumn;
    }

    public int getEndLine() {
        return endLine;
    }

    public void setEndLine(int endLine) {
        this.endLine = endLine;
    }

    public int getEndColumn() {
        return endColumn;
    }

    public void setEndColumn(int endColumn) {
        this.endColumn = endColumn;
    }

    public boolean isUnparsed() {
        return unparsed;
    }

    public void setUnparsed(boolean unparsed) {
        this.unparsed = unparsed;
    }

    public Token getNext() {
        return next;
    }

    public void setNext(Token next) {
        this.next = next;
    }

    public Token getNextToken() {
        return nextToken;
    }

    public void setNextToken(Token nextToken) {
        this.nextToken = nextToken;
    }

    public Token getPreviousToken() {
        return previousToken;
    }

    public void setPreviousToken(Token previousToken) {
        this.previousToken = previousToken;
    }

    @Override
    public String toString() {
        return type + " " + image + " [" + beginLine + ":" + beginColumn + "-" + endLine + ":" + endColumn + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    }
}

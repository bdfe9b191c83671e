package org.talend.maplang.mql.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * The lexer's input: the whole text, a read position, the start of the token being read, and the
 * line and column of every offset (lines and columns start at the values given, a line ends after
 * '\n', or after a '\r' that no '\n' follows).
 */
public class FileLineMap {

    private String inputSource;

    private final String content;

    private final int startLine;

    private final int startColumn;

    /** Offset of the first character of each line, for lines startLine, startLine + 1, ... */
    private final int[] lineOffsets;

    /** Offset of the next character to read. */
    private int position;

    private int tokenBegin;

    public FileLineMap(String inputSource, CharSequence chars, int line, int column) {
        this.inputSource = inputSource;
        this.content = chars.toString();
        this.startLine = line;
        this.startColumn = column;
        int count = 1;
        int[] offsets = new int[content.length() + 1];
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c == '\n' || (c == '\r' && (i + 1 == content.length() || content.charAt(i + 1) != '\n'))) {
                offsets[count++] = i + 1;
            }
        }
        this.lineOffsets = java.util.Arrays.copyOf(offsets, count);
    }

    public FileLineMap(String inputSource, Reader reader, int line, int column) {
        this(inputSource, read(reader), line, column);
    }

    private static String read(Reader reader) {
        StringBuilder buf = new StringBuilder();
        char[] chars = new char[4096];
        try {
            for (int n = reader.read(chars); n >= 0; n = reader.read(chars)) {
                buf.append(chars, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return buf.toString();
    }

    public String getInputSource() {
        return inputSource;
    }

    public void setInputSource(String inputSource) {
        this.inputSource = inputSource;
    }

    /** Starts a token at the read position and reads its first character, or returns -1 at the end. */
    public int beginToken() {
        tokenBegin = position;
        return readChar();
    }

    /** Reads the next character, or returns -1 at the end without moving. */
    public int readChar() {
        return position < content.length() ? content.charAt(position++) : -1;
    }

    public void backup(int amount) {
        position -= amount;
    }

    /** Moves the read position onto the character at this line and column. */
    public void goTo(int line, int column) {
        position = getOffsetOfLocation(line, column);
    }

    public void forward(int amount) {
        position = Math.min(position + amount, content.length());
    }

    /** The text from the start of the token to the read position. */
    public String getImage() {
        return content.substring(tokenBegin, position);
    }

    public int getBeginLine() {
        return lineOf(tokenBegin);
    }

    public int getBeginColumn() {
        return columnOf(tokenBegin);
    }

    public int getEndLine() {
        return lineOf(Math.max(position - 1, 0));
    }

    public int getEndColumn() {
        return columnOf(Math.max(position - 1, 0));
    }

    public int getOffsetOfLocation(int line, int column) {
        int index = line - startLine;
        return lineOffsets[index] + column - (index == 0 ? startColumn : 1);
    }

    private int lineIndex(int offset) {
        int index = java.util.Arrays.binarySearch(lineOffsets, offset);
        return index >= 0 ? index : -index - 2;
    }

    private int lineOf(int offset) {
        return startLine + lineIndex(offset);
    }

    private int columnOf(int offset) {
        int index = lineIndex(offset);
        return offset - lineOffsets[index] + (index == 0 ? startColumn : 1);
    }
}

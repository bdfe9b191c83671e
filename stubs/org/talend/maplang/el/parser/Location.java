/*
 * Stand-in for the expression library's Location (the library cannot be had here): a line and a
 * column, both 1-based, ordered by line then column.
 */
package org.talend.maplang.el.parser;

public class Location implements Comparable<Location> {

    private final int line;

    private final int column;

    public Location(int line, int column) {
        this.line = line;
        this.column = column;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public int compareTo(Location other) {
        return line != other.line ? Integer.compare(line, other.line) : Integer.compare(column, other.column);
    }

    @Override
    public int hashCode() {
        return 31 * line + column;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Location && compareTo((Location) obj) == 0;
    }

    @Override
    public String toString() {
        return line + ":" + column;
    }
}

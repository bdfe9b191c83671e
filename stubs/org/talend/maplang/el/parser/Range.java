/*
 * Stand-in for the expression library's Range (the library cannot be had here): a begin and an
 * end Location, the end inclusive.
 */
package org.talend.maplang.el.parser;

import java.util.Objects;

public class Range {

    private Location beginLocation;

    private Location endLocation;

    public Range() {
    }

    public Range(Location beginLocation, Location endLocation) {
        this.beginLocation = beginLocation;
        this.endLocation = endLocation;
    }

    public Location getBeginLocation() {
        return beginLocation;
    }

    public void setBeginLocation(Location beginLocation) {
        this.beginLocation = beginLocation;
    }

    public Location getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(Location endLocation) {
        this.endLocation = endLocation;
    }

    public Range copy() {
        return new Range(beginLocation, endLocation);
    }

    @Override
    public int hashCode() {
        return Objects.hash(beginLocation, endLocation);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Range)) {
            return false;
        }
        Range other = (Range) obj;
        return Objects.equals(beginLocation, other.beginLocation) && Objects.equals(endLocation, other.endLocation);
    }

    @Override
    public String toString() {
        return "[" + beginLocation + "-" + endLocation + "]";
    }
}

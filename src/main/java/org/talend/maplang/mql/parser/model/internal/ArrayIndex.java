/*
 * Holds a multi-dimensional array subscript as a singly linked chain of ArrayIndex nodes, one per
 * dimension, with the head holding the first subscript. A chain is built by constructing the head
 * and calling setNextArrayIndex once per further dimension; dimension count, text form, hash and
 * equality all recurse along the chain.
 */
package org.talend.maplang.mql.parser.model.internal;

/**
 * 数组下标组成的链。存储多维数组的下标值
 */
public class ArrayIndex {
    /**
     * 当前维度的下标
     */
    private int index;
    /**
     * 下一维度的下标链
     */
    private ArrayIndex nextArrayIndex;

    public ArrayIndex(int index) {
        this.index = index;
    }

    /**
     * 获取下标的链的长度。相当于数组的维数
     */
    public int getDimension() {
        // Counts nodes recursively, so a chain [2][0][5] gives 1 + 1 + 1 = 3.
        return nextArrayIndex == null ? 1 : nextArrayIndex.getDimension() + 1;
    }

    public int getIndex() {
        return index;
    }

    public boolean hasNextArrayIndex() {
        return nextArrayIndex != null;
    }

    public ArrayIndex getNextArrayIndex() {
        return nextArrayIndex;
    }

    /**
     * Appends at the tail, not right after this node: starting from [2], calls with 0 then 5 give
     * [2][0][5]. Each call walks the whole chain.
     */
    public void setNextArrayIndex(int index) {
        if (nextArrayIndex == null) {
            nextArrayIndex = new ArrayIndex(index);
        } else {
            nextArrayIndex.setNextArrayIndex(index);
        }
    }

    @Override
    public String toString() {
        String str = "[" + index + "]";
        // A chain 2 then 0 prints as "[2][0]".
        return nextArrayIndex == null ? str : str + nextArrayIndex.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + index;
        // The hash folds in the whole chain, matching equals, so equal chains hash the same.
        result = prime * result + ((nextArrayIndex == null) ? 0 : nextArrayIndex.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ArrayIndex other = (ArrayIndex) obj;
        if (index != other.index) {
            return false;
        }
        // Chains are equal only if they have the same length and the same subscript at every
        // position.
        if (nextArrayIndex == null) {
            if (other.nextArrayIndex != null) {
                return false;
            }
        } else if (!nextArrayIndex.equals(other.nextArrayIndex)) {
            return false;
        }
        return true;
    }

}

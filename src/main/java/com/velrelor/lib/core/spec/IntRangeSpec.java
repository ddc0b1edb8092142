/*
 * Stores an immutable pair of int bounds; the one-argument constructor sets end to 0.
 */
package com.velrelor.lib.core.spec;

public class IntRangeSpec implements Spec {
    protected final int start;
    protected final int end;

    public IntRangeSpec(int firstId) {
        this(firstId, 0);
    }

    public IntRangeSpec(int firstId, int lastId) {
        this.start = firstId;
        this.end = lastId;
    }
}

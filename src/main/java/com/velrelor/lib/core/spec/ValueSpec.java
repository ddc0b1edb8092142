/*
 * Holds an optional Integer limit and a float ratio; the no-argument constructor leaves limit
 * null, and ratio defaults to 0.0f when omitted.
 */
package com.velrelor.lib.core.spec;

public class ValueSpec implements Spec {
    /**
     * Boxed so it can hold null, and unboxing it while null throws NullPointerException.
     */
    protected final Integer limit;
    protected final float ratio;

    public ValueSpec() {
        this(null);
    }

    public ValueSpec(Integer maxSize) {
        this(maxSize, 0.0f);
    }

    public ValueSpec(Integer maxSize, float samplingScale) {
        this.limit = maxSize;
        this.ratio = samplingScale;
    }
}

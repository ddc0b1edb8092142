/*
 * Marker interface with no members; EmptySpec, IntRangeSpec and ValueSpec implement it.
 */
package com.velrelor.lib.core.spec;

public interface Spec {
}

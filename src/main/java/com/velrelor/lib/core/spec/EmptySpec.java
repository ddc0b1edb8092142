/*
 * Final Spec with no fields or methods; it cannot be subclassed.
 */
package com.velrelor.lib.core.spec;

public final class EmptySpec implements Spec {
}

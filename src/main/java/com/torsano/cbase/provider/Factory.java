/*
 * Declares a contract for supplying an untyped value and a fallback value.
 */
package com.torsano.cbase.provider;

public interface Factory {

    Object getValue();

    Object getFallback();
}

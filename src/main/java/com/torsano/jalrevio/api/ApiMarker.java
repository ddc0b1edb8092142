/*
 * Declares an empty interface; implementing it adds no methods to a class.
 */
package com.torsano.jalrevio.api;

public interface ApiMarker {
}

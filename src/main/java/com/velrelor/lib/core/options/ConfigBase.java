/*
 * Marker interface with no members; FlagOptions implements it.
 */
package com.velrelor.lib.core.options;

public interface ConfigBase {
}

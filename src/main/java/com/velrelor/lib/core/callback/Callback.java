/*
 * Empty marker interface with no methods, so it carries only its type.
 */
package com.velrelor.lib.core.callback;

public interface Callback {
}

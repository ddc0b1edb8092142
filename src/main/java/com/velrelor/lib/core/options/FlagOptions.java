/*
 * Wraps one immutable boolean flag, fixed at construction and readable by subclasses.
 */
package com.velrelor.lib.core.options;

public class FlagOptions implements ConfigBase {
    protected final boolean enabled;

    public FlagOptions(boolean flag) {
        this.enabled = flag;
    }
}

/*
 * Keeps commands in a concurrent set that only removeRedo touches, by removing the given command.
 * clear and recordRedo do nothing, and isMaxRedoCount answers false for any command.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.bo.Command;

public class ReconnectHelper {
    /** What was added (listeners, serials, ...) and not removed yet. */
    private final java.util.Set<Object> registry = java.util.Collections.newSetFromMap(new java.util.concurrent.ConcurrentHashMap<Object, Boolean>());

    public void clear() {
    }

    public boolean isMaxRedoCount(Command command) {
        return false;
    }

    public void recordRedo(Command command) {
    }

    public void removeRedo(Command command) {
        // A null command throws NullPointerException, because the backing ConcurrentHashMap takes
        // no null keys.
        registry.remove(command);
    }
}

package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.bo.Command;

public class ReconnectHelper {
    public void clear() {
    }

    public boolean isMaxRedoCount(Command command) {
        return false;
    }

    public void recordRedo(Command command) {
    }

    public void removeRedo(Command command) {
    }
}

package com.zenlavex.homemate.model.base;

public class ActionManager {
    public void addAction(String text) {
    }

    public boolean isActionRemoved(String text) {
        return false;
    }

    public void removeAction(String text) {
    }
}

package com.zenlavex.homemate.dialog;

public class PushDialogManager {
    public static PushDialogManager getInstance() {
        return null;
    }
}

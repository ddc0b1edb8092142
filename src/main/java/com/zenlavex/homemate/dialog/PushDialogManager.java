package com.zenlavex.homemate.dialog;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public class PushDialogManager {
    public static PushDialogManager getInstance() {
        return null;
    }

    public void showDialog(InfoPushMsg infoPushMsg) {
    }
}

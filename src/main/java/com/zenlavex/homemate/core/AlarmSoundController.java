package com.zenlavex.homemate.core;

public class AlarmSoundController {
    public static AlarmSoundController getInstance() {
        return null;
    }

    public void play(int value) {
    }
}

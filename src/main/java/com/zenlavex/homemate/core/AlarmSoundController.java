/*
 * A lazily created, synchronized singleton whose play method takes an int and has an empty body.
 */
package com.zenlavex.homemate.core;

public class AlarmSoundController {
    private static AlarmSoundController sInstance;

    public static synchronized AlarmSoundController getInstance() {
        if (sInstance == null) {
            sInstance = new AlarmSoundController();
        }
        return sInstance;
    }

    public void play(int value) {
    }
}

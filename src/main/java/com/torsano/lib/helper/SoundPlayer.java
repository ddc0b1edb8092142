/*
 * Plays one raw sound per call on a fresh MediaPlayer that releases itself when playback
 * completes, so callers hold no player and need no cleanup.
 */
package com.torsano.lib.helper;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a short raw sound once and releases the player when done.
 */
public class SoundPlayer {

    private final Context context;

    public SoundPlayer(Context context) {
        // The application context is kept when there is one, so a player never holds on to a
        // screen's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void play(int rawRes) {
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        // MediaPlayer.create returns null when the resource cannot be prepared; the sound is then
        // silently skipped.
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}

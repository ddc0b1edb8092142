/*
 * Holds one process-wide flag, volatile so every thread sees the latest write.
 */
package com.talleno.talkback.settings;

public class TalkbackFlags {
    public static volatile boolean enabled = false;
}

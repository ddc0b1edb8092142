/*
 * Holds a countdown's isPause flag, startTime and time as ints, set through setters only; nothing
 * here reads them back.
 */
package com.zenlavex.homemate.bo;

public class Countdown extends BaseBo {
    private int isPause;
    private int startTime;
    private int time;

    public void setIsPause(int value) {
        this.isPause = value;
    }

    public void setStartTime(int value) {
        this.startTime = value;
    }

    public void setTime(int value) {
        this.time = value;
    }
}

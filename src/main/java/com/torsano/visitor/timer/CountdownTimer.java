/*
 * Counts a duration down in fixed steps by posting a Runnable on a view, passing each step's
 * formatted remaining time to the callback. start is ignored while a countdown is running or once
 * the view has been collected. Each tick subtracts the interval, reports the new value, and then
 * either reschedules through schedule or calls onFinish and stop.
 */
package com.torsano.visitor.timer;

import android.view.View;

import com.torsano.visitor.base.WeakHolder;
import com.torsano.visitor.core.CountdownFormatter;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 倒计时
 *
 */

public class CountdownTimer {

    WeakReference<View> viewRef;
    AtomicBoolean stopped;
    AtomicBoolean running;
    long remainingMillis;
    long intervalMillis;
    CountdownCallback callback;

    CountdownTick task;


    public CountdownTimer(View view, CountdownCallback callback){
        this.stopped = new AtomicBoolean(false);
        this.viewRef = new WeakReference(view);
        this.callback = callback;
        this.running = new AtomicBoolean(false);
    }

    public void start(long remainingMillis){
        start(remainingMillis,1000L);
    }

    public void start(long remainingMillis,long intervalMillis){
        if(viewRef == null || viewRef.get() == null || running.get()){
            return;
        }
        this.running.set(true);
        this.remainingMillis = remainingMillis;
        this.intervalMillis = intervalMillis;
        this.stopped.set(false);
        schedule();
    }

    public void schedule(){
        // Removing any pending tick first keeps only one tick queued; the same tick object is
        // reused for every step.
        cancelTick();
        if(task == null){
            task = new CountdownTick(this);
        }
        viewRef.get().postDelayed(task,intervalMillis);
    }

    public void stop(){
        stopped.set(true); // 停止定时器
        running.set(false);
        cancelTick();
    }

    //取消Tick
    public void cancelTick() {
        if (viewRef != null && viewRef.get() != null && task != null) {
            viewRef.get().removeCallbacks(task);
        }
    }


    class CountdownTick<TimeoutTask> extends WeakHolder implements Runnable {

        public CountdownTick(Object referent) {
            super(referent);
        }

        @Override
        public void run() {
            if(!isAlive() || viewRef == null || viewRef.get() == null || stopped == null || stopped.get()) {
                return;
            }
            remainingMillis -= intervalMillis;
            // Without a callback nothing is rescheduled, so the countdown ends after its first
            // step.
            if(callback != null){
                // formatCountdown is given an end timestamp, the same kind of value as the expiry
                // time AuthTimerManager passes, so the remaining time is added to the current
                // time.
                String countdownStr = CountdownFormatter.formatCountdown(System.currentTimeMillis() + remainingMillis);
                callback.onTick(countdownStr);
                // With start(3000) and the default 1000 ms step, ticks report 2000, 1000 and 0 ms
                // left, and the third tick calls onFinish.
                if(remainingMillis <= 0 ){
                    callback.onFinish();
                    stop();
                }else{
                    schedule();
                }
            }
        }
    }

    public interface CountdownCallback{

        void onFinish();

        void onTick(String leftTimeStr);
    }
}

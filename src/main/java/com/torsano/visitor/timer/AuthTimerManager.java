/*
 * Process-wide singleton that counts down to an authorization's expiry time on a background Timer
 * and reports each second by local broadcast. updateAuth replaces the tracked Auth and restarts
 * the timer. Each tick either broadcasts the formatted remaining time with the Auth or, once
 * expiry is reached, stops the manager and broadcasts a timeout with the expired Auth. The stop
 * flag, the current Auth and the current task are shared between callers and the timer thread.
 */
package com.torsano.visitor.timer;

import android.content.Context;
import android.content.Intent;

import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.core.CountdownFormatter;
import com.torsano.visitor.core.LocalBroadcasts;
import com.torsano.visitor.model.bean.Auth;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 倒计时 授权定时器
 */

public class AuthTimerManager {

    Timer timer;
    TimerTask timerTask;
    Auth auth;

    WeakReference<Context> contextRef;

    AtomicBoolean stopRequested = new AtomicBoolean(false);


    //单例模式
    private AuthTimerManager(){
        contextRef = new WeakReference(ReceiverManager.getApplication());
    }

    static AuthTimerManager instance;

    public static AuthTimerManager getInstance(){
        if(instance == null){
            synchronized (AuthTimerManager.class){
                if(instance == null){
                    instance = new AuthTimerManager();
                }
            }
        }
        return instance;
    }

    public synchronized void updateAuth(Auth auth){

        if(auth == null){
            return;
        }

        // Restarts only when nothing is tracked, a stop was requested, or the device id or expiry
        // time changed; an identical Auth leaves the running countdown alone.
        if(this.auth == null || stopRequested.get() || !this.auth.getDeviceId().equals(auth.getDeviceId())
                || this.auth.getExpireTime() != auth.getExpireTime()) {

            cancelTimer();
            this.auth = auth;
            stopRequested.set(false);
            startTimer();
        }
    }

    public void startTimer(){
        // Each call creates a new Timer and task, because a cancelled java.util.Timer cannot be
        // scheduled again.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if(instance == null){
                    return;
                }

                if(stopRequested.get()){
                    cancelTimer();
                    return;
                }

                if(contextRef == null || contextRef.get() == null){
                    cancelTimer();
                    return;
                }

                if(auth == null){
                    cancelTimer();
                    return;
                }

                long leftTime = auth.getExpireTime() - System.currentTimeMillis();

                if(leftTime <= 0){
                    Auth expiredAuth;
                    synchronized (AuthTimerManager.this){
                        // A task from a replaced timer may still run; only the current task may
                        // stop the manager, so a stale task sends no timeout.
                        if(timerTask != this){
                            return;
                        }
                        expiredAuth = auth;
                        stop();//定时器直接停止
                    }

                    // The broadcast is sent after the lock is released, using the Auth captured
                    // inside it.
                    Intent intent = new Intent();
                    intent.setAction("com.torsano.visitor.auth.timeout_01_community");
                    intent.putExtra("extra_auth_obj",expiredAuth);
                    LocalBroadcasts.send(intent);

                    return;
                }

                //计算授权剩余时间
                Intent intent = new Intent();
                intent.setAction("com.torsano.visitor.compute.auth.time_01_community");
                intent.putExtra("extra_compute_auth_time", CountdownFormatter.formatCountdown(auth.getExpireTime()));
                intent.putExtra("extra_auth_obj",auth);
                LocalBroadcasts.send(intent);
            }
        };

        // The first run is immediate and then repeats every 1000 ms. With expiry 3 s ahead, ticks
        // report about 3 s, 2 s and 1 s left, and the fourth run sends the timeout.
        timer.schedule(timerTask,0,1000);
    }

    public void stop(){
        stopRequested.set(true);
        cancelTimer();
    }


    public void cancelTimer(){

        if(timerTask != null){
            timerTask.cancel();
        }

        if(timer != null){
            timer.cancel();
        }

    }

}

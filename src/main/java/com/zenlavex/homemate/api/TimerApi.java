package com.zenlavex.homemate.api;

import com.google.gson.Gson;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.dao.TimingDao;
import com.zenlavex.homemate.event.BaseEvent;

/**
 * Hub SDK facade for timing tasks. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout). A task the hub took is kept in, changed in or dropped from the local
 * timers.
 */
public class TimerApi {
    public static void activateTimingTask(String userName, String uid, int timingType, final String timingId, final int isPause, final BaseResultListener listener) {
        ApiRequest.send(3501, uid, ApiRequest.of(whenTaken(listener, new Runnable() {
            @Override
            public void run() {
                TimingDao timingDao = new TimingDao();
                Timing timing = timingDao.selTiming(timingId);
                if (timing != null) {
                    timing.setIsPause(isPause);
                    timingDao.updTiming(timing);
                }
            }
        })), "userName", userName, "isPause", isPause, "timingId", timingId, "timingType", timingType);
    }

    /** The hub's task (the answer's timing, with its timingId) is kept. */
    public static void createTimingTask(String userName, String uid, Timing timing, final BaseResultListener.DataListener listener) {
        ApiRequest.send(3502, uid, ApiRequest.of(new BaseResultListener.DataListener() {
            @Override
            public void onResultReturn(BaseEvent event, Object created) {
                if (event.getResult() == 0 && created != null) {
                    new TimingDao().insertData(new Gson().fromJson(created.toString(), Timing.class));
                }
                if (listener != null) {
                    listener.onResultReturn(event, created);
                }
            }
        }, "timing"), "userName", userName, "timing", timing);
    }

    public static void deleteTimingTask(String userName, String uid, final Timing timing, final BaseResultListener listener) {
        ApiRequest.send(3503, uid, ApiRequest.of(whenTaken(listener, new Runnable() {
            @Override
            public void run() {
                new TimingDao().delTiming(timing.getTimingId());
            }
        })), "userName", userName, "timing", timing);
    }

    /** The changed task keeps its pause state, which only a pause or a push changes. */
    public static void modifyTimingTask(String userName, String uid, final Timing timing, final BaseResultListener listener) {
        ApiRequest.send(3504, uid, ApiRequest.of(whenTaken(listener, new Runnable() {
            @Override
            public void run() {
                TimingDao timingDao = new TimingDao();
                Timing kept = timingDao.selTiming(timing.getTimingId());
                if (kept != null) {
                    timing.setIsPause(kept.getIsPause());
                    timingDao.updTiming(timing);
                }
            }
        })), "userName", userName, "timing", timing);
    }

    /** The listener, told after the local timers took the change the hub accepted (result 0). */
    private static BaseResultListener whenTaken(final BaseResultListener listener, final Runnable change) {
        return new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.getResult() == 0) {
                    change.run();
                }
                if (listener != null) {
                    listener.onResultReturn(event);
                }
            }
        };
    }
}

/*
 * Decides, for an incoming push message, whether this class plays the alarm itself or leaves the
 * notification sound to the caller. Only property-report pushes with a nonzero alarm flag qualify.
 * For those it plays the alarm through AlarmSoundController, using a sound type from the family's
 * push settings, vibrates unless a setting turns that off, and returns false so the caller stays
 * silent.
 */
package com.zenlavex.homemate.util;

import android.content.Context;
import android.os.Vibrator;

import com.zenlavex.homemate.bo.InfoPushPropertyReportInfo;
import com.zenlavex.homemate.bo.MessagePush;
import com.zenlavex.homemate.core.AlarmSoundController;
import com.zenlavex.homemate.dao.MessagePushDao;
import com.zenlavex.homemate.model.push.InfoPushMsg;

public class SoundUtil {

    /**
     * 是否必须要播放声音
     *
     * @param infoPush
     * @return
     */
    private static boolean isMustSound(InfoPushMsg infoPush) {
        boolean isMustSound = false;
        if (infoPush != null) {
            // Any other push type, or null, is never treated as an alarm.
            if (infoPush instanceof InfoPushPropertyReportInfo) {
                InfoPushPropertyReportInfo infoPro = (InfoPushPropertyReportInfo) infoPush;
                MyLogger.wlog().i("infoPro.getIsAlarm = " + infoPro.getIsAlarm());
                if (infoPro != null && infoPro.getIsAlarm() != 0) {
                    isMustSound = true;
                }
            }
        }
        return isMustSound;
    }

    /**
     * 播放报警声音，外部是否播放通知声音
     *
     * @return
     */
    public static synchronized boolean playSound(Context context, InfoPushMsg infoPush) {
        // Synchronized on the class, so concurrent pushes cannot interleave their play and vibrate
        // calls.
        boolean isPlaySound = true;
        if (isMustSound(infoPush)) {
            int voiceType = 2;//默认报警声音
            //查询单个推送设置状态
            MessagePushDao messagePushDao = new MessagePushDao();
            MessagePush push = messagePushDao.getParentsMessagePushByType(
                    infoPush.getUserId(), infoPush.getFamilyId(), 18);
            // A stored type-18 setting replaces the default only when it is above 1; for example,
            // 3 plays sound type 3, while 0 or 1 keep type 2.
            if (push != null && push.getIsPush() > 1) {
                voiceType = push.getIsPush();
            }
            AlarmSoundController.getInstance().play(voiceType);
            MessagePush messagevibrator = new MessagePushDao().getParentsMessagePushByType(
                    infoPush.getUserId(), infoPush.getFamilyId(), 20);
            // Vibrates when the type-20 setting is missing or equals 0. The pattern alternates a
            // 100 ms pause with a 400 ms buzz three times and does not repeat.
            if ((messagevibrator != null && messagevibrator.getIsPush() == 0) || messagevibrator == null) {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{100, 400, 100, 400, 100, 400}, -1);
            }
            isPlaySound = false;
        }
        return isPlaySound;
    }
}

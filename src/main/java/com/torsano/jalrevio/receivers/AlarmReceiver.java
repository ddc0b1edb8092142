/*
 * Samples call quality from the Linphone core on each matching broadcast and keeps rolling
 * averages while a video call is shown. Each tick stores the quality in a 50-slot ring. Every
 * tenth tick from fifty on averages that ring into a 3-slot ring, and once three such averages
 * exist their mean is checked against two thresholds. The latest raw value stays in a static field
 * for getCurrentQuality, and every tenth tick also calls the in-call stats refresher.
 */
package com.torsano.jalrevio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torsano.jalrevio.component.talkback.InCallActivity;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Tick counter that selects the ring slots and the tenth-tick work. Ticks that end in an early
     * return are not counted.
     */
    private int count = 0;
    private float[] qualityHistory = new float[50];
    private float[] averageHistory = new float[3];
    /**
     * Static and volatile so other classes can read the latest sample from any thread without
     * holding this receiver.
     */
    private volatile static float currentQuality;

    float totalQuality = 0;
    float totalAverageQuality = 0;
    int averageSampleCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.torsano.jalrevio.component.talkback.incall.get.state".equals(intent.getAction().toString())) {
            if (InCallActivity.current() != null) {
                LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
                if (lc != null) {
                    LinphoneCall mCall = lc.getCurrentCall();
                    if(mCall==null)
                        return;
                    currentQuality = mCall.getCurrentQuality();
                    Log.i("jsmith", "AlarmReceiver StartQureySignelQuality mStopCameraFlag:" + InCallActivity.current().voiceMode);
                    if (InCallActivity.current()!=null&&!InCallActivity.current().voiceMode) {
                        Log.i("jsmith", "AlarmReceiver StartQureySignelQuality curQuality:" + currentQuality + " mCount:" + count);
                        // A quality of 5 skips the sample, the counter increment and the refresher
                        // call for this tick.
                        if (currentQuality == 5)
                            return;
                        // First runs at count 50, when slots 0 to 49 hold ticks 0 to 49. The
                        // current sample is stored only afterwards, so it is not part of this
                        // average.
                        if (count >= 50 && count % 10 == 0) {
                            for (int i = 0; i < 50; i++) {
                                totalQuality += this.qualityHistory[i];
                            }
                            Log.i("jsmith", "AlarmReceiver StartQureySignelQuality totalQuality:" + totalQuality);
                            float averageQuality = totalQuality / 50;
                            totalQuality = 0;
                            Log.i("jsmith", "AlarmReceiver StartQureySignelQuality averageQuality:" + averageQuality);
                            /*align average History value*/
                            if (averageSampleCount >= 3) {
                                for (int i = 0; i < 3; i++) {
                                    totalAverageQuality += this.averageHistory[i];
                                }
                                Log.i("jsmith", "AlarmReceiver StartQureySignelQuality totalAveQuality:" + totalAverageQuality);
                                float aveAverageQuality = totalAverageQuality / 3;
                                totalAverageQuality = 0;
                                Log.i("jsmith", "AlarmReceiver StartQureySignelQuality aveAverageQuality:" + aveAverageQuality);
                                if (aveAverageQuality >= 2 && aveAverageQuality < 3) {
                                    Log.i("jsmith", "AlarmReceiver NoticeLowerCodeRate in");
                                    Log.i("jsmith", "AlarmReceiver NoticeLowerCodeRate out");
                                }
                                if (aveAverageQuality < 2) {
                                    Log.i("jsmith", "AlarmReceiver ShowNetUnstableHint in");
                                    Log.i("jsmith", "AlarmReceiver ShowNetUnstableHint out");
                                }
                            }

                            // Modulo 3 wraps the slot index, so each new average replaces the
                            // oldest one.
                            averageHistory[averageSampleCount % 3] = averageQuality;
                            averageSampleCount++;
                        }
                        qualityHistory[count % 50] = currentQuality;
                    }
                }
                Log.i("jsmith", "AlarmReceiver mCount:" + count);
                // Also reached when the Linphone core is unavailable, as long as the in-call
                // screen exists.
                if (count % 10 == 0) {
                    InCallActivity.current().initCallStatsRefresher();
                }
            }
            count++;
        }
    }

    public static float getCurrentQuality(){
        return currentQuality;
    }
}

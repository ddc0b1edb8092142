/*
 * Keeps door voice prompts, each with a remaining play count, and speaks them through the speech
 * synthesizer. When logged in, initDoorVoice fetches prompts for the stored xid and merges them
 * with the cached list in updateDoorVoiceList. playDoorVoice and playLiftVoice start a background
 * thread that reads the stored prompts for a unit, door and scene, speaks the first and decrements
 * its count. Both read-modify-write steps on the cached list lock the class object, so a merge and
 * a decrement on different threads cannot overwrite each other.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.CacheHelper;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.DoorVoiceApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.DoorVoice;
import com.torsano.thirdlibs.SpeechSynthesizerHelper;

import java.util.ArrayList;
import java.util.List;

public class DoorVoiceHelper {

    DoorVoiceApi doorVoiceService;

    PrefsManager mDataManager;

    private Context mContext;

    public DoorVoiceHelper(Context context) {
        mContext = context;
        App.getAppComponent().inject(this);
    }

    /**
     * 同步开门语音到本地
     */
    public void initDoorVoice() {
        // Logged out, nothing is fetched and the stored prompts stay as they are.
        if (mDataManager.isLogined()) {

            // No observeOn is applied, so the success callback and its merge are not moved to the
            // main thread.
            doorVoiceService.fetchDoorVoices(ServiceModule2.getAppStorage(mContext).getXid()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new ResponseSubscriber<BaseResponse<ArrayList<DoorVoice>>>(App.getContext()) {
                @Override
                public void onSuccessedCall(BaseResponse<ArrayList<DoorVoice>> baseResponse) {
                    ArrayList<DoorVoice> doorVoices = baseResponse.getData();
                    updateDoorVoiceList(doorVoices);
                }
            }, new ThrowableAction(App.getContext()) {
                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * 门禁APP，使用该方法播放语音
     *
     * @param unitId   单元ID
     * @param doorCode 门禁编码
     */
    public void playDoorVoice(String unitId, String doorCode) {
        // Scene "1", waiting 1.5 seconds before speaking.
        playVoice(unitId, doorCode, "1", 1500L);
    }

    /**
     * 梯控APP，使用该方法播放语音
     *
     * @param doorCode 门禁编码
     */
    public void playLiftVoice(String doorCode) {
        // Scene "2" with no wait, using the unit id stored in mDataManager rather than one from
        // the caller.
        playVoice(mDataManager.getUnitId(), doorCode, "2", 0L);
    }

    private void playVoice(final String unitId, final String doorCode, final String sence, final long delay) {
        new Thread() {
            public void run() {

                // The same key string as the cached list, read here as an on/off setting that
                // defaults to on.
                if(mDataManager.getBoolean("pref_door_voice", true)){
                    List<DoorVoice> doorVoices = mDataManager.getDoorVoices(unitId, doorCode, sence);

                    if (doorVoices != null && doorVoices.size() > 0) {
                        // The wait happens only when a prompt exists, so a door with no prompt
                        // returns at once.
                        if (delay > 0) {
                            try {
                                sleep(delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Only the first matching prompt is spoken and counted down.
                        DoorVoice doorVoice = doorVoices.get(0);
                        // 播报
                        String content = doorVoice.getContent();
                        SpeechSynthesizerHelper synthesizerHelper = SpeechSynthesizerHelper.getInstance(mContext);
                        synthesizerHelper.playOrSynthesize(content);

                        // 播报次数减少1
                        reduceDoorVoiceTime(doorVoice);
                    }
                }
            }
        }.start();
    }

    private void updateDoorVoiceList(ArrayList<DoorVoice> doorVoices) {
        synchronized (DoorVoiceHelper.class) {
        // 刷新语音次数
        List<DoorVoice> curDoorVoices = (List<DoorVoice>) CacheHelper.get(mContext).readObject("pref_door_voice");
        if (doorVoices != null && doorVoices.size() > 0) {
            for (DoorVoice doorVoice : doorVoices) {
                // An incoming count of 0 becomes Integer.MAX_VALUE before merging, unless a
                // matching cached count replaces it below.
                if(doorVoice.getTimes()==0){
                    doorVoice.setTimes(Integer.MAX_VALUE);
                }

                if (curDoorVoices != null) {
                    for (DoorVoice curDoorVoice : curDoorVoices) {
                        // On a key match, the cached count wins when the versions agree or the
                        // incoming version is null; otherwise the new count stands. Example:
                        // cached version "1" with 4 left and incoming version "2" with 0 gives
                        // MAX_VALUE, while incoming version "1" gives 4.
                        if (doorVoice.getUniqueKey().equals(curDoorVoice.getUniqueKey())) {
                            if ((doorVoice.getVersion() != null && doorVoice.getVersion().equals(curDoorVoice.getVersion()))
                                    || doorVoice.getVersion() == null) {
                                doorVoice.setTimes(curDoorVoice.getTimes());
                            }

                            break;
                        }
                    }
                }
            }
        }

        // Saved even when the fetched list is null or empty.
        mDataManager.saveDoorVoices(doorVoices, 1);
        }
    }

    private void reduceDoorVoiceTime(DoorVoice doorVoice) {
        synchronized (DoorVoiceHelper.class) {
        ArrayList<DoorVoice> doorVoices = (ArrayList<DoorVoice>) CacheHelper.get(mContext).readObject("pref_door_voice");
        if (doorVoices != null && doorVoices.size() > 0) {
            {
                for (DoorVoice doorVoice2 : doorVoices) {
                    if (doorVoice.getUniqueKey().equals(doorVoice2.getUniqueKey())) {
                        // Every cached entry with the same key is decremented and floored at 0, so
                        // a count of 1 becomes 0 and 0 stays 0.
                        int times = doorVoice2.getTimes() - 1;
                        if (times < 0) {
                            times = 0;
                        }
                        doorVoice2.setTimes(times);
                    }
                }
            }
        }

        // Written back even when the cache held nothing.
        mDataManager.saveDoorVoices(doorVoices, 2);
        }
    }
}

/*
 * Tracks the per-floor call state of the current user's elevator permissions and relays elevator
 * results to registered listeners. One FloorPerResponse is held in a static field, loaded on
 * demand from CacheHelper under "elevator_temp" by getFloorResponse. onReceive, resetLiftStates
 * and loadFloorPermissions each read it through getFloorResponse, change floor curState values,
 * then write memory and disk together through cacheResponse before listeners are told. Listeners
 * live in a static list that is created on the first add and set back to null when the last one is
 * removed.
 */
package com.torsano.jalrevio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.model.ListCommand;
import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.CacheHelper;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.ElevatorApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.DoorVoiceHelper;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.FloorPerResponse;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 梯控结果广播接收器
 */
public class ElevatorReceiver extends BroadcastReceiver {
    /**
     * Static and shared by every instance; null whenever no listener is registered, which is why
     * each notify method checks for null first.
     */
    private static List<ElevatorListener> listeners;
    /**
     * In-memory copy of the cached permissions; null means the next getFloorResponse reloads it
     * from CacheHelper, which is how clearMemoryCache forces a reload from disk.
     */
    private static FloorPerResponse liftCache = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.i("haha", "receiver " + action);
        // Only the elevator result action is handled; any other action is logged and ignored.
        if (action.equals("com.dycommunity.accesscontrol.action.OPEN_ELEVATOR_RESULT")) {
            FloorPerResponse lift = getFloorResponse(context);
            // With no cached permissions nothing is updated, cached or reported, so listeners get
            // no callback for this result.
            if (lift == null || lift.getLiftRight() == null) {
                return;
            }
            ListCommand listCommand = (ListCommand) intent.getSerializableExtra
                    ("extra_record");
            int[] config = null;
            AccessControlManager.NoticeType type = (AccessControlManager.NoticeType) intent
                    .getSerializableExtra("extra_result");
            switch (type) {
                // Losing the device or a forced end clears every floor in state 1 or 2 back to 0
                // across all permission entries, and no voice is played.
                case FAR_AWAY_DEVICE:
                case FORCE_END:
                    for (FloorPerResponse.ElevatorFloorRight floorRight : lift.getLiftRight()) {
                        for (FloorPerResponse.ElevatorFloorInfo floorInfo : floorRight
                                .getLiftFloor()) {
                            if (2 == floorInfo.getCurState() || 1 == floorInfo.getCurState()) {
                                floorInfo.setCurState(0);
                            }
                        }
                    }
                    break;
                case VIBRATE:
                    // The config array lists floor numbers, and only floors in state 1 with a
                    // matching number are reset. For example, with config {3,5} and floors 3
                    // (state 1), 5 (state 2) and 7 (state 1), only floor 3 becomes 0. The same
                    // array reaches listeners as faultFloor.
                    config = intent.getIntArrayExtra("extra_config");
                    for (FloorPerResponse.ElevatorFloorRight floorRight : lift.getLiftRight()) {
                        for (FloorPerResponse.ElevatorFloorInfo floorInfo : floorRight
                                .getLiftFloor()) {
                            if (1 == floorInfo.getCurState()) {
                                for (int no : config) {
                                    if (no == floorInfo.getFloorNo()) {
                                        floorInfo.setCurState(0);
                                    }
                                }
                            }
                        }
                    }
                    announceLift(context, listCommand);
                    break;
                // A timeout resets every floor in state 1 and leaves floors in state 2 unchanged.
                case OPERATE_OVERTIME:
                    for (FloorPerResponse.ElevatorFloorRight floorRight : lift.getLiftRight()) {
                        for (FloorPerResponse.ElevatorFloorInfo floorInfo : floorRight
                                .getLiftFloor()) {
                            if (1 == floorInfo.getCurState()) {
                                floorInfo.setCurState(0);
                            }
                        }
                    }
                    announceLift(context, listCommand);
                    break;
                // Other result types leave states as they are but still re-cache the data and
                // notify listeners, with a null config.
                default:
                    break;
            }
            // The data is cached before listeners are notified, so a listener that calls
            // getFloorResponse sees the updated states.
            cacheResponse(context, lift);
            notifyResult(type, config);
        }
    }

    /**
     * Announces the first key returned by the group map's key set iterator, so when there are
     * several groups, the map's ordering decides which one is spoken.
     */
    private static void announceLift(Context context, ListCommand listCommand) {
        if (listCommand != null) {
            DoorVoiceHelper helper = new DoorVoiceHelper(context);
            helper.playLiftVoice(String.valueOf(listCommand.getGroupMap().keySet().iterator().next
                    ()));
        }
    }

    /**
     * Memory and disk copies are always replaced together, so a later reload from disk matches
     * what listeners were shown.
     */
    private static void cacheResponse(Context context, FloorPerResponse lift) {
        liftCache = lift;
        CacheHelper.getInstance(context)
                .putObject("elevator_temp",
                        lift);
    }

    /**
     * Clears the memory copy and the stored object, unlike clearMemoryCache, which keeps the disk
     * copy so it can be reloaded.
     */
    public static void clearCache(Context context) {
        liftCache = null;
        CacheHelper.getInstance(context)
                .remove("elevator_temp");
    }

    public static void clearMemoryCache() {
        liftCache = null;
    }

    /**
     * Sets every floor to state 0 whatever its current value. liftCache is the same object that
     * getFloorResponse just returned, so iterating it changes lift too.
     */
    public static void resetLiftStates(Context context) {
        FloorPerResponse lift = getFloorResponse(context);
        if (lift == null || lift.getLiftRight() == null) {
            return;
        }
        for (FloorPerResponse.ElevatorFloorRight floorRight : liftCache.getLiftRight()) {
            for (FloorPerResponse.ElevatorFloorInfo floorInfo : floorRight.getLiftFloor()) {
                floorInfo.setCurState(0);
            }
        }
        cacheResponse(context, lift);
    }

    /**
     * Writes the current memory copy back without reloading from disk and reports a refresh; no
     * request is made.
     */
    public static void republishCache(Context context) {
        cacheResponse(context, liftCache);
        notifyRefreshed();
    }

    /**
     * The merge and cache write run in doOnNext on the io scheduler, before the subscriber's
     * main-thread callback, so the cache is already updated when listeners get onRefreshed. A
     * failed response or an error only triggers onFailed and leaves the cache unchanged.
     */
    public static void loadFloorPermissions(ElevatorApi api) {
        final Context context = App.getContext();
        PrefsManager manager = ServiceModule2.getAppStorage(context);
        api.getUserLiftRight(manager.getXid(), manager.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(new rx.functions.Action1<BaseResponse<FloorPerResponse>>() {
                    @Override
                    public void call(BaseResponse<FloorPerResponse> response) {
                        if (ApiUtil.isSuccessful(response)) {
                            FloorPerResponse lift = getFloorResponse(context);
                            FloorPerResponse newRes = response.getData();
                            if (lift != null) {
                                // The cached list is the first argument and the fresh list the
                                // second, so in-progress states from the cache are copied into the
                                // fresh data before it replaces the cache.
                                mergeLiftStates(lift.getLiftRight(), newRes.getLiftRight());
                            }
                            cacheResponse(context, newRes);
                        }
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<FloorPerResponse>>(App.getContext()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<FloorPerResponse> response) {
                        notifyRefreshed();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<FloorPerResponse> response) {
                        notifyFailed();
                    }
                }, new ThrowableAction(App.getContext()) {
                    @Override
                    public void onError(Throwable throwable) {
                        notifyFailed();
                    }
                });
    }

    /**
     * From the first list it takes the last entry that has any floor with a non-zero state. For
     * every entry in the second list with the same building code, each non-zero state is copied
     * onto the floor with the same number. For example, if the first list holds A (all floors 0)
     * and B (floor 5 in state 1), B is chosen and floor 5 in the matching entry of the second list
     * becomes 1. Only the states of that one entry carry over.
     */
    private static void mergeLiftStates(List<FloorPerResponse.ElevatorFloorRight> newRights,
                                        List<FloorPerResponse.ElevatorFloorRight> oldRights) {
        FloorPerResponse.ElevatorFloorRight useFull = null;
        if (oldRights != null && newRights != null) {
            // 取最后一个存在非零状态楼层的权限
            for (FloorPerResponse.ElevatorFloorRight res : newRights) {
                List<FloorPerResponse.ElevatorFloorInfo> useFullInfos = res.getLiftFloor();
                boolean isUseful = false;
                if (useFullInfos != null && useFullInfos.size() > 0) {
                    for (FloorPerResponse.ElevatorFloorInfo info : useFullInfos) {
                        if (info.getCurState() != 0) {
                            isUseful = true;
                            break;
                        }
                    }
                }
                if (isUseful) {
                    useFull = res;
                }
            }
        }
        if (useFull != null && oldRights != null && newRights != null) {
            for (FloorPerResponse.ElevatorFloorRight res : oldRights) {
                if (useFull.getBuildingCode().equals(res.getBuildingCode())) {
                    List<FloorPerResponse.ElevatorFloorInfo> oldInfos = res.getLiftFloor();
                    List<FloorPerResponse.ElevatorFloorInfo> newInfos = useFull.getLiftFloor();
                    // Entries in the second list with no floors are skipped, and floors whose
                    // state in the chosen entry is 0 keep their own value.
                    if (oldInfos != null && oldInfos.size() > 0) {
                        for (FloorPerResponse.ElevatorFloorInfo info : newInfos) {
                            if (info.getCurState() != 0) {
                                for (FloorPerResponse.ElevatorFloorInfo old : oldInfos) {
                                    if (info.getFloorNo() == old.getFloorNo()) {
                                        old.setCurState(info.getCurState());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * faultFloor is the floor array only for VIBRATE results, and null for every other type.
     */
    private static void notifyResult(AccessControlManager.NoticeType result, int[] faultFloor) {
        if (listeners != null) {
            for (ElevatorListener listener : listeners) {
                listener.onElevatorResult(result, faultFloor);
            }
        }
    }

    private static void notifyRefreshed() {
        if (listeners != null) {
            for (ElevatorListener listener : listeners) {
                listener.onRefreshed();
            }
        }
    }

    private static void notifyFailed() {
        if (listeners != null) {
            for (ElevatorListener listener : listeners) {
                listener.onFailed();
            }
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice per event.
     */
    public static void addListener(ElevatorListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * List.remove drops only the first occurrence; when the list empties it is nulled so the
     * notify methods skip it.
     */
    public static void removeListener(ElevatorListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

    /**
     * Loads from disk only when the memory copy is null. On each call, every floor of an entry
     * whose endDate is non-zero and earlier than the current epoch millis is given status -1,
     * while an endDate of 0 means no expiry. The mark goes on the shared object but reaches disk
     * only at the next cacheResponse.
     */
    public static FloorPerResponse getFloorResponse(Context context) {
        if (liftCache == null) {
            liftCache = (FloorPerResponse) CacheHelper.getInstance(context).getObject(
                    "elevator_temp");
        }
        if (liftCache != null && liftCache.getLiftRight() != null) {
            for (FloorPerResponse.ElevatorFloorRight floorRight : liftCache.getLiftRight()) {
                long endTime = floorRight.getEndDate();
                if (endTime != 0 && endTime < System.currentTimeMillis() && floorRight.getLiftFloor() != null) {
                    for (FloorPerResponse.ElevatorFloorInfo floorInfo : floorRight.getLiftFloor()) {
                        floorInfo.setStatus(-1);
                    }
                }
            }
        }
        return liftCache;
    }

    public interface ElevatorListener {
        void onElevatorResult(AccessControlManager.NoticeType result, int[] faultFloor);

        void onRefreshed();

        void onFailed();
    }
}

/*
 * Sends a command built by CommandBuilder.deleteScene for a scene number and remembers which scene
 * each serial belongs to, so that failures can still name it. enableSceneService records serial to
 * sceneNo in a lazily created map. Async exceptions become EnableSceneServiceEvent with command
 * 197 carrying the recorded scene. onEventMainThread drops the entry and reports to
 * onEnableSceneServiceResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.EnableSceneServiceEvent;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动全局备份场景服务
 *
 */
public abstract class EnableSceneServiceRequest extends BaseRequest {
    private Context mContext;
    /**
     * Keys are serials as decimal strings, for example 42 becomes "42"; created on first use.
     */
    private Map<String, String> sceneNos;

    public EnableSceneServiceRequest(Context context) {
        this.mContext = context;
    }

    private void removeSceneNo(long serial) {
        MyLogger.hlog().i("removeSceneNo:" + serial);
        ensureSceneNoMap();
        sceneNos.remove("" + serial);
    }

    private void addSceneNo(long serial, String sceneNo) {
        MyLogger.hlog().i("addSceneNo:" + serial + "," + sceneNo);
        ensureSceneNoMap();
        String key = "" + serial;
        // The first scene number for a serial is kept; an empty one is not stored, so an exception
        // for that serial is only logged.
        if (!sceneNos.containsKey(key) && !StringUtil.isEmpty(sceneNo)) {
            sceneNos.put("" + serial, sceneNo);
        }
    }

    private void ensureSceneNoMap() {
        if (sceneNos == null) {
            sceneNos = new HashMap<String, String>();
        }
    }

    public void cancel() {
        unregisterEvent(this);
        stopRequest();
    }

    public abstract void onEnableSceneServiceResult(long serial, int result, String sceneNo);

    public void enableSceneService(String uid, String sceneNo) {
        Command command = CommandBuilder.deleteScene(mContext, uid, sceneNo);
        addSceneNo(command.getSerial(), sceneNo);
        doRequestAsync(mContext, this, command);
    }

    @Override
    final protected void onAsyncException(String uid, long serial, int exception) {
        // No event is posted for an unrecorded serial, so the subclass gets no result for it.
        if (sceneNos != null) {
            String key = "" + serial;
            if (sceneNos.containsKey(key)) {
                EventBus.getDefault().post(new EnableSceneServiceEvent(197, serial,
                        exception, sceneNos.get(key)));
                return;
            }
        }
        MyLogger.hlog().e("the serial " + serial + " do not record a sceneNo, and  can not post EnableSceneServiceEvent");
    }

    public final void onEventMainThread(EnableSceneServiceEvent event) {
        MyLogger.wlog().i("cmd=" + event.getCmd() + " EnableSceneServiceEvent Result status = " + event.getResult());
        long reSerial = event.getSerial();
        // Removal happens before the serial and command check, so the entry is dropped even for
        // events that are then ignored.
        removeSceneNo(reSerial);
        if (!needProcess(reSerial) || event.getCmd() != 197) {
            MyLogger.wlog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
            return;
        }
        // When isUpdateData returns true, the event ends here without a callback, and the map
        // entry is already gone.
        if (isUpdateData(reSerial, event.getResult())) {
            return;
        }
        stopRequest(reSerial);

        onEnableSceneServiceResult(reSerial, event.getResult(), event.getSceneNo());

        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}

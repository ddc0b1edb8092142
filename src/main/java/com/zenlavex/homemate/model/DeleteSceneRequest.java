/*
 * Sends a scene command built by CommandBuilder.getSceneInfo and, when the matching reply
 * succeeds, removes the scene and its bindings from the local database. delete stores each
 * command's serial against the scene number, so the number can be recovered when an event lacks
 * it. Replies and async exceptions both arrive as DeleteSceneEvent with command 193 and go through
 * onEventMainThread, which ends in the subclass hook onDeleteSceneResult.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.dao.SceneDao;
import com.zenlavex.homemate.event.DeleteSceneEvent;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 删除场景请求
 *
 */
public abstract class DeleteSceneRequest extends BaseRequest {

    private static final String TAG = DeleteSceneRequest.class.getSimpleName();
    private Context mContext;

    /**
     * Keyed by getKey(user, serial) with the scene number as value; entries are added per request
     * and not removed in this class.
     */
    private ConcurrentHashMap<String, String> mSceneIds = new ConcurrentHashMap<String, String>();

    public DeleteSceneRequest(Context context) {
        mContext = context;
    }

    /**
     * For example uid "u1" and serial 42 give "u1_42".
     */
    private String getKey(String uid, long serial) {
        return uid + "_" + serial;
    }

    public void delete(String userName,String homeId, String sceneNo, int type) {
        Command command = CommandBuilder.getSceneInfo(mContext, homeId, sceneNo, type);
        // Stored under userName but looked up with the event's uid, so the lookup only matches
        // when the two strings are equal.
        mSceneIds.put(getKey(userName, command.getSerial()), sceneNo);
        doRequestAsync(mContext, this, command);
    }

    @Override
    final protected void onAsyncException(String uid, long serial, int exception) {
        String sceneNo = mSceneIds.get(getKey(uid, serial));
        // Turns an exception into the same event type, so failures reach onDeleteSceneResult
        // through the normal handler.
        EventBus.getDefault().post(new DeleteSceneEvent(uid, sceneNo, 193, serial, exception));
    }

    public abstract void onDeleteSceneResult(String userName, String sceneNo, int result);

    public final void onEventMainThread(DeleteSceneEvent event) {
        long reSerial = event.getSerial();
        // Only events whose serial needProcess accepts and whose command is 193 are handled;
        // anything else is just logged.
        if (needProcess(reSerial) && event.getCmd() == 193) {
            unregisterEvent(this);
            // When isUpdateData returns true the event is consumed and no hook is called.
            if (!isUpdateData(reSerial, event.getResult())) {
                stopRequest(reSerial);
                String sceneNo = event.getSceneNo();
                MyLogger.wlog().i("delete scene success sceneNo = " + sceneNo);
                int result = event.getResult();
                // An event with no scene number falls back to the one recorded when the request
                // was sent.
                if (StringUtil.isEmpty(sceneNo)) {
                    sceneNo = mSceneIds.get(getKey(event.getUid(), reSerial));
                }
                // 结果为0或26时都删除本地场景并按成功处理
                if (result == 0) {
                    result = 0;
                    deleteScene(sceneNo, result);
                } else if (result == 26) {
                    result = 0;
                    deleteScene(sceneNo, result);
                }
                onDeleteSceneResult(event.getUid(), sceneNo, result);
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }

    /**
     * 删除场景
     *
     * @param sceneNo
     * @param result
     */
    private void deleteScene(String sceneNo, int result) {
        // Deletes the scene row, then each binding found for that scene number, one by one.
        SceneDao sceneDao = new SceneDao();
        sceneDao.delScene(sceneNo);
        SceneBindDao sceneBindDao = new SceneBindDao();
        List<SceneBind> sceneBinds = sceneBindDao.selSceneBindsByScene(sceneNo);
        for (SceneBind sceneBind : sceneBinds) {
            sceneBindDao.delSceneBind(sceneBind.getSceneBindId());
        }
    }
}

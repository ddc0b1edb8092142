/*
 * Tracks the results of adding, modifying and deleting scene bindings and passes them to
 * registered listeners. Each accept method registers the manager as an event subscriber and stores
 * one listener. The two onEventMainThread handlers then call returnResult, write the successful
 * bindings to SceneBindDao and hand the outcome to the stored listeners. All listeners share a
 * single registration. Any unAccept method or stopListening unregisters the whole manager, which
 * silences every listener until some accept method is called again.
 */
package com.zenlavex.homemate.model.bind.scene;

import android.content.Context;

import com.zenlavex.homemate.api.listener.OnSceneBindFinishListener;
import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.dao.SceneBindDao;
import com.zenlavex.homemate.event.DeleteSceneBindReportEvent;
import com.zenlavex.homemate.event.SceneBindReportEvent;
import com.zenlavex.homemate.model.base.BaseAppToGatewayOrServer;
import com.zenlavex.homemate.util.MyLogger;

import java.util.List;

public class SceneBindManager extends BaseAppToGatewayOrServer {
    private static final String tag = SceneBindManager.class.getSimpleName();
    /**
     * Receives only add reports, which are SceneBindReportEvent events whose cmd is 39.
     */
    private SceneBindAddReportListener addReportListener;

    /**
     * Receives both kinds of outcome: binding results through onSceneBindFinish and deletion
     * results through onDeleteSceneBindFinish.
     */
    private OnSceneBindFinishListener bindFinishListener;
    /**
     * Receives SceneBindReportEvent results whose cmd is anything other than 39.
     */
    private SceneBindModifyReportListener modifyReportListener;
    private SceneBindDeleteReportListener deleteReportListener;

    /**
     * A null context is rejected here, so the inherited mContext is never null after construction.
     */
    public SceneBindManager(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null.");
        }
        mContext = context;
    }

    /**
     * 取消接收添加情景绑定设备事件
     */
    public void unAcceptSceneBindAddReport2() {
        // Clearing only this field but unregistering the manager also stops events for
        // bindFinishListener and the modify and delete listeners, even though their fields stay
        // set.
        addReportListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindAddReport()");
    }

    /**
     * 接收添加、修改或删除情景绑定设备的结果
     */
    public void acceptSceneBindData2(OnSceneBindFinishListener bindFinishListener) {
        // Unregistering before registering means repeated accept calls leave one registration;
        // this and the other accept methods differ only in which listener field they set.
        unregisterEvent(this);
        registerEvent(this);
        this.bindFinishListener = bindFinishListener;
        MyLogger.commLog().d("acceptSceneBindData()");
    }

    /**
     * 接收添加情景绑定设备事件
     */
    public void acceptSceneBindAddReport2(SceneBindAddReportListener addReportListener) {
        unregisterEvent(this);
        registerEvent(this);
        this.addReportListener = addReportListener;
        MyLogger.commLog().d("acceptSceneBindAddReport()");
    }

    /**
     * 接收删除情景绑定设备事件
     */
    public void acceptSceneBindDeleteReport2(SceneBindDeleteReportListener deleteReportListener) {
        unregisterEvent(this);
        registerEvent(this);
        this.deleteReportListener = deleteReportListener;
        MyLogger.commLog().d("acceptSceneBindDeleteReport()");
    }

    /**
     * 接收修改场景绑定设备事件
     */
    public void acceptSceneBindModifyReport2(SceneBindModifyReportListener modifyReportListener) {
        unregisterEvent(this);
        registerEvent(this);
        this.modifyReportListener = modifyReportListener;
        MyLogger.commLog().d("acceptSceneBindModifyReport()");
    }

    /**
     * 取消接收修改情景绑定设备事件
     */
    public void unAcceptSceneBindModifyReport2() {
        modifyReportListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindModifyReport()");
    }

    /**
     * 取消接收删除情景绑定设备事件
     */
    public void unAcceptSceneBindDeleteReport2() {
        deleteReportListener = null;
        unregisterEvent(this);
        MyLogger.commLog().d("unAcceptSceneBindDeleteReport()");
    }

    /**
     * 停止监听情景绑定/解绑上报。
     */
    public void stopListening() {
        // Listener fields are left in place, so a later accept call resumes delivery to every
        // listener that is still set.
        unregisterEvent(this);
        MyLogger.commLog().d("stop()");
    }

    /**
     * 主线程处理上报结果
     *
     * @param event 删除场景绑定命令返回事件
     */
    public final void onEventMainThread(DeleteSceneBindReportEvent event) {
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        int cmd = event.getCmd();
        MyLogger.jLog().d("uid=" + uid + "   result=" + result);
        // Called for every event, before the result is checked, so failed results go through it
        // too.
        returnResult(uid, cmd, serial, 0);
        List<String> sceneBindIds = null;
        List<BindFail> failBinds = null;
        // Ids and failures are read only when result is 0; on any other result both listeners
        // receive null lists together with the nonzero result.
        if (result == 0) {
            sceneBindIds = event.getSceneBindIds();
            SceneBindDao sceneBindDao = new SceneBindDao();
            // A null or empty id list skips the DAO call but still reaches the listeners.
            if (sceneBindIds != null && !sceneBindIds.isEmpty()) {
                sceneBindDao.delSceneBinds(sceneBindIds);
            }
            failBinds = event.getFailBinds();
        }
        // Both listeners can be set at once, and each is called with the same lists.
        if (bindFinishListener != null) {
            bindFinishListener.onDeleteSceneBindFinish(uid, result, sceneBindIds, failBinds);
        }
        if (deleteReportListener != null) {
            deleteReportListener.onDeleteSceneBindDeleteReport(uid, result, sceneBindIds, failBinds);
        }
    }


    /**
     * 主线程处理上报结果
     *
     * @param event 设备情景绑定上报事件。
     */
    public final void onEventMainThread(SceneBindReportEvent event) {
        MyLogger.commLog().d("onEventMainThread()-event:" + event);
        long serial = event.getSerial();
        String uid = event.getUid();
        int result = event.getResult();
        int cmd = event.getCmd();
        MyLogger.jLog().d("uid=" + uid + "   result=" + result);
        // As in the delete handler, this runs for every event whatever its result.
        returnResult(uid, cmd, serial, 0);
        List<SceneBind> sceneBindList = null;
        List<BindFail> failBinds = null;
        boolean isAdd = false;
        // Command 39 marks an add; every other command is treated as a modify, which decides below
        // whether the add or the modify listener is called.
        if (cmd == 39) {
            // 添加
            isAdd = true;
        }
        if (result == 0) {
            sceneBindList = event.getSuccessSceneBinds();
            SceneBindDao sceneBindDao = new SceneBindDao();
            if (sceneBindList != null && !sceneBindList.isEmpty()) {
                // Successful bindings are written locally before any listener runs, so listeners
                // can read them back from SceneBindDao.
                sceneBindDao.setSceneBinds(sceneBindList);
            }
            failBinds = event.getFailBinds();
        }
        if (bindFinishListener != null) {
            bindFinishListener.onSceneBindFinish(uid, isAdd, result, sceneBindList, failBinds);
        }
        // Only one of the add and modify listeners fires per event, picked by isAdd;
        // bindFinishListener fires in both cases.
        if (addReportListener != null && isAdd) {
            addReportListener.onSceneBindAddReport(uid, result, sceneBindList, failBinds);
        }
        if (modifyReportListener != null && !isAdd) {
            modifyReportListener.onSceneBindModifyReport(uid, result, sceneBindList, failBinds);
        }

    }

}

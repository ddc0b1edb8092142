/*
 * Turns device search mode on or off on the server by sending CommandBuilder.updateFamilyName
 * commands of type "open" or "close". isOpen records the direction last requested. When a command
 * 5 reply with result 0 arrives, onEventMainThread uses it to choose onSearchOpened or
 * onSearchClosed. Non-zero results and a missing network go to onSearchError. The three hooks are
 * empty here for subclasses to override.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.DeviceSearchEvent;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;

import de.greenrobot.event.EventBus;

public class DeviceSearchRequest extends BaseRequest {

    private static final String TAG = DeviceSearchRequest.class.getSimpleName();
    private Context mContext;
    /**
     * Volatile because the caller's methods write them while the main-thread event handler reads
     * them.
     */
    private volatile String mUid;
    /**
     * Set before each command is sent and read when the reply arrives to tell an open confirmation
     * from a close one.
     */
    private volatile boolean isOpen = false;

    public DeviceSearchRequest(Context context, String uid) {
        mContext = context;
        mUid = uid;
    }

    /**
     * 搜索设备请求
     *
     * @param familyName
     * @param uid
     * @param isOpen   true         打开搜索
     *                 false        关闭搜索
     * @param isPasswd 未使用
     */
    public void startSearch(String familyName, String uid, boolean isOpen, boolean isPasswd) {
        if (isOpen) {
            startSearch(familyName, uid);
        } else {
            stopSearch();
        }
    }

    private void startSearch(String familyName, String uid) {
        isOpen = true;
        mUid = uid;
        // Without a network, 319 goes to onSearchError and nothing is sent.
        if (NetUtil.isNetworkEnable(mContext)) {
            // Opening uses the family name passed in and the command's default request config,
            // while closing uses the cached user name and the remote-only config.
            Command command = CommandBuilder.updateFamilyName(mContext, uid, familyName, "open");
            doRequestAsync(mContext, this, command);
        } else {
            onSearchError(319);
        }
    }

    public void closeDevice(String uid) {
        mUid = uid;
        isOpen = false;
        // Unlike stopSearch, this sends the close command without first checking that uid is
        // empty.
        sendSearchRequest("close");
    }

    public void onSearchOpened() {

    }

    public void onSearchClosed() {

    }

    public void onSearchError(int error) {

    }

    public void stopSearch() {
        isOpen = false;
        // With no uid, no close command is sent; this object is only unregistered and its requests
        // stopped, and no hook is called.
        if (!StringUtil.isEmpty(mUid)) {
            sendSearchRequest("close");
        }else {
            unregisterEvent(this);
            stopRequest();
        }
    }

    /**
     * @param type 搜索类型
     */
    private void sendSearchRequest(String type) {
        if (NetUtil.isNetworkEnable(mContext)) {
            MyLogger.commLog().i("request()-registerEvent DeviceSearchEvent");
            String familyName = UserCache.getCurrentUserName(mContext);
            Command command = CommandBuilder.updateFamilyName(mContext, mUid, familyName, type);
            command.setRequestConfig(RequestConfig.getOnlyRemoteConfig());
            doRequestAsync(mContext, this, command);
        } else {
            onSearchError(319);
        }
    }

    @Override
    protected final void onAsyncException(String uid, long serial, int exception) {
        MyLogger.commLog().e("onAsyncException()-uid:" + uid + ",serial:" + serial + ",errorCode:" + exception);
        // Reposts the exception as a command 5 event whose result is the error code, so
        // onSearchError receives it.
        EventBus.getDefault().post(new DeviceSearchEvent(5, serial, uid, exception));
    }

    public final void onEventMainThread(DeviceSearchEvent event) {
        long reSerial = event.getSerial();
        if (needProcess(reSerial) && event.getCmd() == 5) {
            unregisterEvent(this);
            MyLogger.commLog().w("onEventMainThread()-unregisterEvent DeviceSearchEvent");
            // When isUpdateData returns true, the event is swallowed without calling any hook.
            if (!isUpdateData(reSerial, event.getResult())) {
                stopRequest(reSerial);

                int result = event.getResult();
                MyLogger.commLog().d("onEventMainThread( " + result + ")-isOpen:" + isOpen);
                if (result == 0) {
                    if (isOpen) {
                        onSearchOpened();
                    } else {
                        onSearchClosed();
                    }
                } else {
                    onSearchError(result);
                }

                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(event);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" + reSerial + ",serial:" + mSerials);
        }
    }
}

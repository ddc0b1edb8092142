/*
 * Fetches this device's push-server settings from the host API by its upper-cased MAC, then
 * creates or restarts the cloud push connection and attaches a message listener to it. A network
 * error, a failed call or a JSON error schedules the same fetch again after 10 s through
 * PushHandler, so a failing fetch keeps repeating. Each incoming AccessRecord is stored, its JSON
 * action is decoded by its operator code into call, hang-up or open-door callbacks on the
 * TalkStatusListener, and the record is updated 2 s later. Batches from onCancel are sorted newest
 * first and written back as records. getInstance keeps one shared instance and only swaps its talk
 * callback on later calls.
 */
package com.torsano.visitor.ui.component.push;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talleno.talkback.settings.SettingsUtils;
import com.torsano.host.HostManager;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.base.WeakHandler;
import com.torsano.visitor.core.ErrorToastHandler;
import com.torsano.visitor.model.api.RetrofitProvider;
import com.torsano.visitor.model.bean.BaseActionVisitor;
import com.torsano.visitor.ui.component.talk.TalkStatusListener;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {

    private static final String TAG = "VisalintercomPush";

    /**
     * The only message PushHandler acts on; it is posted after a failed or unparseable fetch to
     * run getPushInfo2 again.
     */
    private static final int MSG_INIT_PUSH_CENTER = 2001;
    /**
     * Set by the first getInstance call. Later calls keep it and replace only talkCallback.
     */
    private static PushManager instance;

    /**
     * Application context, so this long-lived manager does not hold the caller's activity.
     */
    private Context context;
    /**
     * Null until the first successful fetch; later successes reuse this same manager.
     */
    private CloudPushManager cloudPushManager;
    private EmptyCallback pushListener;
    private PushHandler handler;
    private TalkStatusListener talkCallback;

    private static File whiteListFile = null;

    /**
     * initPush runs on a new thread, so the constructor returns before the file check and the
     * settings request are made.
     */
    public PushManager(Context context, TalkStatusListener listener) {
        this.context = context.getApplicationContext();
        this.talkCallback = listener;
        this.handler = new PushHandler(this);

        new Thread(new Runnable() {
            @Override
            public void run() {
                initPush();
            }
        }).start();
    }

    /**
     * For example, if a second screen calls this with its own listener, it receives the existing
     * manager. From then on push events go to the new listener, and the context argument is
     * ignored.
     */
    public static PushManager getInstance(Context context, TalkStatusListener listener) {
        if (instance == null) {
            instance = new PushManager(context, listener);
        } else {
            instance.talkCallback = listener;
        }
        return instance;
    }

    public void initPush(){
        EasyLog.info(TAG, "initPush in");

        whiteListFile = new File("/sdcard/update/whiteList.txt");
        // A failed createNewFile is only printed; the settings fetch below goes ahead either way.
        if (!whiteListFile.exists()) {
            try {
                whiteListFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 获取对讲机该设备反向推送连接属性
        getPushInfo2(context);

        EasyLog.info(TAG, "initPush out");
    }

    /**
     * The upper-cased MAC is appended as the mac query parameter. The request runs on the io
     * scheduler and the callbacks run on the Android main thread.
     */
    private void getPushInfo2(Context context) {
        String macStr = SettingsUtils.getMacAddress(context).toUpperCase();
        EasyLog.info(TAG, "getPushInfo() macStr = " + macStr);
        String url = HostManager.getDefaultHost() + "/yihao01-ecommunity-api/outapi/switchapi/publishcard/talkback/device/getuser?mac=" + macStr;
        EasyLog.info(TAG, "getPushInfo() url = " + url);

        RetrofitProvider.getUrlService().fetchText(url)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new BaseActionVisitor(context) {

                @Override
                public void onSuccessedCall(Object t) {
                    String response = (String)t;

                    EasyLog.info(TAG, "getPushInfo() onSuccessedCall");
                    try {
                        // A null body is neither parsed nor retried, so no further fetch is
                        // scheduled for it.
                        if (response!=null){
                            EasyLog.info(TAG, "getPushInfo() http response received");

                            // A missing "data" or a missing field below throws JSONException and
                            // lands in the catch. Then the push manager is neither created nor
                            // restarted, and a retry is scheduled after 10 s.
                            JSONObject dataJsObject = new JSONObject(response).getJSONObject("data");
                            if (dataJsObject != null) {
                                EasyLog.info(TAG, "getPushInfo() dataJsObject received");

                                String hostStr = dataJsObject.getString("host");
                                int portNum = dataJsObject.getInt("port");
                                String privateKeyStr = dataJsObject.getString("privateKey");
                                String deviceIdStr = dataJsObject.getString("id");
                                String tokenStr = dataJsObject.getString("token");
                                int typeNum = dataJsObject.getInt("type");

                                EasyLog.info(TAG, "getPushInfo() hostStr:"+hostStr+" port:"+portNum
                                        +" deviceIdStr:"+deviceIdStr);

                                // The first success builds a config from the response. Later
                                // successes do not apply the newly read host, port or token; they
                                // restart the existing manager if it is running and start it
                                // otherwise.
                                if (cloudPushManager == null) {
                                    EasyLog.info(TAG, "getPushInfo() cloudPM is null.");
                                    CloudPushConfig config = new CloudPushConfig();
                                    config.setHost(hostStr);
                                    config.setPort(portNum);
                                    config.setDeviceId(deviceIdStr);
                                    config.setToken(tokenStr);
                                    config.setPrivateKey(privateKeyStr);
                                    cloudPushManager = CloudPushManager.getInstance(PushManager.this.context, config);
                                } else {
                                    EasyLog.info(TAG, "getPushInfo() cloudPM is not null.");
                                    if (cloudPushManager.isRunning()) {
                                        cloudPushManager.restart();
                                    } else {
                                        cloudPushManager.start();
                                    }
                                }

                                // Runs after every successful parse, so each success builds a new
                                // listener and replaces the old one on the manager.
                                initPushManager2();
                            }
                        }
                    } catch (JSONException e){
                        EasyLog.errorWithTag(TAG, "getPushInfo() JSONException occured.");
                        // Try to re-get the push info.
                        handler.sendEmptyMessageDelayed(MSG_INIT_PUSH_CENTER, 10 * 1000);
                    }
                }

                @Override
                public void onFailedCall(Object t) {
                    String response = (String)t;
                    EasyLog.errorWithTag(TAG, "getPushInfo() onFailedCall, response = " + response);
                    // Besides logging, a failed call passes the response to the base handler and
                    // then schedules the same retry as a JSON error.
                    super.onFailedCall(response);
                    // Try to re-get the push info.
                    handler.sendEmptyMessageDelayed(MSG_INIT_PUSH_CENTER, 10 * 1000);
                }

                @Override
                public void onCompletedCall(Object t) {
                    String response = (String)t;
                    EasyLog.info(TAG, "getPushInfo() onCompletedCall, response = " + response);
                    super.onCompletedCall(response);
                }
            }, new ErrorToastHandler(context) {
                @Override
                public void showError(Throwable t) {
                    // Transport errors are shown by ErrorToastHandler and then retried after 10 s
                    // like the other failures.
                    EasyLog.errorWithTag(TAG, "getPushInfo() ThrowableAction, onError.");
                    super.showError(t);
                    // Try to re-get the push info.
                    handler.sendEmptyMessageDelayed(MSG_INIT_PUSH_CENTER, 10 * 1000);
                }
            });
    }

    private void initPushManager2() {
        EasyLog.info(TAG, "initPushManager() enter.");
        pushListener = new EmptyCallback() {

            @Override
            public void onNext(Object message) {
                String extra = "";
                String action = "";
                EasyLog.info(TAG, "initPushManager() message = " + message);
                if (message instanceof AccessRecord) {
                    // 收到重要信息，记录接收时间并添加数据库
                    AccessRecord record = (AccessRecord) message;
                    // The receive time is stamped before the record is inserted, so the stored row
                    // records when the push arrived.
                    record.setCreateTime(new Timestamp(System.currentTimeMillis()));
                    cloudPushManager.insertRecord(record);

                    action = record.getAction();
                    if (!TextUtils.isEmpty(action)) {
                        extra = action;
                        EasyLog.info(TAG, "initPushManager() extra = " + extra);
                        try {
                            // The record's action text is itself JSON; its integer operator is
                            // turned into a string for the switch. For example
                            // {"operator":1003,"callId":"a","callAccount":"b"} leads to
                            // onDataChanged("a","b").
                            JSONObject objData = new JSONObject(extra);
                            action = objData.getInt("operator")+"";
                            switch (action) {
                                case "1001":
                                    EasyLog.info(TAG, "initPushManager() VISALINTERCOM_CALLING");
                                    talkCallback.onConnected2();
                                    break;

                                case "1002":
                                    EasyLog.info(TAG, "initPushManager() VISALINTERCOM_ALL_HANGUP");
                                    talkCallback.onDisconnected();
                                    break;

                                case "1003":
                                    EasyLog.info(TAG, "initPushManager() VISALINTERCOM_OPEN_DOOR");
                                    String callIdStr = objData.getString("callId");
                                    String callAccountStr = objData.getString("callAccount");
                                    EasyLog.info(TAG, "initPushManager() VISALINTERCOM_OPEN_DOOR, callIdStr = " + callIdStr + ", callAccountStr = " + callAccountStr);
                                    talkCallback.onDataChanged(callIdStr, callAccountStr);
                                    break;

                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        EasyLog.errorWithTag(TAG, "initPushManager() data is NULL");
                    }

                    //延时操作
                    try {
                        // Blocks the thread that delivered the message for 2 s before the record's
                        // update time is set.
                        Thread.sleep(2 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    record.setUpdateTime(new Timestamp(System.currentTimeMillis()));
                    cloudPushManager.updateRecord(record);
                }
            }

            @Override
            public void onCancel(Object data) {
                super.onCancel(data);

                List<VisitorInfo> datalist = new ArrayList<>();
                EasyLog.info(TAG, "onLoginSuccess() message = " + data.toString());
                //得到JsonOject对象
                if (data instanceof JSONObject) {
                    JSONObject jsonObject = ((JSONObject) data).optJSONObject("data");
                    if (jsonObject != null) {
                        JSONArray jsonArray = jsonObject.optJSONArray("pushList");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataItem = null;
                                try {
                                    dataItem = jsonArray.getJSONObject(i);
                                    EasyLog.info(TAG, "onLoginSuccess() jsonObject:"+dataItem.toString());
                                    VisitorInfo pushInfo = new VisitorInfo();
                                    pushInfo.setName(dataItem.optString("action"));
                                    pushInfo.setAddress(dataItem.optString("effectTime"));
                                    pushInfo.setPhone(dataItem.optString("expireTime"));
                                    pushInfo.setRemark(dataItem.optString("createTime"));
                                    pushInfo.setId(dataItem.optInt("id"));
                                    pushInfo.setType(dataItem.optInt("state"));
                                    datalist.add(pushInfo);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            EasyLog.info(TAG, "onLoginSuccess() datalist size:"+datalist.size());
                            if (datalist.size() > 0) {
                                // Sorts newest first by the createTime text held in remark. For
                                // example, if lhs is 2000 ms and rhs is 1000 ms, compare returns
                                // -1 and lhs comes first; equal times return 0.
                                Collections.sort(datalist, new Comparator() {
                                    @Override
                                    public int compare(Object lhs, Object rhs) {
                                        return compareByTime((VisitorInfo) lhs, (VisitorInfo) rhs);
                                    }

                                    public int compareByTime(VisitorInfo lhs, VisitorInfo rhs) {
                                        long lhsMillis = ScreenUtils.toMillis(lhs.getRemark());
                                        long rhsMillis = ScreenUtils.toMillis(rhs.getRemark());
                                        return lhsMillis < rhsMillis ? 1 : (lhsMillis > rhsMillis ? -1 : 0);
                                    }
                                });

                                try {
                                    Thread.sleep(2 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // Each item is written back with updateRecord, not insertRecord,
                                // in the sorted order, with its update time set to now.
                                for (VisitorInfo pushDataItem : datalist) {
                                    EasyLog.info(TAG, "onLoginSuccess() out pushDataItem action:"+pushDataItem.getName());
                                    AccessRecord record = toPushMessage(pushDataItem);
                                    record.setUpdateTime(new Timestamp(System.currentTimeMillis()));
                                    cloudPushManager.updateRecord(record);
                                }
                            }
                        } else {
                            EasyLog.errorWithTag(TAG, "onLoginSuccess() jsonArray is null.");
                        }
                    }
                }

            }
        };

        cloudPushManager.setListener(pushListener);
    }

    /**
     * Reverses the field mapping used in onCancel. The createTime text becomes startTime, and
     * createTime is set to the current time.
     */
    private AccessRecord toPushMessage(VisitorInfo pushInfo) {
        AccessRecord record = new AccessRecord();
        record.setId(pushInfo.getId());
        record.setAction(pushInfo.getName());
        record.setStatus(pushInfo.getType());
        record.setStartTime(new Timestamp(ScreenUtils.toMillis(pushInfo.getRemark())));
        record.setEffectTime(new Timestamp(ScreenUtils.toMillis(pushInfo.getAddress())));
        record.setExpireTime(new Timestamp(ScreenUtils.toMillis(pushInfo.getPhone())));
        record.setCreateTime(new Timestamp(System.currentTimeMillis()));
        return record;
    }

    /**
     * Holds its PushManager through WeakHandler and reaches it with get() when a retry message
     * arrives.
     */
    private static class PushHandler extends WeakHandler<PushManager> {

        public PushHandler(PushManager instance) {
            super(instance);
        }

        @Override
        public void onMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case MSG_INIT_PUSH_CENTER:
                        EasyLog.info(TAG, "handlerMessageAction() MSG_INIT_PUSH_CENTER.");
                        get().getPushInfo2(get().context);
                        break;

                    default:
                        EasyLog.errorWithTag(TAG, "handlerMessageAction() invalid msg.");
                        break;
                }
            }
        }
    }

}

/*
 * Handles text arriving on the MINA session as JSON. A push message (rId, command, param) is
 * broadcast to the app and acknowledged. A response (rId, code) carrying a push list has each
 * entry acknowledged and broadcast as a cached message. Acknowledgements go back through
 * PersistentConnection.sendRequest with request 3 and a StateParmas built from the push params.
 * Open, close and idle events are ignored, and parse or handling errors are printed, not rethrown.
 */
package com.talleno.pushlib.connection;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.talleno.pushlib.model.PushConfig;
import com.talleno.pushlib.model.PushMessage;
import com.talleno.pushlib.model.PushParams;
import com.talleno.pushlib.model.PushResponse;
import com.talleno.pushlib.model.StateParmas;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.json.JSONObject;

public class PushMessageHandler extends IoHandlerAdapter {

    @Override
    public void sessionOpened(IoSession session) throws Exception {

    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {

    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {

    }

    private PushConfig config = null;

    PushMessageHandler(PersistentConnection client, PushConfig config, Context context) {
        this.config = config;
        this.client = client;
        this.context = context;
    }

    private Gson gson = new Gson();

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        try {
            // This JSONObject only classifies the text; a payload that is not JSON throws and is
            // caught below.
            JSONObject check = new JSONObject(message.toString());
            // The message check comes first, so JSON with rId, command, param and code counts as a
            // message, while JSON matching neither shape is dropped.
            if (isMessage(check)) {
                log("messageReceived isMessage");
                PushMessage pushMessage = gson.fromJson(message.toString(), PushMessage.class);
                pushMessage.setFromCache(false);
                broadcastMessage(pushMessage);
                // Here the broadcast goes out before the state report, the reverse of the cached
                // branch.
                reportState(pushMessage.getParam(), 2);
            } else if (isResponse(check)) {
                log("message is response");
                PushResponse pushResponse = gson.fromJson(message.toString(), PushResponse.class);
                // A response without data or without a push list is ignored.
                if (pushResponse.getData() != null && pushResponse.getData().getPushList() != null) {
                    for (PushParams pushParams : pushResponse.getData().getPushList()) {
                        reportState(pushParams, 2);
                        PushMessage pushMessage = new PushMessage();
                        // Cached entries get rId -1 and fromCache true, while live messages keep
                        // their parsed rId and get fromCache false.
                        pushMessage.setrId(-1);
                        pushMessage.setParam(pushParams);
                        pushMessage.setFromCache(true);
                        broadcastMessage(pushMessage);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void broadcastMessage(PushMessage pushMessage) {
        org.linphone.mediastream.Log.d("OEHandlerAdapter", "notifyMessageReceive in");
        // The config's receiver class name serves as the broadcast action, and setPackage limits
        // delivery to receivers in this app.
        Intent intent = new Intent(config.getReceiverClassName());
        intent.putExtra("pushData", pushMessage);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private Context context;

    private void reportState(PushParams params, int showed) {
        try {
            StateParmas parmas = new StateParmas();
            parmas.setId(params.getId());
            parmas.setUid(config.getPushExtra());
            parmas.setTagsStr(params.getTagsStr());
            parmas.setState(showed);
            // Every caller passes 2, so a read time wins when present, then an execute time, then
            // the current time formatted by PushUtils. For example, a null read time with an
            // execute time set reports the execute time.
            if (showed == 2 &&
                    params.getReadTime() != null) {
                parmas.setTime(params.getReadTime());
            } else if (params.getExecuteTime() != null) {
                parmas.setTime(params.getExecuteTime());
            } else {
                parmas.setTime(PushUtils.formatTime(System.currentTimeMillis()));
            }
            // Fire-and-forget: the send runs on the io scheduler, success logs the Boolean result
            // and failure only prints.
            client.sendRequest(3, parmas)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object throwable) {
                            handleResult((Boolean) throwable);
                        }

                        public void handleResult(Boolean aBoolean) {
                            log("message state changed " + aBoolean);
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object throwable) {
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            // Failures, including null params, are caught here, so a failed report never stops the
            // broadcast or the loop over cached entries.
            e.printStackTrace();
        }
    }

    private PersistentConnection client;

    public static boolean isMessage(JSONObject jsonObject) {
        return jsonObject.has("rId") && jsonObject.has("command") && jsonObject.has("param");
    }

    public static boolean isResponse(JSONObject jsonObject) {
        return jsonObject.has("rId") && jsonObject.has("code");
    }

    public void log(String message) {
        PushUtils.log(message);
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
        log("exceptionCaught");
        cause.printStackTrace();
    }
}

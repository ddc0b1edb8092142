/*
 * Sends one heartbeat command asynchronously and hands its result to one of two callbacks. Those
 * callbacks are empty here, so a caller overrides them to receive the result. start(uid, config)
 * targets a hub and start(config) passes a null uid; both go through send, which applies a
 * non-null config, records the command's cmd, registers this object for events and issues the
 * request. An async exception, a success event and a failure event all end in report, which reads
 * hubUid to pick the hub or server callback.
 */
package com.zenlavex.homemate.model.heartbeat;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

/**
 * One heartbeat to a hub (start(uid, config)) or to the server (start(config)); the result comes to
 * onHubHeartbeatResult or onServerHeartbeatResult (0 when the peer answered).
 */
public class HeartbeatRequest extends BaseRequest {
    /**
     * Each start sets this anew; null sends the result to the server callback in report.
     */
    private String hubUid;

    public HeartbeatRequest(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    public void onHubHeartbeatResult(int result, String uid) {
    }

    public void onServerHeartbeatResult(int result) {
    }

    public void start(String uid, RequestConfig config) {
        hubUid = uid;
        send(CommandBuilder.heartbeat(mContext, uid), config);
    }

    public void start(RequestConfig config) {
        hubUid = null;
        send(CommandBuilder.heartbeat(mContext, null), config);
    }

    private void send(Command command, RequestConfig config) {
        if (config != null) {
            command.setRequestConfig(config);
        }
        cmd = command.getCmd();
        registerEvent(this);
        doRequestAsync(mContext, this, command);
    }

    @Override
    protected void onAsyncException(String uid, long serial, int result) {
        report(result);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        report(event.getResult());
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        report(event.getResult());
    }

    private void report(int result) {
        if (hubUid != null) {
            onHubHeartbeatResult(result, hubUid);
        } else {
            onServerHeartbeatResult(result);
        }
    }
}

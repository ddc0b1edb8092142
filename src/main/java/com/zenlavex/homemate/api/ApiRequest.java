/*
 * Wraps one command exchange. send() builds the command, registers the request for events and
 * starts it asynchronously; the main-thread success or fail callback then unregisters it and hands
 * the event to a Handler. The of() factories adapt three listener kinds, passing the whole event,
 * one payload field, or one array field of the answer's JSON.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One request of the facade APIs: sends the command and hands its answer (or timeout/failure event) to the
 * handler on the main thread, once.
 */
final class ApiRequest extends BaseRequest {
    interface Handler {
        void onResult(BaseEvent event);
    }

    private final Handler handler;

    private ApiRequest(Handler handler) {
        this.handler = handler;
    }

    /**
     * keyValues alternate name and value, for example ("userName", name, "enable", true), and are
     * passed unchanged to CommandBuilder.command.
     */
    static void send(int cmd, String uid, Handler handler, Object... keyValues) {
        Command command = CommandBuilder.command(cmd, uid, keyValues);
        ApiRequest request = new ApiRequest(handler);
        request.cmd = cmd;
        request.registerEvent(request);
        request.doRequestAsync(request.mContext, request, command);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        deliver(event);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        deliver(event);
    }

    private void deliver(BaseEvent event) {
        // Success and failure both arrive here and unregister before the handler runs, so later
        // events no longer reach this request.
        unregisterEvent(this);
        if (handler != null) {
            handler.onResult(event);
        }
    }

    static Handler of(final BaseResultListener listener) {
        return new Handler() {
            @Override
            public void onResult(BaseEvent event) {
                if (listener != null) {
                    listener.onResultReturn(event);
                }
            }
        };
    }

    /** The answer's field key (a JSON object or array), or null. */
    static Handler of(final BaseResultListener.DataListener listener, final String key) {
        return new Handler() {
            @Override
            public void onResult(BaseEvent event) {
                if (listener != null) {
                    JSONObject payload = event.getPayloadJson();
                    // opt returns whatever the key holds (object, array, string or number), or
                    // null if it is absent; a missing payload also gives null.
                    listener.onResultReturn(event, payload == null ? null : payload.opt(key));
                }
            }
        };
    }

    /** The answer's array field key as an array, or null. */
    static Handler of(final BaseResultListener.DataListListener listener, final String key) {
        return new Handler() {
            @Override
            public void onResult(BaseEvent event) {
                if (listener == null) {
                    return;
                }
                JSONObject payload = event.getPayloadJson();
                // A key that is missing or not an array gives null data, while an empty array
                // gives a zero-length array, so callers can tell the two apart.
                JSONArray array = payload == null ? null : payload.optJSONArray(key);
                Object[] data = null;
                if (array != null) {
                    data = new Object[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        data[i] = array.opt(i);
                    }
                }
                listener.onResultReturn(event, data);
            }
        };
    }
}

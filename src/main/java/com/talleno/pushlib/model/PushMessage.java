/*
 * Serializable payload for one push: a request id, a command number, a cache flag and the
 * PushParams carrying the content. OEPushReceiver reads it from the Intent extra named pushData.
 */
package com.talleno.pushlib.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class PushMessage  implements Serializable {
    private boolean isFromCache = false; // true:来自缓存的消息
    private int rId;//请求id
    /**
     * OEPushReceiver parses param.getAction() as a JSON object, so both must be non-null for a
     * message to be delivered.
     */
    private PushParams param;
    private int command;

    public boolean isFromCache() {
        return isFromCache;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }


    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public PushParams getParam() {
        return param;
    }

    public void setParam(PushParams param) {
        this.param = param;
    }

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }
}

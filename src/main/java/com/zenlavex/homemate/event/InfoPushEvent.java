/*
 * Is itself an InfoPushMsg yet wraps another; getMsg returns the wrapped message, not this.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public class InfoPushEvent extends InfoPushMsg {
    private InfoPushMsg msg;

    public InfoPushEvent(InfoPushMsg msg) {
        this.msg = msg;
    }

    public InfoPushMsg getMsg() {
        return msg;
    }
}

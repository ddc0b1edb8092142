/*
 * Supplies MINA's keep-alive filter with string heartbeats: "0x16" is the request it sends and
 * recognises, and "0x18" is the response it returns and recognises.
 */
package com.talleno.pushlib.connection;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class KeepAliveFactory implements KeepAliveMessageFactory {
    PersistentConnection client;

    public KeepAliveFactory(PersistentConnection client) {
        this.client = client;
    }

    @Override
    public boolean isRequest(IoSession session, Object message) {
        return message.equals("0x16");
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        // PushUtils.updateTime runs before the comparison, so it fires on each call whether or not
        // the message is a heartbeat response.
        PushUtils.updateTime();
        return message.equals("0x18");
    }

    @Override
    public Object getRequest(IoSession session) {
        return "0x16";
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        return "0x18";
    }
}

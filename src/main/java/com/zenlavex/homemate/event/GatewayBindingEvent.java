/*
 * Reports a hub request's result for a gateway, carrying the Gateway and its UserGatewayBind; the
 * uid is passed to the base event.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.UserGatewayBind;

/**
 * Result event of the hub request (command, serial, result code) with its data.
 */
public class GatewayBindingEvent extends BaseEvent {
    private Gateway gateway;
    private UserGatewayBind userGatewayBind;

    /**
     * Argument order is cmd, serial, result, uid, while the super call takes cmd, serial, uid,
     * result.
     */
    public GatewayBindingEvent(int cmd, long serial, int result, String uid, Gateway gateway, UserGatewayBind userGatewayBind) {
        super(cmd, serial, uid, result);
        this.gateway = gateway;
        this.userGatewayBind = userGatewayBind;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public void setGateway(Gateway gateway) {
        this.gateway = gateway;
    }

    public UserGatewayBind getUserGatewayBind() {
        return userGatewayBind;
    }

    public void setUserGatewayBind(UserGatewayBind userGatewayBind) {
        this.userGatewayBind = userGatewayBind;
    }
}

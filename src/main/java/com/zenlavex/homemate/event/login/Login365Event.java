package com.zenlavex.homemate.event.login;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * Result of the login of the hub account.
 */
public class Login365Event extends BaseEvent {
    public Login365Event(int result) {
        super(0, 0L, result);
    }
}

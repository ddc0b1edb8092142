package com.zenlavex.homemate.event.login;

import com.zenlavex.homemate.event.BaseEvent;

public class Login365Event extends BaseEvent {
    public Login365Event(int value) {
    }
}

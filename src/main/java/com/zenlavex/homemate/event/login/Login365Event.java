package com.zenlavex.homemate.event.login;

public class Login365Event {
    public Login365Event(int value) {
    }
}

package com.zenlavex.homemate.model.heartbeat;

public interface HeartbeatListener2 {
}

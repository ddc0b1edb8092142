package com.zenlavex.homemate.model.base;

public interface HubKeyListener {
    void onHubKeyResult(String text, String text1, int value);

    void onServerKeyResult(String text, int value);
}

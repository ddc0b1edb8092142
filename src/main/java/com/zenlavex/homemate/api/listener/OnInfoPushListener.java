/*
 * Callback receiving a pushed information message as an InfoPushMsg.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.model.push.InfoPushMsg;

public interface OnInfoPushListener {
    void onInfoPush(InfoPushMsg infoPushMsg);
}

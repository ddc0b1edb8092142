/*
 * Callback told the uid and id of a device that was deleted.
 */
package com.zenlavex.homemate.api.listener;

public interface OnDeviceDeletedListener {
    void onDeviceDeleted(String uid,String deviceId);
}

/*
 * Callback for data a device uploads, given uid, device id, command code and JSON payload.
 */
package com.zenlavex.homemate.api.listener;

import org.json.JSONObject;

public interface OnDeviceDataUploadListener {
    void onDeviceDataUpload(String uid, String deviceId, int command, JSONObject jsonData);
}

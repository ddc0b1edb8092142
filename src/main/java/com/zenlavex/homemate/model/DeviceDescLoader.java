/*
 * Downloads device descriptions, device language strings and QR code records and inserts them
 * through three DAOs created once in the constructor. startGetDeviceDescs2 builds the query URL,
 * and requestDeviceData sends it on the RequestQueueHolder queue. On errorCode 0 the listener
 * parses each list that is present with ResponseParser and writes it, then calls the abstract
 * onDeviceDescResult. Subclasses receive 0 on success, the server's errorCode otherwise, and 1 for
 * parse or network failures.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.bo.DeviceLanguage;
import com.zenlavex.homemate.bo.QRCode;
import com.zenlavex.homemate.core.ResponseParser;
import com.zenlavex.homemate.dao.DeviceDescDao;
import com.zenlavex.homemate.dao.DeviceLanguageDao;
import com.zenlavex.homemate.dao.QRCodeDao;
import com.zenlavex.homemate.tips.RequestQueueHolder;
import com.zenlavex.homemate.util.MyLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceDescLoader {
    private Context mContext;
    private DeviceDescDao deviceDescDao;
    private DeviceLanguageDao deviceLanguageDao;
    private QRCodeDao qrCodeDao;

    /**
     * Receives 0 on success, the server errorCode, or 1 for local failures; msg is null when the
     * server sent no errorMessage and empty on a Volley error.
     */
    public abstract void onDeviceDescResult(int result, String msg);

    public DeviceDescLoader(Context context) {
        mContext = context;
        deviceDescDao = new DeviceDescDao();
        deviceLanguageDao = new DeviceLanguageDao();
        qrCodeDao = new QRCodeDao();
    }

    /**
     * For example, source "android" and lastUpdateTime 0 end the query with
     * ?source=android&lastUpdateTime=0.
     */
    public void startGetDeviceDescs2(String source, long lastUpdateTime) {
        String strUrl = "http://server.example/getDeviceDesc?source=" + source + "&lastUpdateTime=" + lastUpdateTime;
        MyLogger.commLog().d("startGetDeviceDescs() - source=" + source + " lastUpdateTime=" + lastUpdateTime);
        requestDeviceData(strUrl);
    }

    private void requestDeviceData(String url) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String message = null;
                        // Stays 1 unless errorCode is read, and is reset to 1 when parsing fails.
                        int result = 1;
                        if (response != null) {
                            try {
                                // Throws JSONException when errorCode is missing or not numeric.
                                result = response.getInt("errorCode");
                                message = response.optString("errorMessage", null);

                                // The three lists are written only on code 0, and each is
                                // optional: a missing or null key skips that DAO.
                                if (result == 0) {
                                    if (!response.isNull("deviceDescList")) {
                                        // A JSONException here or in a later list leaves the lists
                                        // written before it in place, while the result becomes 1.
                                        List<DeviceDesc> deviceDescs = ResponseParser.parseDeviceDescs(response.getJSONArray("deviceDescList"));
                                        deviceDescDao.insDeviceDescs(deviceDescs);
                                    }

                                    if (!response.isNull("deviceLanguageList")) {
                                        List<DeviceLanguage> deviceLanguages = ResponseParser.parseDeviceLanguages(response.getJSONArray("deviceLanguageList"));
                                        deviceLanguageDao.insDeviceLanguages(deviceLanguages);
                                    }

                                    if (!response.isNull("qrCodeList")) {
                                        List<QRCode> qrCodes = ResponseParser.parseQRCodes(response.getJSONArray("qrCodeList"));
                                        qrCodeDao.insQRCodes(qrCodes);
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                result = 1;
                            }
                            onDeviceDescResult(result, message);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, timeout included, reports 1 with an empty message.
                        onDeviceDescResult(1, "");
                    }
                });
        // 10 second timeout, no retries, backoff multiplier 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        // The queue holder is obtained with the application context from ViHomeApplication rather
        // than mContext.
        RequestQueueHolder.getInstance(ViHomeApplication.getContext()).addToRequestQueue(jsonObjectRequest);
    }
}

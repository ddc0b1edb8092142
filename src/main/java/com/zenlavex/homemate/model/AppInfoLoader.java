/*
 * Fetches app UI configuration from the server over Volley and mirrors it into local tables.
 * requestAppInfo builds a GET URL from the source and last update time and queues a JSON request.
 * On errorCode 0 the listener parses up to eight optional lists through ResponseParser and writes
 * each to its DAO: settings, navigation tabs, product types and my-center entries, each with a
 * language table. A non-empty tab, product type or my-center list also clears both image caches.
 * The caller learns the outcome only through the callback given to setCallback, and it must be set
 * before the response arrives.
 */
package com.zenlavex.homemate.model;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AppMyCenter;
import com.zenlavex.homemate.bo.AppMyCenterLanguage;
import com.zenlavex.homemate.bo.AppNaviTab;
import com.zenlavex.homemate.bo.AppNaviTabLanguage;
import com.zenlavex.homemate.bo.AppProductType;
import com.zenlavex.homemate.bo.AppProductTypeLanguage;
import com.zenlavex.homemate.bo.AppSetting;
import com.zenlavex.homemate.bo.AppSettingLanguage;
import com.zenlavex.homemate.core.ResponseParser;
import com.zenlavex.homemate.dao.AppMyCenterDao;
import com.zenlavex.homemate.dao.AppMyCenterLanguageDao;
import com.zenlavex.homemate.dao.AppNaviTabDao;
import com.zenlavex.homemate.dao.AppNaviTabLanguageDao;
import com.zenlavex.homemate.dao.AppProductTypeDao;
import com.zenlavex.homemate.dao.AppProductTypeLanguageDao;
import com.zenlavex.homemate.dao.AppSettingDao;
import com.zenlavex.homemate.dao.AppSettingLanguageDao;
import com.zenlavex.homemate.imagecache.ImageCacheManager;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.MyLogger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoLoader {
    /**
     * Single listener shared by every pending request, so a later setCallback also redirects
     * replies to earlier requests; when null, results are dropped.
     */
    private AppInfoCallback callback;

    /**
     * result is 0 on success or the server's errorCode otherwise; 1 is also used for a null
     * response, a JSON error or a Volley error.
     */
    public interface AppInfoCallback {
        void onResult(int result, String message);
    }

    /**
     * Generic so that each list type can share it; both disk and memory caches are cleared only
     * when CollectionUtils reports the list as not empty, so an empty list leaves cached images
     * alone.
     */
    private <T> void refreshCachesIfNeeded(List<T> data) {
        if (!CollectionUtils.isEmpty(data)) {
            ImageCacheManager.getInstance().clearDiskCache();
            ImageCacheManager.getInstance().clearMemoryCache();
        }
    }

    public void setCallback(AppInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns at once and reports later through the callback; for example, source "android" and
     * lastUpdateTime 1500 end the query with ?source=android&lastUpdateTime=1500.
     */
    public void requestAppInfo(String source, long lastUpdateTime) {
        String strUrl = "http://server.example/getAppInfo?source=" + source
                + "&lastUpdateTime=" + lastUpdateTime;
        MyLogger.commLog().d("strUrl=" + strUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(strUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String message = null;
                        // Starts at 1 so that a null response is reported as a failure with a null
                        // message.
                        int result = 1;
                        if (response != null) {
                            try {
                                // getInt throws JSONException when errorCode is missing or not
                                // numeric, and the catch then turns the result into 1.
                                result = response.getInt("errorCode");
                                // A missing errorMessage gives null, not an empty string.
                                message = response.optString("errorMessage", null);
                                MyLogger.commLog().d("response=" + response);

                                // Tables change only on code 0; any other code is passed to the
                                // callback unchanged.
                                if (result == 0) {
                                    // 家居UI表
                                    if (!response.isNull("appSettingInfoList")) {
                                        List<AppSetting> appSettings = ResponseParser.parseAppSettings(response.getJSONArray("appSettingInfoList"));
                                        // isNull is true both for a missing key and for JSON null,
                                        // so an absent list skips its DAO call entirely.
                                        new AppSettingDao().updateListData(appSettings);
                                    }

                                    // 家居UI国际化表
                                    if (!response.isNull("appSettingLanguageList")) {
                                        List<AppSettingLanguage> appSettingLanguages = ResponseParser.parseAppSettingLanguages(response.getJSONArray("appSettingLanguageList"));
                                        new AppSettingLanguageDao().updateListData(appSettingLanguages);
                                    }

                                    // APP底部导航区域的表
                                    if (!response.isNull("appNaviTabList")) {
                                        List<AppNaviTab> appNaviTabs = ResponseParser.parseAppNaviTabs(response.getJSONArray("appNaviTabList"));
                                        new AppNaviTabDao().updateListData(appNaviTabs);
                                        // Runs after the DAO write; a tab list that parses to
                                        // empty is still passed to updateListData but keeps the
                                        // caches.
                                        refreshCachesIfNeeded(appNaviTabs);
                                    }

                                    // APP底部导航区域的国际化表
                                    if (!response.isNull("appNaviTabLanguageList")) {
                                        List<AppNaviTabLanguage> appNaviTabLanguages = ResponseParser.parseAppNaviTabLanguages(response.getJSONArray("appNaviTabLanguageList"));
                                        new AppNaviTabLanguageDao().updateListData(appNaviTabLanguages);
                                    }

                                    // APP支持的产品品类配置表
                                    if (!response.isNull("appProductTypeList")) {
                                        List<AppProductType> appProductTypes = ResponseParser.parseAppProductTypes(response.getJSONArray("appProductTypeList"));
                                        new AppProductTypeDao().updateListData(appProductTypes);
                                        refreshCachesIfNeeded(appProductTypes);
                                    }

                                    // APP支持的产品品类配置的国际化表
                                    if (!response.isNull("appProductTypeLanguageList")) {
                                        List<AppProductTypeLanguage> appProductTypeLanguages = ResponseParser.parseAppProductTypeLanguages(response.getJSONArray("appProductTypeLanguageList"));
                                        new AppProductTypeLanguageDao().updateListData(appProductTypeLanguages);
                                    }

                                    // APP我的中心配置
                                    if (!response.isNull("appMyCenterList")) {
                                        List<AppMyCenter> appMyCenters = ResponseParser.parseAppMyCenters(response.getJSONArray("appMyCenterList"));
                                        new AppMyCenterDao().updateListData(appMyCenters);
                                        refreshCachesIfNeeded(appMyCenters);
                                    }

                                    // APP我的中心配置国际化表
                                    if (!response.isNull("appMyCenterLanguageList")) {
                                        List<AppMyCenterLanguage> appMyCenterLanguages = ResponseParser.parseAppMyCenterLanguages(response.getJSONArray("appMyCenterLanguageList"));
                                        new AppMyCenterLanguageDao().updateListData(appMyCenterLanguages);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Lists are written one after another, so a parse failure in a
                                // later block still reports 1 while earlier tables stay updated.
                                result = 1;
                            }
                        } else {
                            MyLogger.kLog().e("response is null");
                        }
                        // Reached on every path through onResponse, including a null response.
                        if (callback != null) {
                            callback.onResult(result, message);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MyLogger.commLog().e("error=" + error);
                        if (callback != null) {
                            // Timeouts and other Volley errors report 1 with an empty message, not
                            // the null used for a null response.
                            callback.onResult(1, "");
                        }
                    }
                });
        // 10 second timeout, 0 retries and backoff multiplier 1.0, so a slow server fails once
        // after 10 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
        ViHomeApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

}

package com.zenlavex.homemate.model.family;

import com.zenlavex.homemate.bo.Family;

import java.util.List;

/**
 * Callbacks from SearchFamily. onSearchFail also receives 316 or 319 when the device is not on
 * WiFi.
 */
public interface OnSearchFamilyListener {

    /**
     * 搜索到家庭。
     *
     * @param familyList
     */
    void onSearchedFamilies(List<Family> familyList);


    /**
     * 搜索失败。
     *
     * @param result 错误码
     */
    void onSearchFail(int result);

}

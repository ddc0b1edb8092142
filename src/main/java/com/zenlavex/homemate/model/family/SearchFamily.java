/*
 * Finds families on the local network in two stages: a GatewaySearcher collects gateways on the
 * LAN, and their MAC addresses go to a SearchFamilyInLAN whose results and failures are forwarded
 * to the OnSearchFamilyListener. searchFamily creates the LAN searcher first, because the gateway
 * callback calls it directly, then starts the gateway search only on Wi-Fi; otherwise it reports a
 * failure code at once. Both searchers are created lazily and reused, and stopSearchFamily stops
 * whichever exists.
 */
package com.zenlavex.homemate.model.family;

import android.content.Context;

import com.zenlavex.gateway.GatewaySearcher;
import com.zenlavex.gateway.model.GatewayInfo;
import com.zenlavex.homemate.bo.Family;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:先搜索局域网网关，再按搜索到的网关在局域网中搜索家庭
 */

public class SearchFamily {

    private Context mContext;
    private GatewaySearcher mSearchGateway;
    private OnSearchFamilyListener mOnSearchFamilyListener;
    /**
     * Created on the first searchFamily call and reused afterwards, so its callbacks stay the same
     * for later searches.
     */
    private SearchFamilyInLAN mSearchFamilyInLAN;


    public SearchFamily(Context context) {
        mContext = context;
    }

    private void initSearchFamilyInLAN(){
        // Built only once, so repeated searches reuse the same instance.
        if(mSearchFamilyInLAN==null){
            mSearchFamilyInLAN = new SearchFamilyInLAN() {
                @Override
                public void onMainThreadFailResult(BaseEvent baseEvent) {
                    MyLogger.kLog().w("Fail:" + baseEvent);
                    // The listener is read when the callback fires, so one set after the search
                    // started still receives the result; with none set, the failure is only
                    // logged.
                    if(mOnSearchFamilyListener!=null){
                        mOnSearchFamilyListener.onSearchFail(baseEvent.getResult());
                    }
                }

                @Override
                public void onSearchedFamilies(List<Family> familyList) {
                    if(mOnSearchFamilyListener!=null){
                        mOnSearchFamilyListener.onSearchedFamilies(familyList);
                    }
                }
            };
        }
    }

    private void initSearchGateway(){
        // 搜索局域网网关。
        if (mSearchGateway == null) {
            mSearchGateway = new GatewaySearcher(mContext) {
                /**
                 * 搜索完成后的回调。
                 *
                 * @param gatewayInfoList 搜索到的局域网网关。
                 */
                @Override
                public void onSearch(List<GatewayInfo> gatewayInfoList) {
                    // A null or empty gateway list still leads to a searchFamily call with an
                    // empty MAC list rather than no call at all.
                    List<String> macList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(gatewayInfoList)) {
                        for (GatewayInfo gatewayInfo : gatewayInfoList) {
                            macList.add(gatewayInfo.mac);
                        }
                    }
                    // Depends on initSearchFamilyInLAN having run first; searchFamily makes that
                    // call before starting the gateway search.
                    mSearchFamilyInLAN.searchFamily(macList);
                }
            };
        }
    }

    public void searchFamily(){
        // Must come before the gateway search, because onSearch calls mSearchFamilyInLAN with no
        // null check.
        initSearchFamilyInLAN();
        boolean wifi = NetUtil.isWifi(mContext);
        if (wifi) {
            initSearchGateway();
            mSearchGateway.search();
        } else {
            // Without a listener the non-Wi-Fi case ends with no callback and no log entry.
            if(mOnSearchFamilyListener!=null){
                // 网络可用但不是WiFi时为316，网络不可用时为319
                int result = NetUtil.isNetworkEnable(mContext)?316:319;
                mOnSearchFamilyListener.onSearchFail(result);
            }
        }
    }

    /**
     * May be called before or after searchFamily; every callback reads this field at the moment it
     * fires.
     */
    public void setOnSearchFamilyListener(OnSearchFamilyListener onSearchFamilyListener) {
        mOnSearchFamilyListener = onSearchFamilyListener;
    }

    public void stopSearchFamily(){
        // Each searcher is stopped only if it was created, so calling this before any search does
        // nothing.
        if(mSearchGateway!=null){
            mSearchGateway.stopSearch();
        }
        if(mSearchFamilyInLAN!=null){
            mSearchFamilyInLAN.stopProcessResult();
        }
    }
}

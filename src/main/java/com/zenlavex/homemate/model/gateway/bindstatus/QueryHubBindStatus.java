/*
 * Looks up the bind status of gateway uids with command 233 and gives a listener one HubBindStatus
 * per requested uid. queryHubBindStatus seeds the list with unsuccessful entries and sends the
 * remote query. On success, each entry is matched against the reply's bindList.
 * queryLanHubBindStatus first finds gateways on the LAN and feeds their uids into the same query.
 * The background success handler passes the list on through sendMessage and onHandleMessage.
 * Server failures go to onMainThreadFailResult with the seeded list.
 */
package com.zenlavex.homemate.model.gateway.bindstatus;

import android.content.Context;
import android.os.Message;

import com.zenlavex.gateway.GatewaySearcher;
import com.zenlavex.gateway.model.GatewayInfo;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.json.JsonParser;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryHubBindStatus extends BaseRequest {

    public static final String JSON_BIND_LIST = "bindList";
    private OnQueryHubBindStatusListener listener;
    /**
     * One list is reused for every query and passed to the listener by reference, so a new query
     * clears a list the listener may still hold.
     */
    private List<HubBindStatus> statuses = new ArrayList<>();
    private GatewaySearcher searcher;

    public QueryHubBindStatus(Context context) {
        this.mContext = context;
        cmd = 233;
    }

    private void ensureSearcher() {
        if (searcher == null) {
            // Created once; the same searcher serves every LAN query.
            searcher = new GatewaySearcher(mContext) {
                @Override
                public void onSearch(List<GatewayInfo> gatewayInfoList) {
                    if (CollectionUtils.isEmpty(gatewayInfoList)) {
                        // An empty search result is reported as failure 369 without sending a
                        // query.
                        callbackFail(-1, -1L, 369);
                    } else {
                        List<String> uids = new ArrayList<>();
                        for (GatewayInfo gatewayInfo : gatewayInfoList) {
                            uids.add(gatewayInfo.uid);
                        }
                        queryHubBindStatus(uids);
                    }
                }
            };
        }
    }

    @Override
    public final void onBackgroundThreadSuccessResult(BaseEvent event) {
        unregisterEvent(this);
        // A missing or empty bindList leaves length 0. Every entry is then marked successful with
        // null ids, so getBindStatus yields NEW for it.
        JSONArray bindList = event.getPayloadJson().optJSONArray(JSON_BIND_LIST);
        int length = 0;
        if (bindList != null && bindList.length() > 0) {
            length = bindList.length();
        }
        // For each entry the array is parsed again until a uid matches, so the work grows with
        // entries times array length. An element that fails to parse is skipped. Entries without a
        // match stay successful with empty ids.
        for (HubBindStatus bindStatus : statuses) {
            bindStatus.setSuccess(true);
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = bindList.optJSONObject(i);
                if (jsonObject != null) {
                    try {
                        HubBindStatus status = JsonParser.getInstance().fromJson(jsonObject.toString(), HubBindStatus.class);
                        if (StringUtil.isEqual(bindStatus.getUid(), status.getUid())) {
                            bindStatus.setUserId(status.getUserId());
                            bindStatus.setFamilyId(status.getFamilyId());
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The list goes out as message 1, and onHandleMessage hands it to the listener with result
        // 0.
        sendMessage(1, statuses);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (listener != null) {
                    List<HubBindStatus> hubBindStatuses = (List) msg.obj;
                    listener.onQueryHubBindStatus(0, hubBindStatuses);
                }
                break;

        }
    }

    @Override
    public final void onMainThreadFailResult(BaseEvent event) {
        unregisterEvent(this);
        if (listener != null) {
            // The listener gets the server's result code and the entries seeded by
            // queryHubBindStatus, still marked unsuccessful, so each reports OTHER.
            listener.onQueryHubBindStatus(event.getResult(), statuses);
        }
    }

    public void queryHubBindStatus(List<String> uids) {
        // Clearing first drops the previous query's entries. Each uid then gets a placeholder, so
        // uids missing from the reply still appear in the result.
        statuses.clear();
        if (CollectionUtils.isEmpty(uids)) {
            // An empty uid list fails with code 1 and sends nothing.
            callbackFail(-1, -1L, 1);
        } else {
            for (String uid : uids) {
                HubBindStatus bindStatus = new HubBindStatus();
                bindStatus.setSuccess(false);
                bindStatus.setUid(uid);
                statuses.add(bindStatus);
            }
            Command command = CommandBuilder.queryRemoteUsers(mContext, uids);
            doRequestAsync(mContext, this, command);
        }
    }

    /**
     * 局域网搜索网关,并判断网关绑定状态
     */
    public void queryLanHubBindStatus() {
        ensureSearcher();
        searcher.search();
    }

    public void setOnQueryHubBindStatusListener(OnQueryHubBindStatusListener listener) {
        this.listener = listener;
    }

    public void stopQueryHubBindStatus() {
        // Stops handling pending results and stops any running LAN search.
        stopProcessResult();
        if (searcher != null) {
            searcher.stopSearch();
        }
    }

    /**
     * 查询Hub绑定状态监听
     */
    public interface OnQueryHubBindStatusListener {
        /**
         * 查询Hub绑定状态结果
         *
         * @param result 结果码
         */
        void onQueryHubBindStatus(int result, List<HubBindStatus> hubBindStatuses);
    }

}

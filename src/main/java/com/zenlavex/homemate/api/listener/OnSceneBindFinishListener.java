/*
 * Callbacks for scene bind operations: one reports a deletion with the removed scene remote ids
 * and failures, the other a bind result with the SceneBind list, failures and the isGateway flag.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

public interface OnSceneBindFinishListener {

    void onDeleteSceneBindFinish(String uid, int result, List<String> deleteSceneRemoteIds, List<BindFail> bindFails);

    /**
     * 发送命令的deviceId的bind的端口(endpoint)为0,设备端会一次性把所有的绑定都返回来,这里可能是多个绑定.
     *
     * @param uid
     * @param isGateway 发送命令的设备是否是智能中心
     * @param result
     * @param sceneBinds
     * @param bindFails
     */
    void onSceneBindFinish(String uid, boolean isGateway, int result, List<SceneBind> sceneBinds, List<BindFail> bindFails);
}

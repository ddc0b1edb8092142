package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.RemoteBind;

import java.util.List;

/**
 * Successful bindings and failed bindings come as separate lists, so both need checking alongside
 * result.
 */
public interface OnRemoteBindFinishListener {

    /**
     * 发送命令的deviceId的bind的端口(endpoint)为0,设备端会一次性把所有的绑定都返回来,这里可能是多个绑定.
     *
     * @param uid
     * @param isGateway  发送命令的设备是否是智能中心
     * @param result
     * @param remoteBinds 遥控列表
     * @param bindFails
     */
    void onRemoteBindFinish(String uid, boolean isGateway, int result, List<RemoteBind> remoteBinds, List<BindFail> bindFails);
}

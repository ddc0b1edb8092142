/*
 * Callbacks for linkage output operations: one reports a deletion's result code, the other a bind
 * result with the LinkageOutput list, per-bind failures and an isGateway flag.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;
import com.zenlavex.homemate.bo.LinkageOutput;

import java.util.List;

public interface OnLinkageOutputFinishListener {

    void onDeleteLinkageOutputFinish(String uid, int result);

    /**
     * 发送命令的deviceId的bind的端口(endpoint)为0,设备端会一次性把所有的绑定都返回来,这里可能是多个绑定.
     *
     * @param uid
     * @param result
     * @param linkageOutputs 绑定设备列表
     * @param bindFails
     */
    void onLinkageOutputFinish(String uid, boolean isGateway, int result, List<LinkageOutput> linkageOutputs, List<BindFail> bindFails);
}

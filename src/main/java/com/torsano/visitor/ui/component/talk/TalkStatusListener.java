/*
 * Callbacks for talkback client data, connection and disconnection.
 */
package com.torsano.visitor.ui.component.talk;

/***
 * 可视对讲状态变更回调函数
 */
public interface TalkStatusListener {

    void onDataChanged(String clientId, String data);

    void onConnected2();

    void onDisconnected();

}

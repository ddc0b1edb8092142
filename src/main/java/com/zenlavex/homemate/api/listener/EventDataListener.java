/*
 * Callback run when a submitted data request returns, given only its event.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 请求数据操作提交监听器
 */
public interface EventDataListener {

    void onResultReturn(BaseEvent event);
}

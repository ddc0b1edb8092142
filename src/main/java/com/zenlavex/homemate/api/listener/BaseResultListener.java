/*
 * Result callbacks for interface requests, extending the plain event callback with two nested
 * variants that also carry one data object or an array.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 接口返回的事件结果监听器
 */
public interface BaseResultListener extends EventDataListener {

    interface DataListener {
        void onResultReturn(BaseEvent event, Object data);
    }

    interface DataListListener {
        void onResultReturn(BaseEvent event, Object[] dataList);
    }
}

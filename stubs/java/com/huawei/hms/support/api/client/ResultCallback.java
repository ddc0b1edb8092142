// Stands in for Huawei HMS (com.huawei.hms.support.api.client, not served): receives an asynchronous result.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}

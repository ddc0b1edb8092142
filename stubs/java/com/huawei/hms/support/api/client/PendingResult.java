// Stands in for Huawei HMS (com.huawei.hms.support.api.client, not served): a result that never arrives here.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    public void setResultCallback(ResultCallback<R> callback) {
    }
}

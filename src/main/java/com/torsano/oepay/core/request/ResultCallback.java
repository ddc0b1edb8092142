package com.torsano.oepay.core.request;

/**
 * ServiceRequestTask calls exactly one of these per request, after closing its dialog.
 */
public interface ResultCallback<T> {

    /**
     * 请求成功解析数据
     *
     * @param result 返回的实体
     */
    void onSuccess(T result);

    /**
     * 错误
     */
    void onError(PayException e);
}

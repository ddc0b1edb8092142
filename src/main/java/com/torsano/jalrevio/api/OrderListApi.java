/*
 * Two GETs on order data, both driven by caller-built maps whose entries each become a query
 * parameter. One lists orders and the other returns per-user order statistics.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.Order;
import com.torsano.jalrevio.models.UserStatisticsInfo;

import java.util.List;
import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public interface OrderListApi {
    @GET("getOrderList")
    Observable<BaseResponse<List<Order>>> getOrderList(@QueryMap Map<String, Object> params);

    //根据用户统计订单数据情况
    @GET("getOrderStatisticsInfo")
    Observable<BaseResponse<UserStatisticsInfo>> getOrderStatisticsInfo(@QueryMap Map<String, Object> params);
}

/*
 * Retrofit calls for shop orders: listing and counting orders, placing an order, fetching details,
 * cancelling, confirming receipt, listing orders awaiting evaluation and polling payment results.
 * Most calls take a free-form map, and each entry becomes a query parameter. The keys the server
 * expects are therefore fixed by the callers, not by this interface. OrderStatus pairs each
 * numeric status code with a string resource for its label.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CheckOrderResponse;
import com.torsano.jalrevio.models.Evaluation;
import com.torsano.jalrevio.models.GoodsOrderAddModel;
import com.torsano.jalrevio.models.Order;
import com.torsano.jalrevio.models.OrderTotal;
import com.torsano.jalrevio.models.ShopOrderDetailResponse;
import com.torsano.jalrevio.models.request.GoodsOrderAddReq;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import rx.Observable;

public interface OrderApi {
    //应用内订单状态
    enum OrderStatus {

        /**
         * Codes run 1 to 4 in declaration order, one more than ordinal(). Reordering the constants
         * would break that link, but the explicit code field would still hold.
         */
        NOPAYMENT(1, R.string.me_profile_obligation),
        TOBESHIPPED(2, R.string.me_profile_readyforshipment),
        RECEIVEGOODS(3, R.string.me_profile_forthegoods),
        HISTORY(4, R.string.me_profile_history),;

        public int code;
        public int textResId;

        OrderStatus(int code, int textResId) {
            this.code = code;
            this.textResId = textResId;
        }
    }

    /**
     * 获取订单列表
     */
    @GET("getZbOrderList")
    Observable<BaseResponse<List<Order>>> getZbOrderList(@QueryMap Map<String, Object> params);

    /**
     * This is the only order call with a request body. The GoodsOrderAddReq is serialized by the
     * adapter's converter, and the created order comes back as GoodsOrderAddModel.
     */
    @POST("addOrder")
    Observable<BaseResponse<GoodsOrderAddModel>> addOrder(@Body GoodsOrderAddReq commodity);

    /**
     * 获取订单详情
     */
    @GET("getOrderDetail")
    Observable<BaseResponse<ShopOrderDetailResponse>> getOrderDetail(@QueryMap Map params);

    /**
     * 获取不同状态的订单数量
     */
    @GET("getZbOrderStatisticsInfo")
    Observable<BaseResponse<OrderTotal>> getZbOrderStatisticsInfo(@QueryMap Map params);

    /**
     * 取消订单
     */
    @GET("cancelOrder")
    Observable<BaseResponse> cancelOrder(@QueryMap Map<String, Object> params);

    /**
     * 确认收货
     */
    @GET("confirmReceipt")
    Observable<BaseResponse> confirmReceipt(@QueryMap Map<String, Object> params);

    /**
     * 获取订单列表  未评价
     */
    @GET("getUnEvaluateOrderList")
    Observable<BaseResponse<List<Evaluation>>> getUnEvaluateOrderList(@QueryMap Map<String, Object> params);

    /**
     * 支付结果轮询
     */
    @GET("payCheckOrder")
    Observable<BaseResponse<CheckOrderResponse>> payCheckOrder(@QueryMap Map  params);


}

/*
 * Retrofit interface in which each method describes one request and returns an RxJava Observable
 * of the server's BaseResponse wrapper, so nothing is sent until the Observable is subscribed.
 * Most calls carry the user's xid as a query parameter next to their own arguments. A few take a
 * Map that becomes the whole query string, and the create and order calls post a request object as
 * the body. Paged lists take pageNo and pageSize as separate int query parameters.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.ActivityBasicInoModel;
import com.torsano.jalrevio.models.ActivityDraftModel;
import com.torsano.jalrevio.models.ActivityGraphicDescModel;
import com.torsano.jalrevio.models.ActivityListModel;
import com.torsano.jalrevio.models.ActivityOrderResult;
import com.torsano.jalrevio.models.ActivityShowBasicUserInfoModel;
import com.torsano.jalrevio.models.ActivitySignedUserModel;
import com.torsano.jalrevio.models.ActivityTypeModel;
import com.torsano.jalrevio.models.CacelActivityResultModel;
import com.torsano.jalrevio.models.CacelHiplayOrderModel;
import com.torsano.jalrevio.models.GetActivityViewResult;
import com.torsano.jalrevio.models.HiplayOrderDetailModel;
import com.torsano.jalrevio.models.HiplayOrderListModel;
import com.torsano.jalrevio.models.HiplayOrderPayResultModel;
import com.torsano.jalrevio.models.MyRelationActivityModel;
import com.torsano.jalrevio.models.MySignedActivityModel;
import com.torsano.jalrevio.models.PayCheckOrderModel;
import com.torsano.jalrevio.models.PersonActivityShowListModel;
import com.torsano.jalrevio.models.SignManageAuditModel;
import com.torsano.jalrevio.models.SignedActivityResultModel;
import com.torsano.jalrevio.models.SignedManageModel;
import com.torsano.jalrevio.models.request.AddHiplayOrderRequest;
import com.torsano.jalrevio.models.request.CreateActivityRequest;
import com.torsano.jalrevio.models.request.CreateActivityShowRequest;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import rx.Observable;

/**
 * Community activities: listing, sign-up, orders and shows, on the "/hiplayActivity/" base of the
 * app URL.
 */
public interface ActivityApi {

    /**
     * The data is the server time in milliseconds.
     */
    @GET("getServerTime")
    Observable<BaseResponse<Long>> getServerTime();

    /**
     * The AddHiplayOrderRequest is serialized as the request body by the converter the RestAdapter
     * was built with, and the reply data is read as ActivityOrderResult.
     */
    @POST("addActivityOrder")
    Observable<BaseResponse<ActivityOrderResult>> addActivityOrder(@Body AddHiplayOrderRequest request);

    /**
     * orderId is an int here, while getOrderDetail takes it as a String; in both cases it is
     * written into the query as text.
     */
    @GET("payCheckOrder")
    Observable<BaseResponse<PayCheckOrderModel>> payCheckOrder(@Query("orderId") int orderId,
                                                               @Query("xid") String xid);

    /**
     * Every map entry becomes a query parameter named by its key, so the caller decides which
     * fields are sent, xid included.
     */
    @GET("joinActivity")
    Observable<BaseResponse<SignedActivityResultModel>> joinActivity(@QueryMap Map<String, Object> params);

    @GET("getActivityDraft")
    Observable<BaseResponse<ActivityDraftModel>> getActivityDraft(@Query("activityId") int activityId,
                                                                 @Query("xid") String xid);

    /**
     * Needs no xid; its only parameter is dicType.
     */
    @GET("getActivityTypes")
    Observable<BaseResponse<List<ActivityTypeModel>>> getActivityTypes(@Query("dicType") String dicType);

    /**
     * Declared with the raw BaseResponse, so the reply's data has no declared type.
     */
    @POST("createActivity")
    Observable<BaseResponse> createActivityPost(@Body CreateActivityRequest request);

    @POST("createActivityShow")
    Observable<BaseResponse> createActivityShow(@Body CreateActivityShowRequest request);

    @GET("getActivityShowDetail")
    Observable<BaseResponse<PersonActivityShowListModel>> getActivityShowDetail(@QueryMap Map<String, Object> params);

    /**
     * isPraise is sent as whatever int the caller passes; this interface does not restrict its
     * values.
     */
    @GET("praiseShow")
    Observable<BaseResponse> praiseShow(@Query("showId") int showId,
                                        @Query("isPraise") int isPraise,
                                        @Query("xid") String xid);

    @GET("getActivityInfo")
    Observable<BaseResponse<ActivityBasicInoModel>> getActivityInfo(@QueryMap Map<String, Object> params);

    /**
     * Takes the same activityId, cause and xid as cancelActivity but goes to its own path, and
     * callers choose between the two.
     */
    @GET("cancelLocalActivity")
    Observable<BaseResponse<CacelActivityResultModel>> cancelLocalActivity(@Query("activityId") int activityId,
                                                                          @Query("cause") String cause,
                                                                          @Query("xid") String xid);

    @GET("cancelActivity")
    Observable<BaseResponse<CacelActivityResultModel>> cancelActivity(@Query("activityId") int activityId,
                                                                     @Query("cause") String cause,
                                                                     @Query("xid") String xid);

    /**
     * Looks the payment up by an orderNo String rather than by the orderId that the other order
     * calls take.
     */
    @GET("getPaymentResult")
    Observable<BaseResponse<HiplayOrderPayResultModel>> getPaymentResult(@Query("orderNo") String orderNo,
                                                                         @Query("xid") String xid);

    /**
     * status is passed through as an int next to the activity id and the paging values.
     */
    @GET("getActivityJoinUsers")
    Observable<BaseResponse<SignedManageModel>> getActivityJoinUsers(@Query("activityId") int activityId,
                                                                     @Query("status") int status,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("xid") String xid);

    @GET("getActivityList")
    Observable<BaseResponse<List<ActivityListModel>>> getActivityList(@QueryMap Map<String, Object> params);

    /**
     * The Java name differs from the path: the request goes to addCancelAttentionActivity, with
     * attentionType, unitId and xid as query parameters.
     */
    @GET("addCancelAttentionActivity")
    Observable<BaseResponse<GetActivityViewResult>> toggleActivityAttention(@Query("activityId") int activityId,
                                                                           @Query("attentionType") int attentionType,
                                                                           @Query("unitId") int unitId,
                                                                           @Query("xid") String xid);

    /**
     * type, paging and xid are all query parameters, and the reply is a single
     * MyRelationActivityModel rather than a List.
     */
    @GET("getRelationActivities")
    Observable<BaseResponse<MyRelationActivityModel>> getRelationActivities(@Query("type") int type,
                                                                           @Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("xid") String xid);

    @GET("getMineApplyActivities")
    Observable<BaseResponse<List<MySignedActivityModel>>> getMineApplyActivities(@Query("pageNo") int pageNo,
                                                                                @Query("pageSize") int pageSize,
                                                                                @Query("xid") String xid);

    /**
     * Unlike most calls here, this one and the two below send no xid, only the activity id and
     * paging.
     */
    @GET("getSignedUsers")
    Observable<BaseResponse<ActivitySignedUserModel>> getSignedUsers(@Query("activityId") int activityId,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

    @GET("getActivityShows")
    Observable<BaseResponse<ActivityShowBasicUserInfoModel>> getActivityShows(@Query("activityId") int activityId,
                                                                              @Query("pageNo") int pageNo,
                                                                              @Query("pageSize") int pageSize);

    @GET("getGraphicDesc")
    Observable<BaseResponse<ActivityGraphicDescModel>> getGraphicDesc(@Query("activityId") int activityId,
                                                                      @Query("pageNo") int pageNo,
                                                                      @Query("pageSize") int pageSize);

    /**
     * As with the other QueryMap calls, the map's keys are the server's parameter names, so a
     * misspelt key is sent as it is without any compile-time check.
     */
    @GET("auditApplyUser")
    Observable<BaseResponse<SignManageAuditModel>> auditApplyUser(@QueryMap Map<String, Object> params);

    /**
     * orderId is a String here, so any text the caller holds is sent unchanged.
     */
    @GET("getOrderDetail")
    Observable<BaseResponse<HiplayOrderDetailModel>> getOrderDetail(@Query("orderId") String orderId,
                                                                    @Query("xid") String xid);

    /**
     * status is sent along with the order id on a GET; the interface gives its values no meaning.
     */
    @GET("cancelOrder")
    Observable<BaseResponse<CacelHiplayOrderModel>> cancelOrder(@Query("orderId") int orderId,
                                                               @Query("status") int status,
                                                               @Query("xid") String xid);

    /**
     * Takes both a numeric userId and the xid, plus paging and a status value, all as query
     * parameters.
     */
    @GET("queryOrderList")
    Observable<BaseResponse<List<HiplayOrderListModel>>> queryOrderList(@Query("userId") int userId,
                                                                       @Query("pageNo") int pageNo,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("status") int status,
                                                                       @Query("xid") String xid);
}

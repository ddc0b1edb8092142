/*
 * Community services: notices, complaints, repair orders, property fees, comments and praise,
 * infrared remote devices and a video-talk setting. The notice, complaint, repair, fee, comment
 * and praise calls POST a request object as the body. The infrared and video-talk calls are GETs
 * that carry xid and other query parameters. Complaint and repair submissions answer with a list
 * of IdModule, and their detail lookups take an IdRequest.
 */
package com.torsano.jalrevio.api;

import com.eltezo.ir.bean.IrDevice;
import com.eltezo.ir.bean.IrKey;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.CommentBean;
import com.torsano.jalrevio.models.ComplaintInfo;
import com.torsano.jalrevio.models.ComplaintListResponse;
import com.torsano.jalrevio.models.ComplaintTypeModel;
import com.torsano.jalrevio.models.IdModule;
import com.torsano.jalrevio.models.NewNoticeBean;
import com.torsano.jalrevio.models.NewsBean;
import com.torsano.jalrevio.models.PropertyFeeResponse;
import com.torsano.jalrevio.models.RepairInfo;
import com.torsano.jalrevio.models.RepairsListResponse;
import com.torsano.jalrevio.models.RepairsTime;
import com.torsano.jalrevio.models.request.CommentListRequest;
import com.torsano.jalrevio.models.request.CommunityNoticeRequest;
import com.torsano.jalrevio.models.request.ComplaintListRequest;
import com.torsano.jalrevio.models.request.GetOrderInfo;
import com.torsano.jalrevio.models.request.GetOrderResponse;
import com.torsano.jalrevio.models.request.GetRepairsTime;
import com.torsano.jalrevio.models.request.GetTypeRequest;
import com.torsano.jalrevio.models.request.IdRequest;
import com.torsano.jalrevio.models.request.NoticeDetailRequest;
import com.torsano.jalrevio.models.request.OperInfoRequest;
import com.torsano.jalrevio.models.request.PropertyFeeList;
import com.torsano.jalrevio.models.request.RepairListRequest;
import com.torsano.jalrevio.models.request.SubmitComment;
import com.torsano.jalrevio.models.request.SubmitComplaint;
import com.torsano.jalrevio.models.request.SubmitPraise;
import com.torsano.jalrevio.models.request.SubmitRepair;

import java.util.List;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface CommunityApi {
    @POST("selectAnnounceListByNew")
    Observable<BaseResponse<List<NewsBean>>> listNotices(@Body CommunityNoticeRequest body);

    @POST("selectComplaintList")
    Observable<BaseResponse<List<ComplaintListResponse>>> listComplaints(@Body ComplaintListRequest body);

    /**
     * The response is declared as GetOrderResponse rather than a BaseResponse with a typed
     * payload, so its fields are read from that class directly.
     */
    @POST("selectPaymentTotalMoney")
    Observable<GetOrderResponse> getPaymentTotal(@Body GetOrderInfo body);

    @POST("selectOverhaulTime")
    Observable<BaseResponse<List<RepairsTime>>> getRepairsTime(@Body GetRepairsTime body);

    @POST("complaint/type")
    Observable<BaseResponse<List<ComplaintTypeModel>>> getComplaintTypes(@Body GetTypeRequest body);

    /**
     * Looks up a single complaint by id, but the payload is still declared as a list.
     */
    @POST("selectComplaintById")
    Observable<BaseResponse<List<ComplaintInfo>>> getComplaintById(@Body IdRequest body);

    @POST("findNoticeById")
    Observable<BaseResponse<NewNoticeBean>> getNoticeDetail(@Body NoticeDetailRequest body);

    /**
     * Uses a raw BaseResponse, so whatever data comes back has no declared payload type.
     */
    @POST("complaint/oper/info")
    Observable<BaseResponse> getComplaintOperInfo(@Body OperInfoRequest body);

    /**
     * Like getPaymentTotal, the response is declared as its own class rather than a parameterised
     * BaseResponse.
     */
    @POST("selectPaymentList")
    Observable<PropertyFeeResponse> listPropertyFees(@Body PropertyFeeList body);

    @POST("selectOverhaulList")
    Observable<BaseResponse<List<RepairsListResponse>>> listRepairs(@Body RepairListRequest body);

    /**
     * The payload is declared as Object, so any data that comes back is not mapped to a specific
     * type.
     */
    @POST("insertReview")
    Observable<BaseResponse<Object>> submitComment(@Body SubmitComment body);

    @POST("selectReviewList")
    Observable<BaseResponse<List<CommentBean>>> listComments(@Body CommentListRequest body);

    /**
     * The created complaint is reported as a list of IdModule, the same payload type the repair
     * insert and update return.
     */
    @POST(" insertComplaint")
    Observable<BaseResponse<List<IdModule>>> submitComplaint( @Body SubmitComplaint body);

    /**
     * uploadRepair and updateRepair send the same SubmitRepair body type and differ only in path.
     * The caller picks insert or update by which method it calls.
     */
    @POST(" insertOverhaul")
    Observable<BaseResponse<List<IdModule>>> uploadRepair(@Body SubmitRepair body);

    @POST(" updateOverhaulById")
    Observable<BaseResponse<List<IdModule>>> updateRepair(@Body SubmitRepair body);

    @POST("selectOverhaulById")
    Observable<BaseResponse<List<RepairInfo>>> getRepairDetail(@Body IdRequest body);

    @POST("addPraiseCnt")
    Observable<BaseResponse<Object>> submitPraise(@Body SubmitPraise body);

    /**
     * Each argument is sent under a query key of the same name. id and level are ints here, while
     * deleteInfrared takes the id as a String.
     */
    @GET("feibit/device/infrared/update")
    Observable<BaseResponse<String>> updateInfrared(@Query("xid") String xid,
                                                 @Query("id") int id,
                                                 @Query("level") int level,
                                                 @Query("deviceName") String deviceName,
                                                 @Query("codeValue") String codeValue);

    /**
     * codeIndex goes out as an int and codeCmdData as a string, alongside the device number, name
     * and type.
     */
    @GET("feibit/device/infrared/add")
    Observable<BaseResponse<String>> addInfrared(@Query("xid") String xid,
                                              @Query("deviceNo") String deviceNo,
                                              @Query("deviceName") String deviceName,
                                              @Query("deviceType") String deviceType,
                                              @Query("codeIndex") int codeIndex,
                                              @Query("codeCmdData") String codeCmdData);


    @GET("feibit/device/infrared/del")
    Observable<BaseResponse<String>> deleteInfrared(@Query("xid") String xid,
                                                 @Query("id") String id);

    /**
     * IrDevice and IrKey come from the com.eltezo.ir bean package, not from this app's models.
     */
    @GET("feibit/device/infrareds")
    Observable<BaseResponse<List<IrDevice>>> listInfrareds(@Query("xid") String xid,
                                                        @Query("deviceId") String deviceId);

    /**
     * The Java parameter infraredId is sent under the deviceInfraredId key.
     */
    @GET("feibit/device/infraredkeys")
    Observable<BaseResponse<List<IrKey>>> listInfraredKeys(@Query("xid") String xid,
                                                        @Query("deviceInfraredId") String infraredId);

    /**
     * The room is identified by unitId plus roomCode, the same pair used in RoomApi and
     * TalkbackApi. type is sent as an int.
     */
    @GET("setVTFirst")
    Observable<BaseResponse> setVideoTalkFirst(@Query("unitId") String unitId,
                                            @Query("roomCode") String roomCode,
                                            @Query("uid") String uid,
                                            @Query("type") int type,
                                            @Query("xid") String xid);
}

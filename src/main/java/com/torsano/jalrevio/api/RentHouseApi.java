/*
 * Rental-house operations: certifying a room, adding, updating and reading orders, listing
 * published orders, checking whether a room can be used, and listing rooms. Every call POSTs its
 * own request type as the body. Results come back as a BaseResponse with a typed payload, or with
 * Object where no payload type is declared.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.ReleaseHouseRoomList;
import com.torsano.jalrevio.models.RentHouseModel;
import com.torsano.jalrevio.models.RentHuoseInfoBean;
import com.torsano.jalrevio.models.request.CommonRequest;
import com.torsano.jalrevio.models.request.HouseAddOrUpdateRequest;
import com.torsano.jalrevio.models.request.RentHouseUpdateRequest;
import com.torsano.jalrevio.models.request.RentHuoseInfoRequest;
import com.torsano.jalrevio.models.request.RentHuoseRequest;
import com.torsano.jalrevio.models.request.RentHuoseUseableRequest;
import com.torsano.jalrevio.models.request.RoomListRequest;

import java.util.List;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

public interface RentHouseApi {
    @POST("room/certification")
    Observable<BaseResponse<Object>> certifyRoom(@Body CommonRequest body);

    /**
     * Adding and updating share this one endpoint. updateOrder below is a separate endpoint with
     * its own request type and a String payload.
     */
    @POST("order/addorupdate")
    Observable<BaseResponse<Object>> addOrUpdateOrder(@Body HouseAddOrUpdateRequest body);

    @POST("order/update")
    Observable<BaseResponse<String>> updateOrder(@Body RentHouseUpdateRequest body);

    @POST("order/detail")
    Observable<BaseResponse<RentHuoseInfoBean>> getOrderDetail(@Body RentHuoseInfoRequest body);

    @POST("publishorder/list")
    Observable<BaseResponse<List<RentHouseModel>>> listPublishedOrders(@Body RentHuoseRequest body);

    /**
     * The availability result is declared as a String payload, not a boolean.
     */
    @POST("room/useable")
    Observable<BaseResponse<String>> checkRoomUsable(@Body RentHuoseUseableRequest body);

    /**
     * Unlike listPublishedOrders, which returns a list, the rooms come back inside a single
     * ReleaseHouseRoomList object.
     */
    @POST("room/list")
    Observable<BaseResponse<ReleaseHouseRoomList>> listRooms(@Body RoomListRequest body);
}

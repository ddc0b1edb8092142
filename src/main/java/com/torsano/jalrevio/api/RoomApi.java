/*
 * Unit, room and building queries: the auto screenshot setting, a user's valid time,
 * duplicate-user and room-capacity checks, and paged lists of users, buildings and rooms. Each
 * call is a GET keyed by unitId, and most also send xid and roomCode. The list calls take
 * pageNumber and pageSize. listRoomInfos adds a buildId filter on top of the same unit, name, xid
 * and paging keys that listBuildings uses.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.ApprovalBean;
import com.torsano.jalrevio.models.BuildingBean;
import com.torsano.jalrevio.models.RoomInfo;

import java.util.List;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

public interface RoomApi {
    @GET("queryAutoScreenshotByUnitId")
    Observable<BaseResponse<String>> queryAutoScreenshot(@Query("xid") String xid,@Query("unitId") String unitId);

    /**
     * The phone argument is sent under the receiptId key. renterDate is a long, so the date goes
     * out as a number rather than a formatted string.
     */
    @GET("updateUserValidTime")
    Observable<BaseResponse> updateUserValidTime(@Query("xid") String xid,
                                              @Query("unitId") String unitId,
                                              @Query("roomCode") String roomCode,
                                              @Query("receiptId") String phone,
                                              @Query("renterDate") long renterDate);

    /**
     * checkRepeatUser and checkMaxRoomCount share the unitId, roomCode and xid keys. Only the
     * repeat check adds an int userType, and both return an Object payload.
     */
    @GET("checkRepeatOfUser")
    Observable<BaseResponse<Object>> checkRepeatUser(@Query("unitId") String unitId,
                                                 @Query("roomCode") String roomCode,
                                                 @Query("xid") String xid,
                                                 @Query("userType") int userType);

    @GET("checkMaxCountOfRoom")
    Observable<BaseResponse<Object>> checkMaxRoomCount(@Query("unitId") String unitId,
                                                 @Query("roomCode") String roomCode,
                                                 @Query("xid") String xid);

    /**
     * pageNumber picks the page and pageSize its length. For example, pageNumber 2 with pageSize
     * 20 asks for page 2 of twenty-entry pages; whether numbering starts at 0 or 1 is left to the
     * server.
     */
    @GET("queryUserInfoByRoomCodeV2")
    Observable<BaseResponse<List<ApprovalBean>>> listApprovalUsers(@Query("xid") String xid,
                                                                @Query("unitId") String unitId,
                                                                @Query("roomCode") String roomCode,
                                                                @Query("pageNumber") int pageNumber,
                                                                @Query("pageSize") int pageSize);

    /**
     * The argument order is unitId, buildName, xid, unlike listApprovalUsers, which starts with
     * xid, so positional string arguments must follow each method's own order.
     */
    @GET("queryBuildInfoByUnitId")
    Observable<BaseResponse<List<BuildingBean>>> listBuildings(@Query("unitId") String unitId,
                                                  @Query("buildName") String buildName,
                                                  @Query("xid") String xid,
                                                  @Query("pageNumber") int pageNumber,
                                                  @Query("pageSize") int pageSize);

    /**
     * Uses the same order as listBuildings with buildId added last, so the building filter is the
     * sixth argument, after the two paging ints.
     */
    @GET("queryRoomInfoByUnitId")
    Observable<BaseResponse<List<RoomInfo>>> listRoomInfos(@Query("unitId") String unitId,
                                                         @Query("roomName") String roomName,
                                                         @Query("xid") String xid,
                                                         @Query("pageNumber") int pageNumber,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("buildId") String buildId);
}

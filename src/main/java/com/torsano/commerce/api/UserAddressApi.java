/*
 * One GET endpoint lists a user's addresses, paged and optionally filtered by area.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.UserAddress;

import java.util.List;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 地址
 */

public interface UserAddressApi {

    /**
     * All but xid are boxed Integers, so a null areaId, page or size may be passed; Retrofit
     * leaves null query values out of the URL.
     */
    @GET("getUserAddressList")
    Observable<BaseResponse<List<UserAddress>>> getUserAddressList(@Query("xid") String xid, @Query("areaId") Integer areaId,
                                                                @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);
}

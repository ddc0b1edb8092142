/*
 * Declares one Retrofit GET that pages through a community's service phone book. The RxJava
 * Observable it returns issues the request only when subscribed and delivers the list inside a
 * BaseResponse.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.PhoneBookBean;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * Life service phone book, on the "/lifeService/" base of the app URL.
 */
public interface PhoneBookApi {

    @GET("getServiceInfoList")
    Observable<BaseResponse<List<PhoneBookBean>>> getServiceInfoList(@Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("communityId") String communityId);
}

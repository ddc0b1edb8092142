/*
 * Declares one Retrofit GET endpoint: shutdownCall sends callId, callAccount and type as query
 * parameters and emits the server's BaseResponse as an Observable.
 */
package com.talleno.pushlib.api;

import com.torsano.cbase.http.BaseResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface CallService {

    @GET("call/app/shutdown")
    Observable<BaseResponse> shutdownCall(@Query(value = "callId") String callId, @Query(value = "callAccount") String callAccount, @Query(value = "type") int type);


}

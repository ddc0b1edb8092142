/*
 * Declares a GET on device/info that sends four query values and emits the wrapped password result
 * as an Observable.
 */
package com.belvilix.api;

import com.torsano.cbase.http.BaseResponse;

import rx.Observable;

import retrofit.http.GET;
import retrofit.http.Query;

public interface GwellService {

  @GET("device/info")
  Observable<BaseResponse<PwdBean>> getPwdBell(@Query("xid") String xid, @Query("unitId") String unitId, @Query("deviceNo") String deviceNo, @Query("srcType") String srcType);

}

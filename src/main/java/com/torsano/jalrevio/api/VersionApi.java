/*
 * Asks for version information using an int app type and a unit id, and gets it back as an
 * UpdateBean.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.UpdateBean;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

public interface VersionApi {
    @GET("getVersion")
    Observable<BaseResponse<UpdateBean>> getVersion(@Query("appType") int appType,@Query("unitId") String unitId);
}

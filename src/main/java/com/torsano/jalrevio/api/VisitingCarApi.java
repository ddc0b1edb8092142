/*
 * Single POST to visitingCarOpenStrobe with an OpenParkInfo body; the reply's payload is typed as
 * an org.json JSONObject.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.request.OpenParkInfo;

import org.json.JSONObject;

import retrofit.http.Body;
import retrofit.http.POST;
import rx.Observable;

public interface VisitingCarApi {

    @POST("visitingCarOpenStrobe")
    Observable<BaseResponse<JSONObject>> openVisitingCarStrobe(@Body OpenParkInfo openParkInfo);

}

/*
 * Two POST calls for visitor cars, each sending a request object as its body. One returns the
 * matching CarVisitor list, and the other saves a visitor car and returns a raw BaseResponse with
 * no typed payload.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.CarVisitor;
import com.torsano.jalrevio.models.request.SaveVisitorCarRequest;
import com.torsano.jalrevio.models.request.VisitorCarListRequest;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;
import rx.Observable;

public interface VisitorCarApi {

    @POST("getVisitorCarList")
    Observable<BaseResponse<List<CarVisitor>>> getVisitorCarList(@Body VisitorCarListRequest request);
    @POST("saveVisitorCar")
    Observable<BaseResponse> saveVisitorCar(@Body SaveVisitorCarRequest request);



}

/*
 * Binds or unbinds a device by POSTing a BindRequest or an UnbindRequest. Both replies are raw
 * BaseResponse objects with no typed payload.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.request.BindRequest;
import com.torsano.jalrevio.models.request.UnbindRequest;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

public interface DeviceBindApi {

    @POST("bind")
    Observable<BaseResponse> bindDevice(@Body BindRequest bindRequest);

    @POST("unwrap")
    Observable<BaseResponse> unbindDevice(@Body UnbindRequest unbindRequest);
}

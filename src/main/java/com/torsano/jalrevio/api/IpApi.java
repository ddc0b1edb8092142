/*
 * Parameterless GET asking the server for the client's public IP.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;

import retrofit.http.GET;
import rx.Observable;

public interface IpApi {

    @GET("myip")
    Observable<BaseResponse<String>> getPublicIp();
}

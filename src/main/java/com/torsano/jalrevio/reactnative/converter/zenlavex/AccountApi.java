/*
 * A Retrofit interface with two POST endpoints, regist and checkRegEmail, resolved against the
 * base URL. Each sends its request object through the configured request converter and emits an
 * AccountResponse as an RxJava Observable.
 */
package com.torsano.jalrevio.reactnative.converter.zenlavex;

import com.torsano.jalrevio.models.orivibo.AccountResponse;
import com.torsano.jalrevio.models.orivibo.OrvCheckRegistRequest;
import com.torsano.jalrevio.models.orivibo.OrvRegistRequest;

import retrofit.http.Body;
import retrofit.http.POST;

public interface AccountApi {
    @POST("regist")
    rx.Observable<AccountResponse> regist(@Body OrvRegistRequest request);

    @POST("checkRegEmail")
    rx.Observable<AccountResponse> checkRegEmail(@Body OrvCheckRegistRequest request);
}

package com.torsano.jalrevio.reactnative.model;

import java.util.HashMap;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;
import retrofit.http.Url;
import rx.Observable;

/**
 * The backend as the JS pages call it: any path (url, relative to the service's base URL), GET with the
 * parameters as query or POST with them as the body; the answer is the raw body text.
 */
public interface NativeService {
    @GET
    Observable<String> getNativeGetRequest(@Url String url, @QueryMap HashMap<String, Object> params);

    @POST
    Observable<String> getNativePostRequest(@Url String url, @Body NativeCommonRequest request);
}

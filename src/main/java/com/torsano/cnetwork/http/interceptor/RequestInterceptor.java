/*
 * Times each call from just before it is passed down the chain until the response returns, then
 * logs the method, URL, status code and elapsed milliseconds at debug level.
 */
package com.torsano.cnetwork.http.interceptor;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Logs each request's method, URL, response code and time.
 */
public class RequestInterceptor implements Interceptor {

    private static final String TAG = "RequestInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        // If proceed throws, nothing is logged and the exception propagates to the caller.
        Response response = chain.proceed(request);
        // Integer division truncates the time, so 1,999,999 ns is logged as 1 ms.
        Log.d(TAG, request.method() + " " + request.urlString() + " -> " + response.code()
                + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}

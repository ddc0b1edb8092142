package com.torsano.jalrevio.reactnative.converter;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Logs each JS-proxy request to the AIoT service and the status of its answer.
 */
public class RequestInterceptor implements Interceptor {
    private static final String TAG = "NativeRequest";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, request.method() + " " + request.urlString());
        Response response = chain.proceed(request);
        Log.d(TAG, response.code() + " " + request.urlString());
        return response;
    }
}

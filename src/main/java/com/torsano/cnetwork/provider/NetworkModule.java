/*
 * Builds the networking objects that the provider factories hand out: an OkHttp client with fixed
 * timeouts, a disk cache and the logging interceptor, a default Gson, and a converter factory
 * around a given Gson. Every method returns a new object on each call.
 */
package com.torsano.cnetwork.provider;

import android.app.Application;

import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.cnetwork.http.interceptor.RequestInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Provides the shared HTTP client, Gson and JSON converter.
 */
public class NetworkModule {

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    public OkHttpClient provideOkHttpClient(Application application) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(20, TimeUnit.SECONDS);
        client.setWriteTimeout(20, TimeUnit.SECONDS);
        // Without an Application there is no cache directory, so the client is built without a
        // response cache.
        if (application != null) {
            client.setCache(new Cache(new File(application.getCacheDir(), "http"), CACHE_SIZE));
        }
        // Added as an application interceptor, so it logs once per call and not once per network
        // attempt.
        client.interceptors().add(new RequestInterceptor());
        return client;
    }

    public Gson provideGson() {
        return new Gson();
    }

    public ConverterFactory provideConverterFactory(Gson gson) {
        return ConverterFactory.create(gson);
    }
}

/*
 * Builds and hands out the Retrofit services and OkHttp clients the visitor code uses. Each
 * service is a Retrofit proxy with the shared converter, an Rx call adapter and one of two
 * clients. The URL service, the switch service and both clients are created on first call and then
 * reused from static fields, while getQiniuService builds a new proxy on every call. Both clients
 * share one disk cache and add a RequestInterceptor, and they differ only in timeouts.
 */
package com.torsano.visitor.model.api;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.cnetwork.http.interceptor.RequestInterceptor;
import com.torsano.config.store.ServiceHosts;
import com.torsano.visitor.ReceiverManager;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit.Converter;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class RetrofitProvider {
    /**
     * Cached proxies and clients; each stays null until its getter first runs.
     */
    private static UrlApi urlService;
    private static VisitorApi switchService;
    private static Converter.Factory converterFactory;
    private static OkHttpClient httpClient;
    private static OkHttpClient uploadHttpClient;

    public static UrlApi getUrlService() {
        if (urlService == null) {
            // Retrofit resolves each interface's relative paths against this base, so the base
            // ends in a slash; UrlApi calls supply whole URLs instead.
            String host = ServiceHosts.getPropertyHost() + "/" + ServiceHosts.getSwitchApiModulePath() + "/";
            urlService = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(getConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getHttpClient()).build().create(UrlApi.class);
        }
        return urlService;
    }

    public static VisitorApi getSwitchService() {
        if (switchService == null) {
            String host = ServiceHosts.getPropertyHost() + "/" + ServiceHosts.getPropertyModulePath() + "/outapi/switchapi/";
            switchService = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(getConverterFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getHttpClient()).build().create(VisitorApi.class);
        }
        return switchService;
    }


    /**
     * Not cached: each call builds a new Retrofit proxy, though the client and converter under it
     * are the shared ones.
     */
    public static QiniuApi getQiniuService() {
        String host = ServiceHosts.getAppHost() + "/" + ServiceHosts.getAppApiModulePath() + "/app/qiniu/";
        return new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(getConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getUploadHttpClient()).build().create(QiniuApi.class);
    }


    public static Converter.Factory getConverterFactory() {
        if (converterFactory == null) {
            converterFactory = ConverterFactory.create();
        }
        return converterFactory;
    }

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            // ReceiverManager must already hold a context here, since the cache directory comes
            // from it; the cache lives in an http folder under the app cache dir and is capped at
            // 8 * 1024 * 1024 = 8,388,608 bytes.
            final File baseDir = new File(ReceiverManager.getContext().getCacheDir(), "http");
            final Cache cache = new Cache(baseDir, 8 * 1024 * 1024);
            httpClient.setCache(cache);
            // ConnectionPool(0, 1) keeps no idle connections, so each request opens a new one.
            httpClient.setConnectionPool(new ConnectionPool(0, 1));
            // The same 5-second limit applies to connect, read and write.
            final int timeout = 5;
            httpClient.setReadTimeout(timeout, TimeUnit.SECONDS);
            httpClient.setWriteTimeout(timeout, TimeUnit.SECONDS);
            httpClient.setConnectTimeout(timeout, TimeUnit.SECONDS);
            // Clearing first leaves the RequestInterceptor as the only application interceptor on
            // the new client.
            httpClient.interceptors().clear();
            httpClient.interceptors().add(new RequestInterceptor());
        }
        return httpClient;
    }


    public static OkHttpClient getUploadHttpClient() {
        if (uploadHttpClient == null) {
            uploadHttpClient = new OkHttpClient();
            // Calling getHttpClient first creates the general client if needed, so both clients
            // write to the same Cache object and directory.
            final Cache cache = getHttpClient().getCache();
            uploadHttpClient.setCache(cache);
            uploadHttpClient.setConnectionPool(new ConnectionPool(0, 1));
            // Longer limits than the general client: 15 s to read or write and 20 s to connect.
            uploadHttpClient.setReadTimeout(15, TimeUnit.SECONDS);
            uploadHttpClient.setWriteTimeout(15, TimeUnit.SECONDS);
            uploadHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);
            uploadHttpClient.interceptors().clear();
            uploadHttpClient.interceptors().add(new RequestInterceptor());
        }
        return uploadHttpClient;
    }
}

/*
 * Lazily builds one shared Retrofit service for the device endpoints, together with the HTTP
 * client and converter factory it uses, and reuses each after the first call. getApiService calls
 * the other two getters, so the first caller fixes the base URL from ServiceHosts and later host
 * changes do not reach the cached service.
 */
package com.belvilix.api;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.cnetwork.http.interceptor.RequestInterceptor;
import com.torsano.config.store.ServiceHosts;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Converter;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class ApiFactory {

  private static OkHttpClient   sOkHttpClient;
  private static Converter.Factory sConverterFactory;
  private static GwellService mApiService;

  public static GwellService getApiService() {
    if (null == mApiService) {
      // The trailing slash lets relative paths such as device/info resolve beneath feibit/ instead
      // of replacing its last segment.
      String baseUrl = ServiceHosts.getPropertyHost() + "/" + ServiceHosts.getPropertyModulePath() + "/outapi/switchapi/app/wygl/feibit/";
      mApiService = new Retrofit.Builder().baseUrl(baseUrl)
          .addConverterFactory(getConverterFactory())
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .client(getOkHttpClient()).build().create(GwellService.class);
    }
    return mApiService;
  }

  public static Converter.Factory getConverterFactory() {
    if (null == sConverterFactory) {
      sConverterFactory = ConverterFactory.create();
    }
    return sConverterFactory;
  }

  public static OkHttpClient getOkHttpClient() {
    if (null == sOkHttpClient) {
      sOkHttpClient = new OkHttpClient();
      // no idle connections are kept in the pool
      sOkHttpClient.setConnectionPool(new ConnectionPool(0, 1));
      // Read, write and connect each wait at most 5 seconds, so a stalled request fails instead of
      // hanging.
      sOkHttpClient.setReadTimeout(5, TimeUnit.SECONDS);
      sOkHttpClient.setWriteTimeout(5, TimeUnit.SECONDS);
      sOkHttpClient.setConnectTimeout(5, TimeUnit.SECONDS);
      /** 添加请求拦截器 */
      sOkHttpClient.interceptors().clear();
      sOkHttpClient.interceptors().add(new RequestInterceptor());
    }
    return sOkHttpClient;
  }

}

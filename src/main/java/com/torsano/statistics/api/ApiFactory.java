/*
 * Supplies the Retrofit statistics service. The host is kept both in memory and in
 * StatisticCollector's preferences, and getService builds the service from it on first use and
 * throws while no host is known. Because the built service is cached, setting a new host later
 * does not change where that service sends requests.
 */
package com.torsano.statistics.api;

import android.content.Context;

import com.torsano.statistics.collect.StatisticCollector;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class ApiFactory {

    private static StatisticApi service;

    private static String host = null;

    public static void setHost(Context context,String host) {
        ApiFactory.host = host;
        // apply writes the preference asynchronously, while the in-memory host changes at once.
        StatisticCollector.openPreferences(context).edit().putString("statisticHost", host).apply();
    }

    public static String getHost(Context context) {
        // The stored host is loaded only while none is in memory, so a new process picks up the
        // last host set; the result stays null if none was ever stored.
        if (host == null) {
            ApiFactory.host = StatisticCollector.openPreferences(context).getString("statisticHost", null);
        }
        return host;
    }

    public static StatisticApi getService(Context context) {
        String hostUrl = getHost(context);
        if (hostUrl == null) {
            throw new NullPointerException("no statistic host");
        }
        if (service == null) {
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
            OkHttpClient client = createClient();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(hostUrl)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
            service = retrofit.create(StatisticApi.class);
        }
        return service;
    }

    private static OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        // No idle connections are kept, so each request opens its own connection.
        client.setConnectionPool(new ConnectionPool(0, 1));
        // Reads and writes each give up after 5 seconds; the connect timeout stays at the client
        // default.
        client.setReadTimeout(5000, TimeUnit.MILLISECONDS);
        client.setWriteTimeout(5000, TimeUnit.MILLISECONDS);
        return client;
    }
}

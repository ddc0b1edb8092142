/*
 * Keeps one shared Retrofit client and replaces it when the service base URL changes; callers
 * build a service from getRetrofit, then pass its Observable and a Subscriber to toSubscribe.
 * cutoverService must run before getRetrofit returns a client.
 */
package com.cydara.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds the Retrofit client of the current service path and runs calls off the main thread.
 */
public class HttpSender {
    private static final HttpSender INSTANCE = new HttpSender();
    /**
     * Null until the first cutoverService call; each later call replaces the whole client.
     */
    private Retrofit retrofit;

    private HttpSender() {
    }

    public static HttpSender getInstance() {
        return INSTANCE;
    }

    public synchronized void cutoverService(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public synchronized Retrofit getRetrofit() {
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public void toSubscribe(Observable observable, Subscriber subscriber) {
        // Network work runs on the io scheduler and callbacks run on the Android main thread, so
        // subscribers may touch the UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

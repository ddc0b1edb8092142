/*
 * Dagger factory for the HTTP client. Each get() takes the Application from its provider and
 * passes it to NetworkModule.provideOkHttpClient, so every call builds a client unless the caller
 * caches the result.
 */
package com.torsano.cnetwork.provider;

import android.app.Application;

import com.squareup.okhttp.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;

    public HttpClientFactory(NetworkModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public OkHttpClient get() {
        // A null result is turned into a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideOkHttpClient(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(NetworkModule module, Provider<Application> applicationProvider) {
        return new HttpClientFactory(module, applicationProvider);
    }
}

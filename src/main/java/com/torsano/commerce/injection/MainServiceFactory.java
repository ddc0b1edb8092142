/*
 * Supplies UserAddressApi objects by calling ApiModule.mainService, whose Retrofit base URL ends
 * in the main segment, with a client and a converter taken from providers, and checks that the
 * result is not null.
 */
package com.torsano.commerce.injection;

import com.torsano.cnetwork.http.converter.ConverterFactory;
import com.torsano.commerce.api.UserAddressApi;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainServiceFactory implements Factory<UserAddressApi> {
    private final ApiModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<ConverterFactory> converterFactoryProvider;

    public MainServiceFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider,
                              Provider<ConverterFactory> converterFactoryProvider) {
        // The argument checks rely on assert, so they are skipped entirely unless assertions are
        // enabled.
        assert module != null;
        this.module = module;
        assert okHttpClientProvider != null;
        this.okHttpClientProvider = okHttpClientProvider;
        assert converterFactoryProvider != null;
        this.converterFactoryProvider = converterFactoryProvider;
    }

    @Override
    public UserAddressApi get() {
        // The two providers are read on each call. mainService uses their values only when it
        // builds a new UserAddressApi, and a null outcome raises NullPointerException.
        return Preconditions.checkNotNull(
                module.mainService(okHttpClientProvider.get(), converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserAddressApi> create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider,
                                                 Provider<ConverterFactory> converterFactoryProvider) {
        return new MainServiceFactory(module, okHttpClientProvider, converterFactoryProvider);
    }
}

/*
 * Dagger factory for the JSON converter. Each get() first takes a Gson from the injected provider,
 * then passes it to NetworkModule.provideConverterFactory. A null result is turned into a
 * NullPointerException by Preconditions.checkNotNull.
 */
package com.torsano.cnetwork.provider;

import com.google.gson.Gson;
import com.torsano.cnetwork.http.converter.ConverterFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConverterProviderFactory implements Factory<ConverterFactory> {
    private final NetworkModule module;
    private final Provider<Gson> gsonProvider;

    public ConverterProviderFactory(NetworkModule module, Provider<Gson> gsonProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public ConverterFactory get() {
        // The Gson is obtained anew on every call, so a new converter is built each time unless
        // the provider itself reuses its instance.
        return Preconditions.checkNotNull(module.provideConverterFactory(gsonProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ConverterFactory> create(NetworkModule module, Provider<Gson> gsonProvider) {
        return new ConverterProviderFactory(module, gsonProvider);
    }
}

/*
 * Fills ValidateCodeHelper's package-visible mService field by calling get() on the Provider
 * passed to the constructor or to create. This is done for each injectMembers call, or through the
 * static single-field method.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.VerifyCodeApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidateCodeHelper_MembersInjector implements MembersInjector<ValidateCodeHelper> {
    private final Provider<VerifyCodeApi> mServiceProvider;

    public ValidateCodeHelper_MembersInjector(Provider<VerifyCodeApi> mServiceProvider) {
        // The assert only fires when JVM assertions are enabled. Otherwise a null provider is kept
        // and fails later, at injection time.
        assert mServiceProvider != null;
        this.mServiceProvider = mServiceProvider;
    }

    public static MembersInjector<ValidateCodeHelper> create(Provider<VerifyCodeApi> mServiceProvider) {
        return new ValidateCodeHelper_MembersInjector(mServiceProvider);
    }

    @Override
    public void injectMembers(ValidateCodeHelper instance) {
        // A null target is rejected with an explicit message before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mService = mServiceProvider.get();
    }

    /**
     * Sets the one field directly, without the null check on instance that injectMembers performs.
     */
    public static void injectMService(ValidateCodeHelper instance, Provider<VerifyCodeApi> mServiceProvider) {
        instance.mService = mServiceProvider.get();
    }
}

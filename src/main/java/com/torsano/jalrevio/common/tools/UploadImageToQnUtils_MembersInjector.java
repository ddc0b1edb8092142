/*
 * Dagger members injector that sets the mQiNiuService field of an UploadImageToQnUtils object from
 * a QiniuTokenApi provider given at construction. create wraps the constructor, and injectMembers
 * calls the provider's get once per object injected.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.QiniuTokenApi;

import dagger.MembersInjector;

public final class UploadImageToQnUtils_MembersInjector implements MembersInjector<UploadImageToQnUtils> {
    private final javax.inject.Provider<QiniuTokenApi> mQiNiuServiceProvider;

    public UploadImageToQnUtils_MembersInjector(javax.inject.Provider<QiniuTokenApi> mQiNiuServiceProvider) {
        // Java assert only runs when assertions are enabled at runtime, so a null provider may
        // otherwise be stored unchecked.
        assert mQiNiuServiceProvider != null;
        this.mQiNiuServiceProvider = mQiNiuServiceProvider;
    }

    public static MembersInjector<UploadImageToQnUtils> create(javax.inject.Provider<QiniuTokenApi> mQiNiuServiceProvider) {
        return new UploadImageToQnUtils_MembersInjector(mQiNiuServiceProvider);
    }

    @Override
    public void injectMembers(UploadImageToQnUtils instance) {
        // A null target is rejected before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mQiNiuService = mQiNiuServiceProvider.get();
    }

    /**
     * Static form that writes the field from a caller-supplied provider, without building an
     * injector instance.
     */
    public static void injectMQiNiuService(UploadImageToQnUtils instance, javax.inject.Provider<QiniuTokenApi> mQiNiuServiceProvider) {
        instance.mQiNiuService = mQiNiuServiceProvider.get();
    }
}

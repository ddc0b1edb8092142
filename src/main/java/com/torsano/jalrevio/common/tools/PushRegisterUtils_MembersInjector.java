/*
 * A Dagger members injector for PushRegisterUtils. create wraps two providers, and injectMembers
 * takes a value from each and writes it directly into the target's fields. Those fields are
 * package-visible so this class, in the same package, can assign them.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.DeviceTokenApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

/**
 * Sets the push-token service and the session store of PushRegisterUtils from the supplied
 * providers.
 */
public final class PushRegisterUtils_MembersInjector implements MembersInjector<PushRegisterUtils> {
    private final javax.inject.Provider<DeviceTokenApi> mPushServiceProvider;

    private final javax.inject.Provider<PrefsManager> mDataManagerProvider;

    public PushRegisterUtils_MembersInjector(javax.inject.Provider<DeviceTokenApi> mPushServiceProvider,
                                             javax.inject.Provider<PrefsManager> mDataManagerProvider) {
        this.mPushServiceProvider = mPushServiceProvider;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    public static MembersInjector<PushRegisterUtils> create(javax.inject.Provider<DeviceTokenApi> mPushServiceProvider,
                                                            javax.inject.Provider<PrefsManager> mDataManagerProvider) {
        return new PushRegisterUtils_MembersInjector(mPushServiceProvider, mDataManagerProvider);
    }

    @Override
    public void injectMembers(PushRegisterUtils instance) {
        // A null target is rejected before either provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether get returns a new or a shared instance depends on the provider's binding scope.
        instance.mPushService = mPushServiceProvider.get();
        instance.mDataManager = mDataManagerProvider.get();
    }
}

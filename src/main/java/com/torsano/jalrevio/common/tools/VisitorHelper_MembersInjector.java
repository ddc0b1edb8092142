/*
 * Injects VisitorHelper's DoorAccessApi and PrefsManager. Each injectMembers call gets one
 * instance from each provider and assigns the package-visible fields. The static methods set a
 * single field at a time. VisitorHelper dereferences both fields when loading, so both must be set
 * before it is used.
 */
package com.torsano.jalrevio.common.tools;

import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VisitorHelper_MembersInjector implements MembersInjector<VisitorHelper> {
    private final Provider<DoorAccessApi> mDoorServiceProvider;
    private final Provider<PrefsManager> mDataManagerProvider;

    public VisitorHelper_MembersInjector(Provider<DoorAccessApi> mDoorServiceProvider, Provider<PrefsManager> mDataManagerProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider surfaces as a
        // NullPointerException at injection time.
        assert mDoorServiceProvider != null;
        this.mDoorServiceProvider = mDoorServiceProvider;
        assert mDataManagerProvider != null;
        this.mDataManagerProvider = mDataManagerProvider;
    }

    public static MembersInjector<VisitorHelper> create(Provider<DoorAccessApi> mDoorServiceProvider, Provider<PrefsManager> mDataManagerProvider) {
        return new VisitorHelper_MembersInjector(mDoorServiceProvider, mDataManagerProvider);
    }

    @Override
    public void injectMembers(VisitorHelper instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The door service is assigned first, so an exception from the second provider leaves
        // mDataManager unset.
        instance.mDoorService = mDoorServiceProvider.get();
        instance.mDataManager = mDataManagerProvider.get();
    }

    /**
     * Sets only this field and leaves the other unchanged. Unlike injectMembers, it does not
     * null-check instance.
     */
    public static void injectMDoorService(VisitorHelper instance, Provider<DoorAccessApi> mDoorServiceProvider) {
        instance.mDoorService = mDoorServiceProvider.get();
    }

    public static void injectMDataManager(VisitorHelper instance, Provider<PrefsManager> mDataManagerProvider) {
        instance.mDataManager = mDataManagerProvider.get();
    }
}

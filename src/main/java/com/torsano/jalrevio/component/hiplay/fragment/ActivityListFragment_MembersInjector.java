/*
 * Injects an ActivityApi into the activityService field of an ActivityListFragment. The provider
 * is given once to the constructor or to the create factory, then asked again on every
 * injectMembers call. A null fragment is refused first with a NullPointerException.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import com.torsano.jalrevio.api.ActivityApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityListFragment_MembersInjector implements MembersInjector<ActivityListFragment> {
    private final Provider<ActivityApi> activityServiceProvider;

    public ActivityListFragment_MembersInjector(Provider<ActivityApi> activityServiceProvider) {
        // Checked only when the JVM runs with assertions enabled.
        assert activityServiceProvider != null;
        this.activityServiceProvider = activityServiceProvider;
    }

    public static MembersInjector<ActivityListFragment> create(Provider<ActivityApi> activityServiceProvider) {
        return new ActivityListFragment_MembersInjector(activityServiceProvider);
    }

    @Override
    public void injectMembers(ActivityListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.activityService = activityServiceProvider.get();
    }
}

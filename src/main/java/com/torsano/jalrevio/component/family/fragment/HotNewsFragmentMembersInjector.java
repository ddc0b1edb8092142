/*
 * Fills the two injectable fields of a HotNewsFragment from Dagger providers: the PrefsManager
 * goes into settingsStore and the HeadLineApi into newsService. create is a static factory around
 * the constructor, and injectMembers is the only step that touches the fragment.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotNewsFragmentMembersInjector implements MembersInjector<HotNewsFragment> {
    private final Provider<PrefsManager> sessionProvider;

    private final Provider<HeadLineApi> serviceProvider;

    public HotNewsFragmentMembersInjector(Provider<PrefsManager> sessionProvider, Provider<HeadLineApi> serviceProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored without any error here.
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    public static MembersInjector<HotNewsFragment> create(Provider<PrefsManager> sessionProvider,
                                                          Provider<HeadLineApi> serviceProvider) {
        return new HotNewsFragmentMembersInjector(sessionProvider, serviceProvider);
    }

    @Override
    public void injectMembers(HotNewsFragment fragment) {
        // A null fragment fails fast with NullPointerException before either provider is asked for
        // a value.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        fragment.settingsStore = sessionProvider.get();
        fragment.newsService = serviceProvider.get();
    }
}

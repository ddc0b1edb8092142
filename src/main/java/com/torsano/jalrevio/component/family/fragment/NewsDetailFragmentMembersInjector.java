/*
 * Dagger members injector for NewsDetailFragment. It keeps five providers and, in injectMembers,
 * writes one value from each into the fragment's package-visible field of the same name.
 * NewsDetailFragment.initData asks the app component to inject it, and its listeners and requests
 * read these fields afterward.
 */
package com.torsano.jalrevio.component.family.fragment;

import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewsDetailFragmentMembersInjector implements MembersInjector<NewsDetailFragment> {
    private final Provider<HeadLineApi> praiseApi;
    private final Provider<CommentApi> commentApi;
    private final Provider<HouseStore> houseRepository;
    private final Provider<PrefsManager> session;
    private final Provider<CommunityApi> repairApi;

    public NewsDetailFragmentMembersInjector(Provider<HeadLineApi> praiseApi, Provider<CommentApi> commentApi, Provider<HouseStore> houseRepository, Provider<PrefsManager> session, Provider<CommunityApi> repairApi) {
        // These asserts run only when JVM assertions are enabled, so they do not guarantee a null
        // check.
        assert praiseApi != null;
        this.praiseApi = praiseApi;
        assert commentApi != null;
        this.commentApi = commentApi;
        assert houseRepository != null;
        this.houseRepository = houseRepository;
        assert session != null;
        this.session = session;
        assert repairApi != null;
        this.repairApi = repairApi;
    }

    public static MembersInjector<NewsDetailFragment> create(Provider<HeadLineApi> praiseApi, Provider<CommentApi> commentApi, Provider<HouseStore> houseRepository, Provider<PrefsManager> session, Provider<CommunityApi> repairApi) {
        return new NewsDetailFragmentMembersInjector(praiseApi, commentApi, houseRepository, session, repairApi);
    }

    @Override
    public void injectMembers(NewsDetailFragment fragment) {
        // A null target fails with NullPointerException before any provider is called.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        fragment.praiseApi = praiseApi.get();
        fragment.commentApi = commentApi.get();
        fragment.houseRepository = houseRepository.get();
        fragment.session = session.get();
        fragment.repairApi = repairApi.get();
    }
}

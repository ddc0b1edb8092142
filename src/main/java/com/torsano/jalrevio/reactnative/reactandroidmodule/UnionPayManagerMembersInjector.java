/*
 * Dagger members injector that writes one PrefsManager, taken from its provider, into a
 * UnionPayManager's mDataManager field.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.torsano.jalrevio.session.PrefsManager;

public final class UnionPayManagerMembersInjector implements dagger.MembersInjector<UnionPayManager> {
    private final javax.inject.Provider<PrefsManager> dataManagerProvider;

    public UnionPayManagerMembersInjector(javax.inject.Provider<PrefsManager> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static dagger.MembersInjector<UnionPayManager> create(javax.inject.Provider<PrefsManager> dataManagerProvider){
        return new UnionPayManagerMembersInjector(dataManagerProvider);
    }
    @Override
    public void injectMembers(UnionPayManager instance) {
        injectFields(instance);
    }

    /**
     * A null manager raises NullPointerException. Otherwise the provider is asked once per call,
     * so injecting the same manager twice may replace the field with a different object if the
     * provider is unscoped.
     */
    public void injectFields(UnionPayManager instance){
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mDataManager = dataManagerProvider.get();
    }

}

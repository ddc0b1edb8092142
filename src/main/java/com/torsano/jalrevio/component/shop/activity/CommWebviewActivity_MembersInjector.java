/*
 * Fills the two injected fields of CommWebviewActivity from Dagger providers. The providers are
 * kept at construction, through create or directly, and each injection asks each provider once and
 * writes the results into the activity, so the activity must exist before injection.
 */
package com.torsano.jalrevio.component.shop.activity;

import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.session.PrefsManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommWebviewActivity_MembersInjector implements MembersInjector {
    private final Provider<PrefsManager> dataManager;
    private final Provider<HomeAdApi> apiService;

    @Override
    public void injectMembers(Object instance) {
        // The interface is used without a type argument, so any other instance type makes this
        // cast throw ClassCastException.
        injectActivity((CommWebviewActivity) instance);
    }

    public CommWebviewActivity_MembersInjector(Provider<PrefsManager> dataManager,
                                       Provider<HomeAdApi> apiService) {
        assert dataManager != null;
        this.dataManager = dataManager;
        assert apiService != null;
        this.apiService = apiService;
    }

    public static MembersInjector<CommWebviewActivity> create(Provider<PrefsManager> dataManager, Provider<HomeAdApi> apiService) {
        return new CommWebviewActivity_MembersInjector(dataManager, apiService);
    }

    public void injectActivity(CommWebviewActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled by provider type, not by name: the PrefsManager goes to userInfo and
        // the HomeAdApi to apiService.
        instance.userInfo = dataManager.get();
        instance.apiService = apiService.get();
    }
}

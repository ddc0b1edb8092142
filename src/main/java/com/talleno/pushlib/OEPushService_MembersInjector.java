/*
 * Copies one CommandService and one CallService from Dagger providers into an OEPushService's
 * fields. The direct writes work because those fields are package-private and this class shares
 * their package.
 */
package com.talleno.pushlib;

import com.talleno.pushlib.api.CallService;
import com.talleno.pushlib.api.CommandService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OEPushService_MembersInjector implements MembersInjector<OEPushService> {
    private final Provider<CommandService> updateApiProvider;
    private final Provider<CallService> callApiProvider;

    public OEPushService_MembersInjector(Provider<CommandService> updateApiProvider, Provider<CallService> callApiProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider shows up
        // later as an exception in injectMembers.
        assert updateApiProvider != null;
        this.updateApiProvider = updateApiProvider;
        assert callApiProvider != null;
        this.callApiProvider = callApiProvider;
    }

    public static MembersInjector<OEPushService> create(
            Provider<CommandService> updateApiProvider, Provider<CallService> callApiProvider) {
        return new OEPushService_MembersInjector(updateApiProvider, callApiProvider);
    }

    @Override
    public void injectMembers(OEPushService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider again, so whether services share an instance depends on
        // the provider's scope.
        instance.updateApi = updateApiProvider.get();
        instance.callApi = callApiProvider.get();
    }
}

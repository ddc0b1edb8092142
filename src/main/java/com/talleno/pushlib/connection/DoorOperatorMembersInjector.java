/*
 * Dagger members injector that fills DoorOperator's package-private service field from a provider
 * each time injectMembers runs. A null instance raises NullPointerException. The constructor's
 * null check is an assert, so it only runs when assertions are enabled.
 */
package com.talleno.pushlib.connection;

import com.talleno.pushlib.api.DoorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DoorOperatorMembersInjector
        implements MembersInjector<DoorOperator> {
    private final Provider<DoorService> provider;

    public DoorOperatorMembersInjector(Provider<DoorService> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public void injectMembers(DoorOperator instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every injection, so whether operators share one
        // DoorService depends on the provider's scope.
        instance.service = provider.get();
    }

    public static MembersInjector<DoorOperator> create(Provider<DoorService> provider) {
        return new DoorOperatorMembersInjector(provider);
    }
}

/*
 * Dagger members injector that fills PersistentConnection's package-private service field from a
 * provider each time injectMembers runs. The constructor of PersistentConnection calls it before
 * any login, and a null instance raises NullPointerException. The provider null check is an
 * assert, active only with assertions enabled.
 */
package com.talleno.pushlib.connection;

import com.talleno.pushlib.api.DoorService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersistentConnectionMembersInjector
        implements MembersInjector<PersistentConnection> {
    private final Provider<DoorService> provider;

    public PersistentConnectionMembersInjector(Provider<DoorService> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public void injectMembers(PersistentConnection instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection asks the provider again; whether instances share one DoorService depends
        // on the provider's scope.
        instance.service = provider.get();
    }

    public static MembersInjector<PersistentConnection> create(Provider<DoorService> provider) {
        return new PersistentConnectionMembersInjector(provider);
    }
}

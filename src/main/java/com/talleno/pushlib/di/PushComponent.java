/*
 * Builds, once per process, one OkHttpClient and three lazily created Retrofit services, and hands
 * them as Providers to the generated members injectors of the push service, the persistent
 * connection and the door operator. get must run before any inject. The base URLs are fixed when
 * the singleton is first built, so host or switch URL changes made after that are not seen.
 */
package com.talleno.pushlib.di;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;
import com.talleno.pushlib.OEPushService;
import com.talleno.pushlib.OEPushService_MembersInjector;
import com.talleno.pushlib.api.CallService;
import com.talleno.pushlib.api.CommandService;
import com.talleno.pushlib.api.DoorService;
import com.talleno.pushlib.connection.DoorOperator;
import com.talleno.pushlib.connection.DoorOperatorMembersInjector;
import com.talleno.pushlib.connection.PersistentConnection;
import com.talleno.pushlib.connection.PersistentConnectionMembersInjector;
import com.torsano.config.ServiceConfig;
import com.torsano.config.store.ServiceHosts;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * The push library's own injection: builds its three Retrofit services once and fills them into
 * OEPushService, PersistentConnection and DoorOperator through their members injectors.
 */
public class PushComponent {
    /**
     * Created on the first get and never cleared afterwards.
     */
    private static PushComponent component;

    private final Provider<CommandService> commandService;
    private final Provider<CallService> callService;
    private final Provider<DoorService> doorService;

    private PushComponent() {
        // One client is shared by all three services, so they share its 15-second connect and read
        // timeouts and its connection pool.
        final OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
        // Retrofit resolves relative endpoint paths against the base URL, which must end in a
        // slash; for example a dhome host H and module path M give H/M/.
        commandService = new LazyService<>(client,
                ServiceHosts.getDhomeHost() + "/" + ServiceHosts.getDhomeModulePath() + "/", CommandService.class);
        callService = new LazyService<>(client, ServiceConfig.getSwitchAppUrl() + "/visibletalk/", CallService.class);
        doorService = new LazyService<>(client, ServiceConfig.getSwitchAppUrl() + "/", DoorService.class);
    }

    public static synchronized PushComponent get(Context context) {
        if (component == null) {
            component = new PushComponent();
        }
        return component;
    }

    public void inject(OEPushService service) {
        // Passes the providers rather than services, so no Retrofit instance is built until an
        // injector calls get.
        OEPushService_MembersInjector.create(commandService, callService).injectMembers(service);
    }

    public void inject(PersistentConnection connection) {
        PersistentConnectionMembersInjector.create(doorService).injectMembers(connection);
    }

    public void inject(DoorOperator operator) {
        DoorOperatorMembersInjector.create(doorService).injectMembers(operator);
    }

    /**
     * Provider that builds its Retrofit service on the first get and returns the same instance
     * afterwards; get is synchronized so two threads cannot build two.
     */
    private static class LazyService<T> implements Provider<T> {
        private final OkHttpClient client;
        private final String baseUrl;
        private final Class<T> type;
        private T instance;

        LazyService(OkHttpClient client, String baseUrl, Class<T> type) {
            this.client = client;
            this.baseUrl = baseUrl;
            this.type = type;
        }

        @Override
        public synchronized T get() {
            if (instance == null) {
                instance = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(client)
                        .build()
                        .create(type);
            }
            return instance;
        }
    }
}

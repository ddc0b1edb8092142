/*
 * sendRequest treats its two strings as account and password. It passes them, with the current
 * family id, to FamilyApi.switchFamily and turns the event into a Response or a failure code.
 * getApiProvider builds one DefaultApiProvider lazily, and that provider creates its home and
 * config APIs on first request and caches them by interface class.
 */
package example.com.smarthome.gateway2;

import android.content.Context;

import com.zenlavex.homemate.api.FamilyApi;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.family.FamilyManager;

import example.com.smarthome.api.ApiProvider;
import example.com.smarthome.api.BaseGateway;
import example.com.smarthome.api.DefaultApiProvider;
import example.com.smarthome.base.ConfigApi;
import example.com.smarthome.base.HomeApi;
import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.model.ProviderConfig;
import example.com.smarthome.model.Response;

/**
 * Provider 1, the Zenlavex hub: the account login, and the home (HubPresenter) and family (FamilyPresenter) APIs.
 */
public class HubGateway extends BaseGateway {
    /**
     * The provider is created on the first getApiProvider call and reused afterwards. The method
     * is synchronized, so concurrent first calls build only one.
     */
    private ApiProvider provider;

    public HubGateway(Context context, ProviderConfig config) {
        super(context, config);
    }

    /** Logs the hub account in, into its current family. */
    @Override
    public void sendRequest(String account, String password, final ResultCallback<Response> callback) {
        // The family id is read from FamilyManager at call time, so the login lands in whichever
        // family is current then.
        FamilyApi.switchFamily(account, password, FamilyManager.getCurrentFamilyId(), new BaseResultListener() {
            @Override
            public void onResultReturn(BaseEvent event) {
                if (event.isSuccess()) {
                    callback.onSuccess(new Response(1));
                } else {
                    // Failures carry the event's result code and an empty message.
                    callback.onFailed(event.getResult(), "");
                }
            }
        });
    }

    @Override
    public synchronized ApiProvider getApiProvider() {
        if (provider == null) {
            provider = new DefaultApiProvider(getContext()) {
                @Override
                public HomeApi getHomeApi() {
                    // Caching by interface class means repeated getHomeApi calls return the same
                    // HubPresenter rather than a new one each time.
                    HomeApi api = getCachedApi(HomeApi.class);
                    if (api == null) {
                        api = new HubPresenter(getContext());
                        cacheApi(HomeApi.class, api);
                    }
                    return api;
                }

                @Override
                public ConfigApi getConfigApi() {
                    // The same caching is keyed by ConfigApi, so one FamilyPresenter serves all
                    // config calls.
                    ConfigApi api = getCachedApi(ConfigApi.class);
                    if (api == null) {
                        api = new FamilyPresenter(getContext());
                        cacheApi(ConfigApi.class, api);
                    }
                    return api;
                }
            };
        }
        return provider;
    }
}

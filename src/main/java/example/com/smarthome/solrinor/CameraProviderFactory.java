/*
 * Supplies the account and config APIs for the camera gateway. Each getter asks the parent's cache
 * first and builds its object from the context only when nothing is cached under that interface
 * class.
 */
package example.com.smarthome.solrinor;

import android.content.Context;

import example.com.smarthome.base.AccountApi;
import example.com.smarthome.base.ConfigApi;
import example.com.smarthome.api.DefaultApiProvider;
import example.com.smarthome.gateway.GatewayListRepository;
import example.com.smarthome.gateway.GatewayRepository;

public class CameraProviderFactory extends DefaultApiProvider {
    public CameraProviderFactory(Context context) {
        super(context);
    }

    @Override
    public AccountApi getAccountApi() {
        // A new GatewayRepository is built only when the lookup returns null, and it is stored
        // under AccountApi.class so that later calls can find it.
        AccountApi api = getCachedApi(AccountApi.class);
        if (api == null) {
            api = new GatewayRepository(getContext());
            cacheApi(AccountApi.class, api);
        }
        return api;
    }

    @Override
    public ConfigApi getConfigApi() {
        // The config API is backed by GatewayListRepository, with the same lookup, build and store
        // order as the account getter.
        ConfigApi api = getCachedApi(ConfigApi.class);
        if (api == null) {
            api = new GatewayListRepository(getContext());
            cacheApi(ConfigApi.class, api);
        }
        return api;
    }
}

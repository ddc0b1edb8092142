/*
 * Supplies only the device API for the ZLL gateway. It creates one ZllApiImpl on first request and
 * returns that same one afterwards, while account, config and home requests return null.
 */
package example.com.smarthome.zll;

import android.content.Context;

import example.com.smarthome.base.AccountApi;
import example.com.smarthome.base.ConfigApi;
import example.com.smarthome.base.DeviceApi;
import example.com.smarthome.base.HomeApi;
import example.com.smarthome.api.DefaultApiProvider;
import example.com.smarthome.zll.api.ZllApiImpl;

public class GatewayFactory extends DefaultApiProvider {
    private ZllApiImpl zllApi;

    public GatewayFactory(Context context) {
        super(context);
    }

    /**
     * Callers must handle null from this getter and from the config and home getters, because
     * nothing is built or cached for them.
     */
    @Override
    public AccountApi getAccountApi() {
        return null;
    }

    @Override
    public ConfigApi getConfigApi() {
        return null;
    }

    @Override
    public HomeApi getHomeApi() {
        return null;
    }

    @Override
    public DeviceApi getDeviceApi() {
        // The device API is kept in this factory's own field rather than in the parent's cache.
        if (zllApi == null) {
            zllApi = new ZllApiImpl(getContext());
        }
        return zllApi;
    }
}

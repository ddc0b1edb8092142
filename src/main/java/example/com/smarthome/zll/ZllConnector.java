/*
 * Gateway entry for ZLL devices. sendRequest has an empty body and calls neither the base method
 * nor the callback, and getApiProvider lazily creates one GatewayFactory and reuses it.
 */
package example.com.smarthome.zll;

import android.content.Context;

import example.com.smarthome.model.ProviderConfig;
import example.com.smarthome.model.Response;
import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.api.ApiProvider;
import example.com.smarthome.api.BaseGateway;

public class ZllConnector extends BaseGateway {

    GatewayFactory provider;

    public ZllConnector(Context context, ProviderConfig config) {
        super(context, config);
    }

    @Override
    public void sendRequest(String account, String password, ResultCallback<Response> callback) {

    }

    @Override
    public ApiProvider getApiProvider() {
        // Because the factory is built once per connector, its cached ZllApiImpl stays the same
        // across calls.
        if (provider == null) {
            provider = new GatewayFactory(getContext());
        }
        return provider;
    }
}

/*
 * Abstract Gateway base holding the Android Context and provider configuration given at
 * construction; getApiProvider is left unimplemented, so each concrete subclass must supply it.
 */
package example.com.smarthome.api;

import android.content.Context;

import example.com.smarthome.model.ProviderConfig;
import example.com.smarthome.model.Response;
import example.com.smarthome.callback.ResultCallback;

public abstract class BaseGateway implements Gateway {
    private Context context;
    private ProviderConfig request;
    private boolean ready = false;

    /**
     * Both arguments are stored as given, with no null check.
     */
    public BaseGateway(Context context, ProviderConfig request) {
        this.request = request;
        this.context = context;
    }

    @Override
    public void sendRequest(String service, String operation, ResultCallback<Response> callback) {

    }

    public Context getContext() {
        return context;
    }
}

/*
 * Sends a service operation, reporting the Response through a callback, and exposes an
 * ApiProvider.
 */
package example.com.smarthome.api;

import example.com.smarthome.model.Response;
import example.com.smarthome.callback.ResultCallback;

public interface Gateway {

    ApiProvider getApiProvider();
    void sendRequest(String service, String operation, ResultCallback<Response> callback);
}

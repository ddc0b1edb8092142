/*
 * Connects to the camera SDK. sendRequest runs the base request, configures SpUtil, creates an SDK
 * object, starts initialisation with the account name and answers the callback later from the
 * status listener. getApiProvider hands out a CameraProviderFactory for the API objects.
 */
package example.com.smarthome.solrinor;

import android.content.Context;

import com.solrinor.camera.control.ITHKInitSDK;
import com.solrinor.camera.control.ITHKStatus;
import com.solrinor.camera.control.ITHKStatusListener;
import com.solrinor.util.SpUtil;

import example.com.smarthome.R;
import example.com.smarthome.model.ProviderConfig;
import example.com.smarthome.model.Response;
import example.com.smarthome.callback.ResultCallback;
import example.com.smarthome.util.LogUtil;
import example.com.smarthome.api.ApiProvider;
import example.com.smarthome.api.BaseGateway;

public class SolrinorProvider extends BaseGateway {

    /**
     * Holds the factory from the most recent getApiProvider call and stays null until the first
     * call.
     */
    CameraProviderFactory provider = null;

    public SolrinorProvider(Context context, ProviderConfig config) {
        super(context, config);
    }

    @Override
    public void sendRequest(String account, String password, final ResultCallback<Response> callback) {
        super.sendRequest(account, password, callback);
        // SpUtil gets the context before the SDK object is built and initialised.
        SpUtil.config(getContext());
        ITHKInitSDK itMan = new ITHKInitSDK(getContext());
        // Only the account comes from the caller here; the password argument goes only to
        // super.sendRequest.
        itMan.initSDKWithUsername(account, "YOUR_ITHK_PASSWORD");
        // The callback is answered only from this listener. Exactly one of onSuccess or onFailed
        // fires for each status the SDK reports.
        itMan.setITHKInitSDKListener(new ITHKStatusListener() {
            @Override
            public void ithkStatus(int status) {
                LogUtil.logInfo("SolriNor init " + status);
                // 0: initialised, 2: failed with an error code, anything else: failed
                if (status == ITHKStatus.kIS_OK) {
                    // Success is reported with a fixed Response(1).
                    callback.onSuccess(new Response(1));
                } else if (status == ITHKStatus.kIS_ErrorCode) {
                    // Both failure branches go through notifyError, so the callback always sees
                    // code 2 and only the resource message differs between them.
                    notifyError(callback, getString(R.string.error_sdk_init_error_code));
                } else {
                    notifyError(callback, getString(R.string.error_sdk_init_error));
                }
            }
        });
    }

    /**
     * Resolves a string resource through the gateway's context for the failure messages.
     */
    public String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * The failure code is fixed at 2, and the resolved text becomes the callback's message.
     */
    private void notifyError(ResultCallback<Response> callback, String action) {
        callback.onFailed(2, action);
    }

    @Override
    public ApiProvider getApiProvider() {
        // A new factory is built on every call and replaces the one held in provider.
        provider = new CameraProviderFactory(getContext());
        return provider;
    }
}

/*
 * Registers this device for a unit with the switch service and stores the returned account.
 * startRegister2 answers synchronously when it can: false for an empty unitId, and true when
 * SpfUtils already holds client info for the unit. Otherwise it reuses or creates a persisted
 * device id, sends registerAccount on the Rx io scheduler and returns false. The outcome arrives
 * later on the Android main thread through RegisterListener via notifyFinish2, as state 1 with the
 * saved ClientInfo or state 0 with a message.
 */
package com.torsano.visitor.model.service;

import android.text.TextUtils;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.R;
import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.core.DeviceUtils;
import com.torsano.visitor.core.ErrorToastHandler;
import com.torsano.visitor.model.api.RetrofitProvider;
import com.torsano.visitor.model.bean.BaseActionVisitor;
import com.torsano.visitor.model.bean.ClientInfo;
import com.torsano.visitor.model.bean.RegisterResponse;
import com.torsano.visitor.model.c.SpfUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterHelper {
    public interface RegisterListener {
        void onResult(int state, String msg, ClientInfo clientInfo);
    }

    /**
     * The two early returns never call the listener, so a caller must act on the return value:
     * true means an existing registration, and false means either a bad unitId or a pending
     * request.
     */
    public static boolean startRegister2(final String unitId, final String key, final RegisterListener listener) {
        EasyLog.info("RegisterUtils", "startRegister() unitId = " + unitId + ", key = " + key);
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }

        if (SpfUtils.hasClientInfo(unitId)) {
            return true;
        }

        clearRegister(key, listener);

        // The device id is generated once and saved, so later registrations for any unit send the
        // same id.
        String generatedDeviceId = SpfUtils.getGeneratedDeviceId();
        if (TextUtils.isEmpty(generatedDeviceId)) {
            generatedDeviceId = DeviceUtils.generateUuid(ReceiverManager.getContext());
            SpfUtils.saveGeneratedDeviceId(generatedDeviceId);
        }

        // A final copy for the anonymous subscriber, which records it in the ClientInfo.
        final String deviceId = generatedDeviceId;
        RetrofitProvider.getSwitchService().registerAccount(unitId, generatedDeviceId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor<BaseResponse<RegisterResponse>>(ReceiverManager.getContext()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<RegisterResponse> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<RegisterResponse> response) {
                        handleCompleted(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<RegisterResponse> response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(BaseResponse<RegisterResponse> response) {
                        // A null response, or one whose data lacks an account, is routed to
                        // handleFailure instead of being saved.
                        if (response == null) {
                            EasyLog.errorWithTag("RegisterUtils", "onSuccessedCall() response is null.");
                            handleFailure(response);
                        } else {
                            RegisterResponse registerResponse = response.getData();
                            if (registerResponse == null || TextUtils.isEmpty(registerResponse.getAccount())) {
                                EasyLog.errorWithTag("RegisterUtils", "onSuccessedCall() registerResponse is null.");
                                handleFailure(response);
                            } else {
                                EasyLog.info("RegisterUtils", "onSuccessedCall() clientInfo.Name = " +
                                        registerResponse.getAccount() + ", generatedDeviceId = " + deviceId);
                                // The ClientInfo ties the server account name to this unitId and
                                // device id, and it is saved before the listener hears state 1.
                                ClientInfo clientInfo = new ClientInfo();
                                clientInfo.setName(registerResponse.getAccount());

                                clientInfo.setUnitId(unitId);
                                clientInfo.setGeneratedDeviceId(deviceId);
                                SpfUtils.saveClientInfo(clientInfo);

                                notifyFinish2(1, null, clientInfo, listener);
                            }
                        }

                    }

                    public void handleCompleted(BaseResponse<RegisterResponse> t) {
                        EasyLog.errorWithTag("RegisterUtils", "onCompletedCall() enter.");
                    }

                    // The message is the response's desc, or a fixed resource string when the
                    // response is null; a response with no data still yields its own desc.
                    public void handleFailure(BaseResponse<RegisterResponse> response) {
                        EasyLog.errorWithTag("RegisterUtils", "onFailedCall() enter.");
                        String msg = (response == null ? ReceiverManager.getApplication().getString(R.string.error_http_response_null) : response.getDesc());
                        notifyFinish2(0, msg, null, listener);
                    }

                }, new ErrorToastHandler(ReceiverManager.getContext()) {
                    // Stream errors report state 0 with the generic service error.
                    @Override
                    public void showError(Throwable t) {
                        EasyLog.errorWithTag("RegisterUtils", "onError() enter.");
                        String msg = ReceiverManager.getApplication().getString(R.string.msg_service_error);
                        notifyFinish2(0, msg, null, listener);
                    }
                });

        return false;
    }

    public static void clearRegister(String key, RegisterListener listener) {
    }

    public static void reset() {
    }

    /**
     * A null listener only produces an error log, and the result is dropped.
     */
    public static void notifyFinish2(int state, String msg, ClientInfo clientInfo, RegisterListener listener) {
        if (listener == null) {
            EasyLog.errorWithTag("RegisterUtils", "notifyFinish() listener is null.");
            return;
        }

        listener.onResult(state, msg, clientInfo);
    }

}

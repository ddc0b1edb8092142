/*
 * Sends door-opening requests through the injected DoorService and reports each outcome to a
 * DoorCallback. The constructor's component injection must finish before either open method is
 * called, because both methods use the injected service field. Each call builds an OperateDoor
 * body and subscribes to the service call on the RxJava io scheduler. It then maps the response to
 * exactly one callback method, and a thrown error also ends in onFailure.
 */
package com.talleno.pushlib.connection;

import android.content.Context;

import com.talleno.pushlib.api.DoorService;
import com.talleno.pushlib.di.PushComponent;
import com.talleno.pushlib.model.OperateDoor;
import com.torsano.cbase.http.BaseResponse;

import rx.functions.Action1;

public class DoorOperator {

    private Context context;
    /**
     * Package-private so that DoorOperatorMembersInjector can assign it. It stays null until the
     * constructor's inject call runs.
     */
    DoorService service;

    public DoorOperator(Context context) {
        this.context = context;
        PushComponent.get(context).inject(this);
    }

    /**
     * Sets callId, device type 1, open type and xid. The returned Subscription is not kept, so the
     * request cannot be cancelled. Because of observeOn(io), the callbacks run on an io scheduler
     * thread, not the Android main thread.
     */
    public void openDoor(String xid, int operator, String callId, final DoorCallback callback) {
        OperateDoor operateDoor = new OperateDoor();
        operateDoor.setCallId(callId);
        operateDoor.setDeviceType(1);
        operateDoor.setOpenType(operator);
        operateDoor.setXid(xid);
        service.openDoor(operateDoor)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        if (callback != null) {
                            // Code "200" calls onSuccess and "432" calls onForbidden. Any other
                            // code, or a null response, calls onFailure. With a null callback the
                            // result is silently ignored.
                            if (baseResponse != null && "200".equals(baseResponse.getCode())) {
                                callback.onSuccess();
                            } else if (baseResponse != null && "432".equals(baseResponse.getCode())) {
                                callback.onForbidden();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Follows the same flow as openDoor, but sends through service.operateDoor and sets operator
     * and userId instead of device type and open type.
     */
    public void openDoorByUser(String xid, String userid, int operator, String callId,
                               final DoorCallback callback) {
        OperateDoor operateDoor = new OperateDoor();
        operateDoor.setCallId(callId);
        operateDoor.setOperator(operator);
        operateDoor.setUserId(userid);
        operateDoor.setXid(xid);
        service.operateDoor(operateDoor)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        if (callback != null) {
                            if (baseResponse != null && "200".equals(baseResponse.getCode())) {
                                callback.onSuccess();
                            } else if (baseResponse != null && "432".equals(baseResponse.getCode())) {
                                callback.onForbidden();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Each request calls exactly one of these methods, on a background thread.
     */
    public static interface DoorCallback {
        void onSuccess();
        void onFailure();
        void onForbidden();
    }
}

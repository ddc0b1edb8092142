/*
 * Decides whether a visitor may call a room and keeps the list of numbers allowed to call.
 * isEnableCallPhone2 clears that shared list and then picks one of two server lookups. When the
 * device holds a valid phone, it asks whether that phone belongs to the room; otherwise it fetches
 * the room's call settings and refills the list. Both requests run on the Rx io scheduler and
 * deliver on the Android main thread, save an OwnerInfo through SpfUtils on success and report
 * through CallResultListener. isCanAcceptCall returns true only after a fetch has stored at least
 * one number.
 */
package com.torsano.visitor.model.service;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.host.HostManager;
import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.R;
import com.torsano.visitor.core.ErrorToastHandler;
import com.torsano.visitor.model.api.RetrofitProvider;
import com.torsano.visitor.model.bean.BaseActionVisitor;
import com.torsano.visitor.model.bean.OwnerInfo;
import com.torsano.visitor.model.bean.PhoneOwnerInfo;
import com.torsano.visitor.model.c.SpfUtils;
import com.talleno.talkback.settings.SettingsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks whether a visitor call can go ahead. It keeps the current call list that isCanAcceptCall
 * matches incoming numbers against.
 */
public class CallHelper {
    private static final String TAG = CallHelper.class.getSimpleName();
    /**
     * Null until the first isEnableCallPhone2 call; after that it holds six slots, which
     * fetchCallList refills.
     */
    private static volatile String[] mCurCallList = null;
    //用于判断第一次获取当前通话列表是否成功
    private static volatile boolean mInitCallListFlag = true;

    /**
     * state is 1 with an OwnerInfo and a null msg when the call may proceed, or 0 with a message
     * string and a null OwnerInfo when it may not.
     */
    public interface CallResultListener {
        void onResult(int state, String msg, OwnerInfo ownerInfo);
    }

    /**
     * Always returns false; the real answer arrives later through listener, and it never arrives
     * if fetchCallList gets a null body. The lookup code joins roomNo and the device phone, so
     * roomNo "101" with phone "2" gives "1012", and it is built the same way whichever branch
     * runs.
     */
    public static boolean isEnableCallPhone2(final Context context, final String unitId, final String roomNo, TallenoDevice device, final CallResultListener listener) {

        // Resets the call list before each lookup, so isCanAcceptCall rejects every number until
        // the new list arrives.
        initCurCallList();
        String code = roomNo + device.getPhone();
        if (device.isValidPhone()) {
            final String phone = device.getPhone();
            String inputNo = code;
            // inputNo is the same joined code, and it is saved into the OwnerInfo on success.
            queryPhoneOwner(context, unitId, roomNo, phone, inputNo, listener);
        } else {
            fetchCallList(context, device, unitId, code, listener);
        }

        return false;
    }

    private static void queryPhoneOwner(final Context context, final String unitId, final String roomNo, final String phone,
                                        final String inputNo, final CallResultListener listener) {
        // The URL is built in full here from HostManager's default host and handed to
        // UrlApi.fetchPhoneOwnerInfo; telephone, roomno and devType=1 are joined into the query as
        // given.
        String host = HostManager.getDefaultHost() + "/yihao01-ecommunity-api/outapi/switchapi/";
        String url = host + "dhome/query/mobile/exists?telephone=" + phone + "&roomno=" + roomNo + "&devType=1";
        RetrofitProvider.getUrlService().fetchPhoneOwnerInfo(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor<BaseResponse<PhoneOwnerInfo>>(context) {

                    @Override
                    public void onSuccessedCall(BaseResponse<PhoneOwnerInfo> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<PhoneOwnerInfo> response) {
                        handleCompleted(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<PhoneOwnerInfo> response) {
                        handleFailure(response);
                    }

                    // Stores the phone as the owner name, unitId as the device id, and the
                    // server's version and room number, then persists the OwnerInfo before
                    // reporting state 1.
                    public void handleSuccess(BaseResponse<PhoneOwnerInfo> response) {
                        EasyLog.info(TAG, "isEnableCallPhone() onSuccessedCall response: " + response.toJson());
                        PhoneOwnerInfo downloadInfo = response.getData();
                        final OwnerInfo ownerInfo = new OwnerInfo();
                        ownerInfo.setVersion(downloadInfo.getVersion());
                        ownerInfo.setName(phone);
                        ownerInfo.setDeviceId(unitId);
                        ownerInfo.setInputNo(inputNo);
                        ownerInfo.setServerRoomNo(downloadInfo.getRoomNo());
                        SpfUtils.saveOwnerInfo(ownerInfo);
                        notifyResult(1, null, ownerInfo, listener);
                    }

                    public void handleFailure(BaseResponse<PhoneOwnerInfo> response) {
                        EasyLog.errorWithTag(TAG, "isEnableCallPhone() onFailedCall response: " + response.toJson());
                        // Server codes 435 and 440 each map to their own message; any other
                        // failure code gets the generic service error.
                        if ("435".equals(response.getCode())) {
                            notifyResult(0, context.getString(R.string.home_error_no_auth_hourse), null, listener);
                        } else if ("440".equals(response.getCode())) {
                            notifyResult(0, context.getString(R.string.status_code_owner_no_open), null, listener);
                        } else {
                            notifyResult(0, context.getString(R.string.msg_service_error), null, listener);
                        }
                    }

                    // Only logs; it reports nothing to the listener.
                    public void handleCompleted(BaseResponse<PhoneOwnerInfo> response) {
                        EasyLog.info(TAG, "isEnableCallPhone() onCompletedCall response: " + response.toJson());
                    }
                }, new ErrorToastHandler(context) {
                    // Errors raised by the request stream come here and are reported as state 0
                    // with the generic service error.
                    @Override
                    public void showError(Throwable t) {
                        EasyLog.errorWithTag(TAG, "isEnableCallPhone() onError throwable: " + t.getMessage());
                        notifyResult(0, context.getString(R.string.msg_service_error), null, listener);
                    }
                });
    }

    /**
     * A null listener is allowed; the result is then dropped.
     */
    private static void notifyResult(int result, String msg, OwnerInfo ownerInfo, CallResultListener listener) {
        if (listener != null) {
            listener.onResult(result, msg, ownerInfo);
        }
    }

    /**
     * Code 440 and codes containing "200" get their own results from a parsed reply. Any other
     * code, or a JSONException, reports msg_service_error.
     */
    private static void fetchCallList(final Context context, final TallenoDevice device,
                                      final String unitId, final String code, final CallResultListener listener) {
        String host = HostManager.getDefaultHost() + "/yihao01-ecommunity-api/outapi/switchapi/";
        // unitId comes from the device's extra string, and roomCode is the serial, building, unit
        // and room numbers joined with no separator. sipAccount is the name of the ClientInfo
        // saved under that same extra string, so a ClientInfo must exist for it before this call.
        String url = host + "app/visibletalk/call/query?unitId=" + device.getExtraString() + "&roomCode=" + device.getSerial()
                + device.getBuildingNo() + device.getUnitNo() + device.getRoomNo() + "&mac=" + SettingsUtils.getMacAddress(context) +
                "&sipAccount=" + SpfUtils.getClientInfo(device.getExtraString()).getName();
        EasyLog.info(TAG, "getCurrentVersion() url = " + url);
        RetrofitProvider.getUrlService().fetchText(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor<String>(context) {

                    @Override
                    public void onSuccessedCall(String s) {
                        handleSuccess(s);
                    }

                    @Override
                    public void onCompletedCall(String s) {
                        handleCompleted(s);
                    }

                    @Override
                    public void onFailedCall(String s) {
                        handleFailure(s);
                    }

                    public void handleSuccess(String s) {
                        // A null body is skipped without notifying the listener, so the caller
                        // gets no result at all.
                        if (s != null) {
                            JSONObject joContent = null;
                            try {
                                EasyLog.info(TAG, "getCurrentVersion(), onSuccessedCall response = " + s);
                                joContent = new JSONObject(s);
                                String resultCode = joContent.getString("code");

                                // 440 is tested first, and the 200 test matches a substring, so
                                // codes such as "200" and "2001" both take the success branch.
                                if ("440".equals(resultCode)) {
                                    notifyResult(0, context.getString(R.string.visalintercom_no_door_number), null, listener);
                                } else if (resultCode.contains("200")) {
                                    // Values already written to SpfUtils or SettingsUtils stay
                                    // saved if a later key such as callList is missing and the
                                    // JSONException path runs.
                                    JSONObject jsonDataObj = joContent.getJSONObject("data");
                                    String firstCallStr = jsonDataObj.getString("firstCall");
                                    SpfUtils.saveFirstCall(firstCallStr);
                                    int isCall = jsonDataObj.getInt("isCall");
                                    SettingsUtils.setIsCall(context, String.valueOf(isCall));
                                    String callId = jsonDataObj.getString("callId");
                                    // An empty callId leaves the previously saved one in place.
                                    if (!TextUtils.isEmpty(callId)) {
                                        SettingsUtils.setCurCallId(context, callId);
                                    }

                                    EasyLog.info(TAG, "getCurrentVersion() firstCall = " + firstCallStr
                                            + ", isCall = " + isCall + ", callId = " + callId);


                                    JSONArray jsonCallListArray = jsonDataObj.getJSONArray("callList");
                                    int index = 0;
                                    EasyLog.info(TAG, "getCurrentVersion() callList size:"
                                            + jsonCallListArray.length());
                                    // Only lists of 1 to 6 entries are copied, matching the six
                                    // slots. An empty or longer list leaves every slot empty and
                                    // the flag true, so isCanAcceptCall rejects every number while
                                    // the call itself may still be allowed below.
                                    if (jsonCallListArray.length() > 0 && jsonCallListArray.length() <= 6) {
                                        for (index = 0; index < jsonCallListArray.length(); index++) {
                                            mCurCallList[index] = (String) jsonCallListArray.get(index);
                                            EasyLog.info(TAG, "getCurrentVersion() mCurCallList[" +
                                                    index + "]:" + mCurCallList[index]);
                                            // Set once an entry is stored, which lets
                                            // isCanAcceptCall compare numbers.
                                            mInitCallListFlag = false;
                                        }
                                    }
                                    // isCall 3 denies the call even when a call list was stored;
                                    // any other value saves an OwnerInfo named after firstCall and
                                    // allows the call.
                                    if (3 == isCall) {
                                        notifyResult(0, context.getString(R.string.status_code_owner_no_open), null, listener);
                                    } else {
                                        OwnerInfo ownerInfo = new OwnerInfo();
                                        ownerInfo.setDeviceId(unitId);
                                        ownerInfo.setInputNo(code);
                                        ownerInfo.setName(firstCallStr);

                                        SpfUtils.saveOwnerInfo(ownerInfo);
                                        notifyResult(1, null, ownerInfo, listener);
                                    }
                                } else {
                                    notifyResult(0, context.getString(R.string.msg_service_error), null, listener);
                                }
                            } catch (JSONException e) {
                                EasyLog.errorWithTag(TAG, "getCurrentVersion() JSONException occured.");
                                notifyResult(0, context.getString(R.string.msg_service_error), null, listener);
                            }
                        }

                    }

                    public void handleCompleted(String s) {
                        EasyLog.errorWithTag(TAG, "getCurrentVersion() onCompletedCall: " + s);
                    }

                    // Reports state 0 with the generic service error for any failed response.
                    public void handleFailure(String s) {
                        EasyLog.errorWithTag(TAG, "getCurrentVersion() onFailedCall.");
                        notifyResult(0, context.getString(R.string.msg_service_error), null, listener);
                    }

                }, new ErrorToastHandler(context) {
                    @Override
                    public void showError(Throwable t) {
                        EasyLog.errorWithTag(TAG, "getCurrentVersion() onError: " + t.getMessage());
                        notifyResult(0, context.getString(R.string.msg_service_error), null, listener);
                    }
                });
    }


    /**
     * Matches phoneNum exactly, case included, against the stored slots. It returns false while
     * the flag is still true, that is, before any fetch has stored an entry or after the next
     * reset. For example, with slots "1001" and "1002", "1002" returns true and "1003" returns
     * false.
     */
    public static boolean isCanAcceptCall(String phoneNum) {

        EasyLog.info(TAG, "isCanAcceptCall() phoneNum = " + phoneNum + ", mInitCallListFlag = " + mInitCallListFlag);
        boolean resFlag = false;
        if (!mInitCallListFlag) {
            for (String tempStr : mCurCallList) {
                EasyLog.info(TAG, "isCanAcceptCall() tempStr:" + tempStr);
                if (phoneNum.equals(tempStr)) {
                    resFlag = true;
                    break;
                }
            }
        }

        EasyLog.info(TAG, "isCanAcceptCall() resFlag:" + resFlag);
        return resFlag;
    }

    /**
     * Replaces the array instead of clearing it, fills all six slots with empty strings and sets
     * the flag back to true, so numbers from a previous lookup stop matching at once.
     */
    private static void initCurCallList() {
        EasyLog.info(TAG, "initCurCallList() enter.");
        mCurCallList = new String[6];
        for (int i = 0; i < 6; i++) {
            mCurCallList[i] = null;
            mCurCallList[i] = new String();
        }

        mInitCallListFlag = true;
    }
}

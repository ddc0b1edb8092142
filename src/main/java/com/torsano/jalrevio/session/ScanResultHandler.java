/*
 * Routes a scanned code string. classifyScanCode picks a case number from the code's prefix,
 * length and substrings, and handleScanResult switches on that number to open a screen, show a
 * hint dialog or call a backend service. Cases that need a session run the check helpers first;
 * each returns true once it has handled the scan itself, so an && chain stops at the first failing
 * check. Outcomes go to ScanCallback.onScanResult: -1 for an unrecognized code or missing shop id,
 * 1 after moving on, 2 for a refusal, cancel or failure, and 3 from the device-info and red-packet
 * paths. Service calls run on the Rx io scheduler and deliver on the Android main thread, where
 * their dialogs and toasts appear.
 */
package com.torsano.jalrevio.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.QrCodeApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.lottery.activity.LotteryDetailActivity;
import com.torsano.jalrevio.component.main.activity.BindTvBoxActivity;
import com.torsano.jalrevio.component.main.activity.DeviceInfoActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.main.activity.ScanUrlActivity;
import com.torsano.jalrevio.component.parklock.activity.NewCarLockControlActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ChinaComResponse;
import com.torsano.jalrevio.models.MediaRedPack;
import com.torsano.jalrevio.models.UnionPayQrModel;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.models.request.ChinaComPayQrRequest;
import com.torsano.jalrevio.models.request.MerchantRequest;
import com.torsano.jalrevio.models.request.ScanQrCodeRequest;
import com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ChinaComActivity;
import com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ZenlavexSmartHomeActivity;
import com.torsano.visitor.services.ActivityNavigator;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanResultHandler {

    /**
     * Only way to get an instance. The private constructor injects the API fields through the app
     * component, so they are set before any handler runs.
     */
    public static ScanResultHandler create2() {
        return new ScanResultHandler();
    }

    private ScanResultHandler() {
        App.getAppComponent().inject(this);
    }

    /**
     * Used by handleMediaRedPack for scanRedPacket and by handleSellerRecord for validateCoupon.
     */
    @Inject
    RedPacketApi merchantApi;

    @Inject
    CommunityApi commerceApi;

    /**
     * Used by handleChinaComPay for checkQrCode.
     */
    @Inject
    QrCodeApi chinaComApi;

    /**
     * Used by handleUnionPayQr for scanQrCodeCheckOrder.
     */
    @Inject
    WalletApi qrCodeApi;

    /**
     * Called either synchronously inside handleScanResult, or later on the main thread when a
     * dialog button, cancel or service result arrives.
     */
    public interface ScanCallback {
        void onScanResult(int result);
    }

    public void handleScanResult(final Context context, final String code, final ScanCallback callback) {

        // Each case number here must match a value classifyScanCode returns, so a new kind of code
        // needs changes in both places.
        switch(classifyScanCode(code)) {
            case -1:
                callback.onScanResult(-1);
                break;
            case 1: {
                WebviewEntity webviewEntity = new WebviewEntity();
                Intent in = null;
                webviewEntity.setTitle(null);
                webviewEntity.setUrl(code);
                in = new Intent(context, ScanUrlActivity.class);
                in.putExtra("comm_key", webviewEntity);
                // FLAG_ACTIVITY_NEW_TASK lets this start work when context is not an Activity,
                // such as an application context.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
                break;
            }
            case 2:
                if (!checkLogin(context, callback)) {
                    // Function 1050 gates this case. Without it, the dialog has only the
                    // scanner_btn_known button, set as the negative button, so pressing it or
                    // cancelling reports 2.
                    if (!FunctionPermissionManager.isFunctionPermitted((short) 1050)) {
                        showHintDialogThenStart(
                                context,
                                R.string.scanner_hint_no_open_smarthome,
                                null,
                                null,
                                R.string.scanner_btn_known, callback
                        );
                    } else {
                        // The positive listener starts the target activity and reports 1; the
                        // negative button or a cancel reports 2 through showHintDialog.
                        showHintDialog(
                                context,
                                R.string.scanner_hint_smart_home,
                                R.string.scanner_btn_goto,
                                R.string.scanner_btn_cancel, callback,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(context, ZenlavexSmartHomeActivity.class);
                                        context.startActivity(in);
                                        callback.onScanResult(1);
                                    }
                                }
                        );
                    }
                }
                break;
            case 3:
                // Order of the short-circuit: a user who is not logged in gets the login screen
                // and 2, and the function check is skipped. A logged-in user without function 1039
                // gets the hint dialog. Otherwise the lock screen opens and 1 is reported at once.
                if (!checkLogin(context, callback) && !checkFunctionOpen(context, (short) 1039, R.string.scanner_hint_no_open_carlock, callback)) {
                    Intent in = new Intent(context, NewCarLockControlActivity.class);
                    context.startActivity(in);
                    callback.onScanResult(1);
                }
                break;
            case 4:
                // Every numeric code except the 12-digit form starting "016" lands here and is
                // sent for coupon validation.
                if (!checkLogin(context, callback)) {
                    handleSellerRecord(context, code, callback);
                }
                break;
            case 5:
                // The checks run as login, then function 1042, then house binding. A logged-in
                // user who has the function but no bound house gets the registration dialog
                // instead of the security hint.
                if (!checkLogin(context, callback)
                        && !checkFunctionOpen(context, (short) 1042, R.string.scanner_hint_no_open_security, callback)
                        && !checkHouseBound(context, callback)) {
                    showHintDialogThenStart(
                            context,
                            R.string.scanner_hint_security,
                            R.string.scanner_btn_goto,
                            new Intent(context, HomeSecurityActivity.class),
                            R.string.scanner_btn_cancel, callback
                    );
                }
                break;
            case 6:
                // No login check: the home screen opens and 1 is reported straight away.
                ActivityNavigator.launchHome(context);
                callback.onScanResult(1);
                break;
            case 7:
                if (!checkLogin(context, callback)) {
                    handleUnionPayQr(context, code, callback);
                }
                break;
            case 8:
                // No login check here; the service response decides whether 1 or 2 is reported.
                handleChinaComPay(context, code, callback);
                break;
            case 9: {
                Intent in = new Intent(context, CouponShopDetailActivity.class);
                PrefsManager appStorage = ServiceModule2.getAppStorage(context);
                // the JSON payload follows a 17-character prefix
                String substring = code.substring(17, code.length());
                String shopId = null;
                try {
                    JSONObject jsonObject = new JSONObject(substring);
                    if (jsonObject.has("shopId")) {
                        shopId = jsonObject.getString("shopId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Bad JSON or a missing shopId reports -1 and opens nothing. Otherwise 1 is
                // reported before the shop screen starts with the stored coordinates and the
                // fromScan flag.
                if (shopId == null) {
                    callback.onScanResult(-1);
                    break;
                } else {
                    callback.onScanResult(1);
                }
                in.putExtra("defaultLat", appStorage.getLat());
                in.putExtra("defaultLng", appStorage.getLng());
                in.putExtra("shopId", shopId);
                in.putExtra("fromScan", true);
                context.startActivity(in);
                break;
            }
            case 10:
                handleMediaRedPack(context, code, callback);
                break;
            case 11:
                // Reports 3 before starting, and passes the whole raw code as deviceCode.
                callback.onScanResult(3);
                Intent deviceIntent = new Intent(context, DeviceInfoActivity.class);
                deviceIntent.putExtra("deviceCode", code);
                context.startActivity(deviceIntent);
                break;
            case 12:
                if (!checkLogin(context, callback)) {
                    // Gated by the navigation switch 3000 through isNavigationOpen, so the
                    // function permission set is not consulted here.
                    if (!FunctionPermissionManager.isNavigationOpen((short) 3000)) {
                        showHintDialogThenStart(
                                context,
                                R.string.scanner_hint_no_open_smarthome_feebi,
                                null,
                                null,
                                R.string.scanner_btn_known, callback
                        );
                    } else {
                        showHintDialog(
                                context,
                                R.string.scanner_hint_smart_home_feebi,
                                R.string.scanner_btn_goto,
                                R.string.scanner_btn_cancel, callback,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens MainActivity on its "social" page rather than a
                                        // separate activity.
                                        MainActivity.startPage(context, "social");
                                        callback.onScanResult(1);
                                    }
                                }
                        );
                    }
                }
                break;
            case 13:
                // The context must be an Activity or this cast throws ClassCastException. The
                // callback reports 1 only when the house check passes, and 2 otherwise.
                if (OEHelper.hasAuthHouse((Activity) context, R.string.family_not_control) == Const.HouseStatus.OWN) {
                    callback.onScanResult(1);
                    context.startActivity(new Intent(context, BindTvBoxActivity.class).putExtra("data", code));
                } else {
                    callback.onScanResult(2);
                }
                break;
        }
    }

    /**
     * Only the part after the first "?" is read, with no URL decoding. For example
     * "x?unitId=5&mediaType=2" gives {unitId=5, mediaType=2}. A parameter without "=" maps to an
     * empty string. "a=b=c" maps a to "b".
     */
    private HashMap<String, String> parseQueryParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        String[] urlStrs = url.split("\\?");
        if (urlStrs.length > 1) {
            String[] parameters = urlStrs[1].split("&");
            for (String parameter : parameters) {
                // split drops trailing empty strings, so "a=" also maps a to "", while "=x" keeps
                // a leading empty piece and maps the empty key to "x".
                String[] keyValue = parameter.split("=");
                params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }

        return params;
    }

    private void handleMediaRedPack(Context context,String code,ScanCallback callback){
        PrefsManager appStorage = ServiceModule2.getAppStorage(context);
        // For a code ending "?unitId=5&mediaType=2", the request gets roomId "5" and mediaType
        // "2"; any absent key gives null.
        HashMap<String, String> params = parseQueryParams(code);
        String roomId = params.get("unitId");
        String mediaType = params.get("mediaType");
        String xid = params.get("xid");
        MerchantRequest merchantRequest = new MerchantRequest(xid,roomId,mediaType);
        // The stored session xid replaces whatever xid the code carried.
        merchantRequest.setXid(appStorage.getXid());
        // The progress dialog opened here is closed on each of the success, failure and error
        // paths below.
        ProgressDlgHelper.openDialog(context);
        merchantApi.scanRedPacket(merchantRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<MediaRedPack>>(context) {
                    @Override
                    public void onFailedCall(BaseResponse<MediaRedPack> value) {
                        // handleFailure still runs the base class handling through
                        // super.onFailedCall before reporting 2.
                        handleFailure(value);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<MediaRedPack> value) {
                        handleSuccess(value);
                    }

                    public void handleSuccess(BaseResponse<MediaRedPack> value) {
                        MediaRedPack redPack = value.getData();
                        // Result 0 opens the lottery detail for the returned red id; any other
                        // result shows the server's desc as a toast. In both cases the dialog then
                        // closes and 3 is reported.
                        switch (redPack.getResult()) {
                            case 0:
                                MediaRedPack.MediaRedDetail redDetail = redPack.getRedDetail();
                                Intent intent = new Intent(context, LotteryDetailActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("list_type", 6)
                                        .putExtra("redId", redDetail.getRed_id())
                                        .putExtra("NEED_LOCATION",true);
                                context.startActivity(intent);
                                break;
                            default:
                                ScreenUtils.showToast(context, redPack.getDesc());
                                break;
                        }
                        ProgressDlgHelper.closeDialog();
                        callback.onScanResult(3);

                    }

                    public void handleFailure(BaseResponse<MediaRedPack> value) {
                        super.onFailedCall(value);
                        callback.onScanResult(2);
                        ProgressDlgHelper.closeDialog();

                    }
                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the stack trace is printed, 2
                        // is reported and the dialog closes.
                        super.onError(e);
                        e.printStackTrace();
                        callback.onScanResult(2);
                        ProgressDlgHelper.closeDialog();

                    }
                });


    }

    /**
     * Supplies showHintDialog with a positive listener that reports 1 and then starts intent. When
     * scanner_btn_goto is null no positive button is added, so intent may be null and is never
     * started.
     */
    private void showHintDialogThenStart(Context context, int scanner_hint_hint, Integer scanner_btn_goto, Intent intent, Integer scanner_btn_cancel, ScanCallback callback) {
        showHintDialog(
                context,
                scanner_hint_hint,
                scanner_btn_goto,
                scanner_btn_cancel, callback,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onScanResult(1);
                        context.startActivity(intent);
                    }
                }
        );
    }

    /**
     * A null scanner_btn_goto or scanner_btn_cancel omits that button. The dialog stays
     * cancelable, so back or an outside tap reaches callback through the cancel listener.
     */
    private void showHintDialog(Context context, int scanner_hint_hint, Integer scanner_btn_goto, Integer scanner_btn_cancel, ScanCallback callback, DialogInterface.OnClickListener clickGoto) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(R.string.scanner_hint_title)
                .setMessage(scanner_hint_hint);
        if (scanner_btn_goto != null) {
            builder.setPositiveButton(scanner_btn_goto, clickGoto);
        }
        if (scanner_btn_cancel != null) {
            builder.setNegativeButton(scanner_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reports 2 for the negative button; a button dismissal does not fire the
                    // cancel listener below, so 2 is reported once.
                    callback.onScanResult(2);
                    dialog.dismiss();
                }
            });
        }
        AlertDialog dialog = builder.create();
        // The cancel listener fires only for back or an outside tap, not after a button click.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onScanResult(2);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void handleSellerRecord(final Context context, final String code, final ScanCallback callback) {
        PrefsManager appStorage = ServiceModule2.getAppStorage(context);
        ProgressDlgHelper.openDialog(context);
        // validateCoupon receives the session xid, the raw scanned code and the fixed value 1.
        merchantApi.validateCoupon(appStorage.getXid(), code, 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<String>>(context) {
                    @Override
                    public void onFailedCall(BaseResponse<String> value) {
                        handleFailure(value);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<String> value) {
                        handleSuccess(value);
                    }

                    public void handleSuccess(BaseResponse<String> value) {

                        // On success the server's desc is shown as a toast, the dialog closes and
                        // 1 is reported. Then a web page opens at ServiceConfig.getAdActivityUrl()
                        // followed by scanCodeList.html, with the session xid as its query.
                        ScreenUtils.showToast(context, value.getDesc());
                        ProgressDlgHelper.closeDialog();
                        callback.onScanResult(1);

                        PrefsManager appStorage = ServiceModule2.getAppStorage(context);
                        WebviewEntity webviewEntity = new WebviewEntity();
                        webviewEntity.setTitle(context.getString(R.string.seller_record_title));
                        webviewEntity.setUrl(
                                ServiceConfig.getAdActivityUrl() + "scanCodeList.html?xid=" + appStorage.getXid()
                        );
                        Intent in = new Intent(context, CommWebviewActivity.class);
                        in.putExtra("comm_key", webviewEntity);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(in);


                    }

                    public void handleFailure(BaseResponse<String> value) {
                        super.onFailedCall(value);
                        callback.onScanResult(2);
                        ProgressDlgHelper.closeDialog();

                    }
                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onScanResult(2);
                        ProgressDlgHelper.closeDialog();

                    }
                });
    }

    private void handleUnionPayQr(final Context context, String code, final ScanCallback callback) {
        PrefsManager appStorage = ServiceModule2.getAppStorage(context);
        ScanQrCodeRequest scanQrCodeRequest = new ScanQrCodeRequest();
        scanQrCodeRequest.setXid(appStorage.getXid());
        scanQrCodeRequest.setQrCode(code);
        // Unlike the other service paths, no progress dialog is opened here.
        qrCodeApi.scanQrCodeCheckOrder(scanQrCodeRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<UnionPayQrModel>>(context) {
                    @Override
                    public void onFailedCall(BaseResponse<UnionPayQrModel> value) {
                        handleFailure(value);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<UnionPayQrModel> value) {
                        handleSuccess(value);
                    }

                    public void handleSuccess(BaseResponse<UnionPayQrModel> value) {
                        // Non-null data starts BankCardActivity, with its fields copied into
                        // extras and isScanPay set to true, and 1 is reported after the start.
                        if (value.getData() != null) {
                            Intent in = new Intent(context, BankCardActivity.class);
                            in.putExtra("isScanPay", true);
                            in.putExtra("qrCode", value.getData().getQrCode());
                            in.putExtra("mchntNm", value.getData().getMchntNm());
                            in.putExtra("mchntCd", value.getData().getMchntCd());
                            in.putExtra("payeeInfo", value.getData().getPayeeInfo());
                            in.putExtra("transSeq", value.getData().getTransSeq());
                            in.putExtra("orderId", value.getData().getOrderId());
                            in.putExtra("amount", value.getData().getAmount());
                            context.startActivity(in);
                            callback.onScanResult(1);
                        }
                    }

                    public void handleFailure(BaseResponse<UnionPayQrModel> value) {
                        super.onFailedCall(value);
                        callback.onScanResult(2);
                    }
                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.onScanResult(2);
                    }
                });
    }

    private void handleChinaComPay(final Context context, final String code, final ScanCallback callback) {
        PrefsManager appStorage = ServiceModule2.getAppStorage(context);
        ChinaComPayQrRequest request = new ChinaComPayQrRequest();
        request.setXid(appStorage.getXid());
        request.setQrcodeInfo(code);
        chinaComApi.checkQrCode(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ChinaComResponse>>(context) {
                    @Override
                    public void onFailedCall(BaseResponse<ChinaComResponse> value) {
                        handleFailure(value);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<ChinaComResponse> value) {
                        handleSuccess(value);
                    }

                    public void handleSuccess(BaseResponse<ChinaComResponse> value) {
                        ChinaComResponse chinaComResponse = value.getData();
                        // Requires non-null data with a non-empty list. The whole response is
                        // serialized with Gson into key_cosumecardjsonstr, key_page is set to
                        // "chinaComPay", and 1 is reported; otherwise a fixed toast is shown and 2
                        // is reported.
                        if (chinaComResponse != null && chinaComResponse.getList() != null && !chinaComResponse.getList().isEmpty()) {
                            Intent in = new Intent(context, ChinaComActivity.class);
                            in.putExtra("key_page", "chinaComPay");
                            Gson gson = new GsonBuilder().create();
                            in.putExtra("key_cosumecardjsonstr", gson.toJson(chinaComResponse));
                            context.startActivity(in);
                            callback.onScanResult(1);
                        } else {
                            ScreenUtils.showToast(getContext(), "该商家尚未开通消费卡，无法收款");
                            callback.onScanResult(2);
                        }
                    }

                    public void handleFailure(BaseResponse<ChinaComResponse> value) {
                        super.onFailedCall(value);
                        callback.onScanResult(2);
                    }
                }, new ThrowableAction(context) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                        callback.onScanResult(2);
                    }
                });
    }

    /**
     * Returns true after showing a dialog whose positive button reports 1 and opens
     * AuthSelectAddrActivity, and whose cancel reports 2.
     */
    private boolean checkHouseBound(Context context, ScanCallback callback) {
        boolean intercepted = false;
        if (!isHouseBound(context)) {
            Intent in = new Intent(context, AuthSelectAddrActivity.class);
            showHintDialogThenStart(
                    context,
                    R.string.scanner_hint_no_house,
                    R.string.scanner_btn_register,
                    in,
                    R.string.scanner_btn_cancel, callback
            );
            intercepted = true;
        }
        return intercepted;
    }
    /**
     * Returns true when the function is not permitted. The dialog has only the scanner_btn_known
     * button, so any way of closing it reports 2.
     */
    private boolean checkFunctionOpen(Context context, short functionId, int hintMessage, ScanCallback callback) {
        boolean intercepted = false;
        if (!FunctionPermissionManager.isFunctionPermitted(functionId)) {
            showHintDialogThenStart(context, hintMessage, null, null, R.string.scanner_btn_known, callback);
            intercepted = true;
        }
        return intercepted;
    }
    /**
     * Returns true after opening LogonActivity and reporting 2 when the stored session is not
     * logged in. No dialog is shown.
     */
    private boolean checkLogin(Context context, ScanCallback callback) {
        boolean intercepted = false;
        if (!ServiceModule2.getAppStorage(context).isLogined()) {
            Intent in = new Intent(context, LogonActivity.class);
            context.startActivity(in);
            callback.onScanResult(2);
            intercepted = true;
        }
        return intercepted;
    }

    /**
     * A house counts as bound when the house DAO does not report the stored unit id as missing.
     */
    public boolean isHouseBound(Context context) {
        return !DaoModule.provideHouseDao(context).isMissing(ServiceModule2.getAppStorage(context).getUnitId(), false);
    }

    // Maps a scanned code to the handler case of handleScanResult; -1 when unrecognized.
    public int classifyScanCode(String code) {
        if (code != null) {
            // HTTP codes are settled inside this block, and the first match wins: a matched host
            // or path gives 2, 6, 10 or 11, and any other URL gives 1, so none of them reaches the
            // checks below.
            if (code.startsWith("http") || code.startsWith("https")) {
                if (code.contains("www.zenlavex.com") && code.contains("id=")) {
                    return 2;
                } else if (code.contains("statics.0easy.com/statics/visitor/appDownloadVisitor.html")) {
                    return 6;
                } else if (code.startsWith("https://sapp.0easy.com/yihao01-app-api/help/tuiguang.html") && code.contains("mediaType")) {
                    return 10;
                } else if (code.startsWith("http://www.0easy.com/device/getInfo")) {
                    return 11;
                } else {
                    return 1;
                }
            }
            if (ScreenUtils.isNumeric(code)) {
                // Example: "016123456789" gives 3, while "016123" or "123456789012" gives 4.
                if (code.startsWith("016") && code.length() == 12) {
                    return 3;
                }
                return 4;
            }
            // The rest are substring tests in this order, so the first match wins; a code
            // containing both "MI_" and "GT" with "pass" gives 8.
            if (code.contains("code") && code.contains("sn") && code.contains("mcode")) {
                return 5;
            }
            if (code.contains("MI_")) {
                return 8;
            }
            if (code.contains("GT") && code.contains("pass")) {
                return 12;
            }
            if (code.contains("OperateCode")) {
                return 13;
            }
        }
        return -1;
    }
}

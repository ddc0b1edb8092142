/*
 * Starts a merchant video call. With an xid, it sends the xid and numeric shop id to the talkback
 * API off the main thread, then on the main thread either opens the out-call activity, asks first
 * when not on Wi-Fi, or handles the server's failure code. Without an xid it opens a logon screen
 * instead. startOutCallActivity builds the extra for both the success path and the "614" failure
 * path, and handleFailCase sends the other codes to popUpDialog or a toast.
 */
package com.torsano.commerce.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.commerce.R;
import com.torsano.commerce.utils.TalkbackUtils;
import com.torsano.commerce.models.MerchantResponse;
import com.torsano.commerce.models.request.MerchantVideoUserIdRequest;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.talleno.talkback.utils.NetworkUtil;

public class MerchantVideoHelper {

    /**
     * phoneNumber, shopName and shopLogo are not sent to the server; they are only carried to the
     * call screen, the dial dialog and the log.
     */
    public static void startMerchantVideo(final android.content.Context context,String xid, String phoneNumber,
                                           String shopId, String shopName, String shopLogo) {
        EasyLog.info("Double_ShopVideoHelper", "startMerchantVideo() enter, phoneNumber = "+phoneNumber
                +", shopName = "+shopName
                +", shopLogo = " +shopLogo);
            // An empty or null xid means no request can be made, so an explicit logon action
            // limited to a single package is started and the method returns; the new-task flag
            // lets a non-activity context start it.
            if (TextUtils.isEmpty(xid)) {
            EasyLog.errorWithTag("Double_ShopVideoHelper", "getMerchantVideoUserId() xid is empty.");
            Intent intent = new Intent("com.dycommunity.android.action.logon");
            intent.setPackage("com.xiaoqu.dongying");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        if (context == null) {
            EasyLog.errorWithTag("Double_ShopVideoHelper", "startMerchantVideo() context is null.");
            return;
        }

        // shopId must be a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException before any request is sent; for example "1024" becomes 1024 in the
        // request.
        int intShopId = Integer.valueOf(shopId);
        EasyLog.info("Double_ShopVideoHelper", "startMerchantVideo() enter, xid = "+ xid +", shopId = "+ intShopId);
        // The request runs on the io scheduler and results are observed on the Android main
        // thread, so the callbacks below can show dialogs and start activities directly. The three
        // overridden callbacks only forward to the handle methods, which log the response and act
        // on it.
        TalkbackUtils.getApi(context)
                .getMerchantVideoUserId(new MerchantVideoUserIdRequest(xid, intShopId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction<BaseResponse<MerchantResponse>>(context) {
                    @Override
                    public void onSuccessedCall(BaseResponse<MerchantResponse> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<MerchantResponse> response) {
                        handleFailed(response);
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<MerchantResponse> response) {
                        handleCompleted(response);
                    }

                    public void handleSuccess(final BaseResponse<MerchantResponse> response) {
                        EasyLog.info("Double_ShopVideoHelper", "startMerchantVideo() onSuccessedCall response = " + response.toJson());

                        // On Wi-Fi the call screen opens at once; otherwise a dialog warning about
                        // the missing Wi-Fi lets the user continue, which opens the same screen,
                        // or cancel.
                        boolean isWifiConnected = NetworkUtil.isWifiConnected(context);
                        if (isWifiConnected) {
                            startOutCallActivity(context, response, phoneNumber, shopName,
                                    shopLogo);
                        } else {
                            new AlertDialog.Builder(context)
                                    .setMessage(context.getString(R.string.merchant_info_tip_no_wifi))
                                    .setPositiveButton(context.getString(R.string.merchant_info_tip_go_on), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            startOutCallActivity(context, response, phoneNumber, shopName,
                                                    shopLogo);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(context.getString(R.string.merchant_info_tip_cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On cancel, when the response carries data, the service
                                            // is told to hang up, using the call id from this
                                            // response, so the call the server set up is ended.
                                            if (response.getData() != null) {
                                                TalkbackUtils.notifyServiceHangUp(context,
                                                        TalkbackUtils.getApi(context),
                                                        response.getData().getCallId(), 1,
                                                        null);
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }

                    // In the failure path the response code, not the callback itself, decides in
                    // handleFailCase between a dialog, the call screen or a toast.
                    public void handleFailed(BaseResponse<MerchantResponse> response) {
                        EasyLog.errorWithTag("Double_ShopVideoHelper", "startMerchantVideo() onFailedCall response = " + response.toJson());

                        handleFailCase(context, response, phoneNumber, shopName, shopLogo);
                    }

                    public void handleCompleted(BaseResponse<MerchantResponse> response) {
                        EasyLog.info("Double_ShopVideoHelper", "startMerchantVideo() onCompletedCall response = " + response.toJson());
                    }
                }, new CThrowableAction(context) {
                    // Runs when the request itself throws rather than returning a failure
                    // response; the user sees only the no-network toast and no call state is
                    // touched.
                    @Override
                    public void onError(Throwable error) {
                        EasyLog.errorWithTag("Double_ShopVideoHelper", "startMerchantVideo() onError.");
                        ScreenUtils.showToast(context, context.getString(R.string.merchant_info_tip_no_net));
                    }
                });
    }

    /**
     * Copies the caller's seller name, phone and icon onto the response data, marks the seller
     * online only when the code is exactly "200", and starts the out-call activity with the object
     * under the "seller_outcall" extra. A "614" failure routed here from handleFailCase is
     * therefore shown as offline. The response's data object is modified in place.
     */
    private static void startOutCallActivity(android.content.Context context,
                                              BaseResponse<MerchantResponse> response,
                                              String phoneNumber, String sellerName,
                                              String iconUrl) {
        EasyLog.info("Double_ShopVideoHelper", "startOutCallActivity() enter.");

        if (response == null) {
            EasyLog.errorWithTag("Double_ShopVideoHelper", "startOutCallActivity() response is null.");
            return;
        }

        MerchantResponse merchantResponse = response.getData();
        // Missing data does not stop the launch; an empty MerchantResponse still carries the
        // caller's seller details.
        if (merchantResponse == null) {
            EasyLog.errorWithTag("Double_ShopVideoHelper", "startOutCallActivity() merchantResponse is null.");
            merchantResponse = new MerchantResponse();
        }

        //补全merchantResponse
        merchantResponse.setSellerName(sellerName);
        merchantResponse.setSellerPhoneNum(phoneNumber);
        merchantResponse.setSellerIconUrl(iconUrl);

        // The constant is compared first, so a null code yields offline rather than an exception.
        if ("200".equals(response.getCode())) {
            merchantResponse.setSellerIsOnline(true);
        } else {
            merchantResponse.setSellerIsOnline(false);
        }

        EasyLog.info("Double_ShopVideoHelper", "startOutCallActivity() merchantResponse = " + merchantResponse.toJson());

        // The activity is addressed only by its action string and started in a new task, since
        // context need not be an activity.
        Intent intent = new Intent("com.xiaoqu.dongying.component.talkback.IQOutCallActivity");
        intent.putExtra("seller_outcall", merchantResponse);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Routes a failure response by code: "608" and "613" get a dialog, "614" still opens the call
     * screen with the seller offline, and any other code shows the server's description as a
     * toast, or nothing when that is empty.
     */
    private static void handleFailCase(android.content.Context context,
                                        BaseResponse<MerchantResponse> response,
                                        String phoneNumber,
                                        String sellerName,
                                        String iconUrl) {
        EasyLog.info("Double_ShopVideoHelper", "handleFailCase() enter.");

        if (response == null) {
            EasyLog.errorWithTag("Double_ShopVideoHelper", "handleFailCase() response is null.");
            return;
        }

        String code = response.getCode();
        EasyLog.info("Double_ShopVideoHelper", "handleFailCase() code = " + code);
        if (code.equals("608") || code.equals("613")) {
            popUpDialog(context, code, response.getDesc(),phoneNumber);
        } else if (code.equals("614")){
            startOutCallActivity(context, response, phoneNumber, sellerName,
                    iconUrl);
        } else {
            toastMessage(context, response.getDesc());
        }
    }

    /**
     * "608" shows the server's own description with a single acknowledge button; "613" shows a
     * fixed message that video is switched off and offers to open the dialer with phoneNumber
     * filled in. Any other code only logs, and handleFailCase sends only these two.
     */
    private static void popUpDialog(final android.content.Context context, String code, String desc,final String phoneNumber) {
        EasyLog.info("Double_ShopVideoHelper", "popUpDialog() enter.");
        switch(code) {
            case "608":
                EasyLog.info("Double_ShopVideoHelper", "popUpDialog() STATE_608 enter.");
                new AlertDialog.Builder(context)
                        .setMessage(desc)
                        .setPositiveButton(context.getString(R.string.merchant_info_tip_know), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
                case "613":
                EasyLog.info("Double_ShopVideoHelper", "popUpDialog() STATE_613 enter.");
                new AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.merchant_info_tip_vedio_func_close))
                        .setPositiveButton(context.getString(R.string.merchant_info_tip_dial), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // ACTION_DIAL only opens the dialer with the number pre-filled;
                                // the user still has to place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                context.startActivity(intent);

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(context.getString(R.string.merchant_info_tip_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            default:
                EasyLog.errorWithTag("Double_ShopVideoHelper", "popUpDialog() invalid.");
                break;
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a failure without a description ends with
     * just the log entry.
     */
    private static void toastMessage(android.content.Context context, String desc) {
        EasyLog.info("Double_ShopVideoHelper", "toastMsg() enter.");
        if (TextUtils.isEmpty(desc)) {
            EasyLog.errorWithTag("Double_ShopVideoHelper", "toastMsg() desc is empty.");
            return;
        }

        ScreenUtils.showToast(context, desc);
    }
}

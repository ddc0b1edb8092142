/*
 * Drives a "get verification code" button. A request for a login, voice or regular SMS code goes
 * through the injected VerifyCodeApi off the main thread, and only a successful response starts a
 * countdown that disables the button. During the countdown a Timer posts an empty Message each
 * second to a WeakHandler subclass, which updates the button and sets mCanGetCode back when the
 * count runs out. mCanGetCode, DurRetGetCode and GetCodeBtnTitle are shared between the response
 * callbacks and that handler.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.VerifyCodeApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;

import java.util.Timer;
import java.util.TimerTask;

public class ValidateCodeHelper {

    private Button btnGetValidateCode;
    /**
     * Countdown length in ticks. At one tick per second the button stays locked for about 120
     * seconds.
     */
    private int DEFAULT_DUR_GET_CODE = 120;
    /**
     * Remaining ticks. The handler shows and decrements it on each tick, and resets it to the
     * default when the countdown ends.
     */
    private int DurRetGetCode = DEFAULT_DUR_GET_CODE;
    /**
     * Button label captured before the countdown starts and restored when it ends.
     */
    private String GetCodeBtnTitle = "";
    /**
     * True while no countdown runs. getValidatecode sends nothing while it is false.
     */
    private boolean mCanGetCode = true;
    private Timer mTimer;
    /**
     * Receives every Timer tick and performs all button updates during the countdown.
     */
    private CustomHandler mHandler = new CustomHandler(this);
    VerifyCodeApi mService;
    private Context mContext;
    String url = "";

    public ValidateCodeHelper(Button btnGetValidateCode) {
        // Injection runs first, so mService is set before any request method can use it.
        App.getAppComponent().inject(this);
        this.btnGetValidateCode = btnGetValidateCode;
        mContext = btnGetValidateCode.getContext();
    }

    public boolean getCanGetCode() {
        return mCanGetCode;
    }

    /**
     * smsType 2 requests a login code, 3 a voice code, and any other value a regular SMS code. The
     * call is ignored while a countdown runs.
     */
    public void getValidatecode(Context context, String phone, int smsType) {
        if (mCanGetCode) {
            if (smsType == 2) {
                getLoginValidateCode(phone);
            } else if (smsType == 3) {
                getValidateVoiceCode(phone);
            } else {
                getValidateCode(phone);
            }
        }
    }

    /**
     * Each message is one tick. While counting, it shows the current value and decrements it. Once
     * mCanGetCode is true again, the next tick restores the label, re-enables the button, cancels
     * the timer and resets the count.
     */
    private static final class CustomHandler extends WeakHandler<ValidateCodeHelper> {

        public CustomHandler(ValidateCodeHelper outter) {
            super(outter);
        }

        @Override
        public void onHandleMessage(Message msg) {

            ValidateCodeHelper outer = getTarget();
            // mCanGetCode is true here only after an earlier tick reached zero, so this branch
            // ends the countdown.
            if (outer.mCanGetCode) {
                outer.btnGetValidateCode.setText(outer.GetCodeBtnTitle);
                outer.btnGetValidateCode.setBackgroundResource(R.drawable.shape_button_green);
                outer.btnGetValidateCode.setEnabled(true);
                outer.mTimer.cancel();
                outer.DurRetGetCode = outer.DEFAULT_DUR_GET_CODE;

            } else {
                outer.btnGetValidateCode.setBackgroundResource(R.drawable.shape_button_green);
                // The post-decrement shows the value before decrementing. Starting at 120, the
                // ticks show 120, 119 ... 1, and the tick showing 1 leaves 0.
                outer.btnGetValidateCode.setText(String.valueOf(outer.DurRetGetCode--) + outer.mContext.getResources().getString(R.string.account_msg_send_again));
                // Reaching zero only flips the flag. The restore happens on the following tick,
                // about 120 seconds after the timer started.
                if (outer.DurRetGetCode <= 0)
                    outer.mCanGetCode = true;
            }
        }
    }

    /**
     * Runs on each successful response. The label is captured and the timer created only when no
     * countdown is running, so a second success arriving mid-countdown just rewrites the text.
     */
    private void changeGetCodeBtnContent() {
        // 使用Handler进行更新
        if (mCanGetCode)
            GetCodeBtnTitle = btnGetValidateCode.getText().toString();
        // Shows the full count at once, before the first tick arrives.
        btnGetValidateCode.setText(String.valueOf(DurRetGetCode) + mContext.getResources().getString(R.string.account_msg_get_again));
        btnGetValidateCode.setEnabled(false);
        if (mCanGetCode) {
            mCanGetCode = false;
            // The first tick comes after 100 ms, then one every 1000 ms. The TimerTask runs on the
            // Timer's own thread, so it only posts a message rather than touching the button.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    mHandler.sendMessage(message);
                }
            }, 100, 1000);
        }
    }

    /**
     * The three request methods differ only in the API call. A failed response shows the server's
     * description as a toast, and thrown errors go to ThrowableAction.
     */
    private void getValidateVoiceCode(String phone) {
        mService
                .sendVoiceVerifyCode(phone, 1, Const.THIRD_APP_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseSubscriber<BaseResponse<Object>>(mContext) {
                            @Override
                            public void onSuccessedCall(BaseResponse<Object> response) {
                                // The countdown starts only after the server accepts the request,
                                // so a failed send leaves the button usable.
                                changeGetCodeBtnContent();
                            }

                            @Override
                            public void onFailedCall(BaseResponse<Object> response) {
                                super.onFailedCall(response);
                                ScreenUtils.showToast(mContext, response.getDesc());
                            }
                        }, new ThrowableAction(mContext));
    }

    private void getValidateCode(String phone) {
        mService
                .sendVerifyCode(phone, Const.THIRD_APP_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseSubscriber<BaseResponse<Object>>(mContext) {
                            @Override
                            public void onSuccessedCall(BaseResponse<Object> response) {
                                changeGetCodeBtnContent();
                            }

                            @Override
                            public void onFailedCall(BaseResponse<Object> response) {
                                super.onFailedCall(response);
                                ScreenUtils.showToast(mContext, response.getDesc());
                            }
                        }, new ThrowableAction(mContext));
    }

    private void getLoginValidateCode(String phone) {
        mService
                .sendLoginVerifyCode(phone, Const.THIRD_APP_ID)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseSubscriber<BaseResponse<Object>>(mContext) {
                            @Override
                            public void onSuccessedCall(BaseResponse<Object> response) {
                                changeGetCodeBtnContent();
                            }

                            @Override
                            public void onFailedCall(BaseResponse<Object> response) {
                                super.onFailedCall(response);
                                ScreenUtils.showToast(mContext, response.getDesc());
                            }
                        }, new ThrowableAction(mContext));
    }
}

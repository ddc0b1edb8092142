/*
 * Screen that moves part of a remaining lottery balance into the wallet. onCreate injects the API
 * and session, adds a record-page link, installs the amount watcher and requests the balance. The
 * balance lands in lotteryInfo, which both the watcher and transferMoney compare against. The
 * transfer button is enabled only while the typed amount is within that balance. A successful
 * transferWallet call shows a dialog that either opens the income screen or closes this one.
 * Injection has to happen before loadLotteryInfo, because the request uses walletApi and
 * userSession.
 */
package com.torsano.jalrevio.component.lottery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.DrawCashApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.lottery.BaseLotterActivity;
import com.torsano.jalrevio.component.me.activity.IncomeActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.LotteryInfo;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.session.PrefsManager;

public class TransferWalletActivity extends BaseLotterActivity {

    @BindView(R.id.et_lottery_amount)
    MoneyTextView mEtLotteryAmount;
    @BindView(R.id.et_transfer_amount)
    EditText mEtTransferAmount;
    @BindView(R.id.btn_transfer)
    Button mBtnTransfer;
    // set by TransferWalletActivity_MembersInjector
    DrawCashApi walletApi;

    /**
     * Also assigned by the injector; its xid is sent with every request and appended to the record
     * page URL.
     */
    PrefsManager userSession;
    /**
     * Null until the balance request succeeds; while it is null, the watcher keeps the transfer
     * button disabled.
     */
    private LotteryInfo lotteryInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_walltet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadLotteryInfo and before any click on the record link, since both read
        // the injected fields.
        App.getAppComponent().inject(this);
        addTextAction(R.string.seller_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final URL is the ad activity base, then "intoDetail.html?xid=", then the
                // session xid.
                openWebPage(getString(R.string.in_cash_record), "intoDetail.html?xid=");
            }
        });
        setupAmountWatcher();
        loadLotteryInfo();
    }

    private void setupAmountWatcher() {
        // Starts disabled because the amount field is empty when the screen opens.
        mBtnTransfer.setEnabled(false);
        mEtTransferAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    mBtnTransfer.setEnabled(false);
                    return;
                }
                String text = s.toString().trim();
                int index = text.indexOf(".");
                // A leading dot such as ".5" becomes "0.5"; the insert fires this watcher again
                // with the new text, so this pass stops here.
                if (index == 0) {
                    s.insert(0, "0");
                    return;
                }
                // keep at most two decimal places
                String rawText = null;
                // Trims to two decimals. For example, "12.345" has index 2 and decimal "345", so
                // rawText becomes "12.34". A trailing dot as in "12." is left alone.
                if (index > 0 && index < text.length() - 1) {
                    String decimal = text.substring(index + 1, text.length());
                    if (decimal.length() > 2) {
                        rawText = text.substring(0, index + 3);
                    }
                }
                if (rawText != null) {
                    // setText re-enters the watcher with the trimmed text, which then passes
                    // unchanged; setSelection puts the cursor back at the end.
                    mEtTransferAmount.setText(rawText);
                    mEtTransferAmount.setSelection(rawText.length());
                }
                double transferAmount = Double.parseDouble(rawText != null ? rawText : text);
                // Enables the button only when the amount is at most the balance. With a balance
                // of 50, "50.5" disables it. "0" enables it, but transferMoney then rejects it.
                if (lotteryInfo == null || transferAmount > lotteryInfo.getRemainMoney()) {
                    mBtnTransfer.setEnabled(false);
                } else {
                    mBtnTransfer.setEnabled(true);
                }
            }
        });
    }

    /**
     * Wraps the title and full URL in a WebviewEntity passed under the "comm_key" extra to
     * CommWebviewActivity.
     */
    private void openWebPage(String title, String url) {
        WebviewEntity webviewEntity = new WebviewEntity();
        webviewEntity.setTitle(title);
        webviewEntity.setUrl(ServiceConfig.getAdActivityUrl() + url + userSession.getXid());
        Intent intent = new Intent(TransferWalletActivity.this, CommWebviewActivity.class);
        intent.putExtra("comm_key", webviewEntity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void loadLotteryInfo() {
        showLoadingDialog(false);
        // The request runs on the IO scheduler and results are delivered on the main thread, so
        // the callbacks can update views and finish the activity.
        walletApi.fetchRemainMoney(userSession.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<LotteryInfo>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<LotteryInfo> cbmResponse) {
                        lotteryInfo = cbmResponse.getData();
                        // Without a balance the screen cannot validate any amount, so it shows a
                        // toast and closes.
                        if (lotteryInfo == null) {
                            showToastRes(R.string.lottery_toast_load_message_failed);
                            finish();
                        } else {
                            showLotteryInfo();
                        }
                    }

                    // A failed response and a thrown error (below) both close the screen after the
                    // default handling.
                    @Override
                    public void onFailedCall(BaseResponse<LotteryInfo> response) {
                        super.onFailedCall(response);
                        finish();
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<LotteryInfo> cbmResponse) {
                        // Closes the loading dialog once the request completes.
                        hideLoading();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        finish();
                    }
                });
    }

    private void showLotteryInfo() {
        mEtLotteryAmount.setTextSizes(16, 12);
        // Formats the remaining balance through a string resource before letting the view apply
        // its own formatting.
        mEtLotteryAmount.setText(getString(R.string.lottery_format_money, lotteryInfo.getRemainMoney()));
        mEtLotteryAmount.formatText();
        // Check any amount typed before the balance arrived.
        String typed = mEtTransferAmount.getText().toString();
        // Setting the same text fires afterTextChanged, which now compares against the loaded
        // balance. setSelection restores the cursor to the end.
        mEtTransferAmount.setText(typed);
        mEtTransferAmount.setSelection(mEtTransferAmount.getText().length());
    }

    @OnClick(R.id.btn_transfer)
    public void onClick(View view) {
        // Only btn_transfer is bound to this handler; the switch just routes it.
        switch (view.getId()) {
            case R.id.btn_transfer:
                transferMoney();
                break;
        }
    }

    private void transferMoney() {
        double transferAmount;
        try {
            // Unparseable text is treated as 0, so it falls into the "amount error" toast below.
            transferAmount = Double.parseDouble(mEtTransferAmount.getText().toString());
        } catch (NumberFormatException e) {
            transferAmount = 0;
            e.printStackTrace();
        }
        // Three outcomes with a balance of 100: 0 or less shows an error, 150 shows "too big", and
        // 40 sends the request.
        if (transferAmount <= 0) {
            showToastRes(R.string.lottery_toast_transfer_money_error);
        } else if (transferAmount > lotteryInfo.getRemainMoney()) {
            showToastRes(R.string.lottery_toast_transfer_money_too_big);
        } else {
            showLoadingDialog(true);
            // Sends the session xid and the parsed amount; the loading dialog stays up until
            // completion.
            walletApi.transferWallet(userSession.getXid(), transferAmount)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {

                        @Override
                        public void onSuccessedCall(BaseResponse response) {
                            showTransferSuccessDialog();
                        }

                        public void onFailedCall(BaseResponse response) {
                            super.onFailedCall(response);
                        }

                        @Override
                        public void onCompletedCall(BaseResponse cbmResponse) {
                            super.onCompletedCall(cbmResponse);
                            // Hides the loading dialog after the base completion handling, whether
                            // or not the success dialog was shown.
                            hideLoading();
                        }
                    }, new ThrowableAction(this));
        }
    }

    private void showTransferSuccessDialog() {
        // Not cancelable, so the user must pick a button. The positive button opens IncomeActivity
        // and then finishes; the negative button only finishes.
        new AlertDialog.Builder(this)
                .setMessage(R.string.lottery_dialog_transfer_successed)
                .setCancelable(false)
                .setPositiveButton(R.string.lottery_dialog_goto_wallet, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openActivity(IncomeActivity.class);
                        finish();
                    }
                })
                .setNegativeButton(R.string.name_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create()
                .show();
    }

}

/*
 * Screen for withdrawing prize money. On creation it injects its API and preferences and loads the
 * user's remaining money and withdrawal limits; the submit button does nothing until that load
 * succeeds. applyDeposit checks the typed amount against those limits and the balance, then posts
 * an application with the user's xid. It closes the screen when the server accepts it. lotteryInfo
 * is the state shared between the two calls.
 */
package com.torsano.jalrevio.component.lottery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.DrawCashApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.lottery.BaseLotterActivity;
import com.torsano.jalrevio.models.LotteryInfo;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.HashMap;

/**
 * Cash withdrawal of prize money: shows the remaining money and the allowed range, and applies for
 * an amount inside it.
 */
public class DepositActivity extends BaseLotterActivity {

    // set by DepositActivity_MembersInjector
    DrawCashApi walletApi;
    PrefsManager userSession;

    private TextView remainText;
    private EditText amountEdit;
    /**
     * Null until the first load succeeds. applyDeposit returns at once while it is null, so taps
     * during loading are ignored.
     */
    private LotteryInfo lotteryInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadLotteryInfo, which reads walletApi and userSession.
        App.getAppComponent().inject(this);
        remainText = (TextView) findViewById(R.id.tv_deposit_remain);
        amountEdit = (EditText) findViewById(R.id.et_deposit_amount);
        Button submit = (Button) findViewById(R.id.btn_deposit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyDeposit();
            }
        });
        loadLotteryInfo();
    }

    private void loadLotteryInfo() {
        // This dialog cannot be cancelled, so the user cannot dismiss it while the balance that
        // the checks depend on is still loading.
        showLoadingDialog(false);
        walletApi.fetchRemainMoney(userSession.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<LotteryInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<LotteryInfo> response) {
                        lotteryInfo = response.getData();
                        // A successful response without data leaves nothing to check the amount
                        // against, so the screen closes after the toast.
                        if (lotteryInfo == null) {
                            showToastRes(R.string.lottery_toast_load_message_failed);
                            finish();
                            return;
                        }
                        remainText.setText(getString(R.string.lottery_format_money, lotteryInfo.getRemainMoney()));
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<LotteryInfo> response) {
                        hideLoading();
                    }
                }, new ThrowableAction(this));
    }

    private void applyDeposit() {
        if (lotteryInfo == null) return;
        double amount;
        try {
            // Empty or non-numeric input becomes 0, which the range check below rejects.
            amount = Double.parseDouble(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // A maximum of 0 or less means there is no upper limit. Example with min 10, max 0 and
        // remain 50: 5 fails this range check, 60 passes it but fails the balance check, and 30
        // goes through.
        if (amount <= 0 || amount < lotteryInfo.getDrawcashMinMoney()
                || (lotteryInfo.getDrawcashMaxMoney() > 0 && amount > lotteryInfo.getDrawcashMaxMoney())) {
            showToastRes(R.string.lottery_toast_transfer_money_error);
            return;
        }
        if (amount > lotteryInfo.getRemainMoney()) {
            showToastRes(R.string.lottery_toast_transfer_money_too_big);
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("xid", userSession.getXid());
        params.put("drawcashMoney", amount);
        // Unlike the dialog for the first load, this one can be cancelled.
        showLoadingDialog(true);
        walletApi.applyWallet(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        finish();
                    }

                    @Override
                    public void onCompletedCall(BaseResponse response) {
                        super.onCompletedCall(response);
                        hideLoading();
                    }
                }, new ThrowableAction(this));
    }
}

/*
 * Shows the signed-in user's wallet and keeps its balance in step with the server. onCreate
 * injects dependencies and adds a recharge action to the bar. With no user id it sends the user to
 * LogonActivity and finishes. Otherwise it shows zero placeholders, then loadWalletInfo fetches
 * the balance through WalletApi, shows the money and points, and saves them on User. A successful
 * return from RechargeActivity runs loadWalletInfo again, and row clicks open the coupon, payment
 * and income screens.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WalletInfo;
import com.torsano.jalrevio.models.request.BaseParams;

import java.util.Map;

import javax.inject.Inject;

public class MyWalletActivity extends CommunityActivity {

    @BindView(R.id.tvMoney)
    TextView mTvMoney;
    @BindView(R.id.llMoneyContainer)
    LinearLayout mLlMoneyContainer;
    @BindView(R.id.tvCredict)
    TextView mTvCredict;
    @BindView(R.id.llCreditContainer)
    LinearLayout mLlCreditContainer;
    @BindView(R.id.tvCoupon)
    TextView mTvCoupon;
    @BindView(R.id.llCouponContainer)
    LinearLayout mLlCouponContainer;
    @BindView(R.id.llPaymentsContainer)
    LinearLayout mLlPaymentsContainer;
    @BindView(R.id.llHelpContainer)
    LinearLayout mLlHelpContainer;
    @BindView(R.id.llIncomeContainer)
    LinearLayout mLlIncomeContainer;

    final int rechargeRequestCode = 101;

    @Inject
    WalletApi walletService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before loadWalletInfo, which uses walletService.
        App.getAppComponent().inject(this);
        initActionBar();
        // TextUtils.isEmpty is true for both null and "", so either counts as no signed-in user,
        // and the wallet is never queried.
        if (TextUtils.isEmpty(User.getIns(this).getUserId())) {
            startActivityClearTop(LogonActivity.class);
            finish();
        } else {
            // The placeholders fill the fields until the request returns, and they stay if the
            // request fails.
            showDefaultBalances();
            loadWalletInfo();
        }
    }

    private void initActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addTextAction(R.string.me_recharge_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, RechargeActivity.class);
                // The request code must match the one checked in onActivityResult, or a finished
                // recharge will not reload the balance.
                startActivityForResult(intent, rechargeRequestCode);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    private void showDefaultBalances() {
        // The money format gets 0.0f and the coupon format gets 0. loadWalletInfo later replaces
        // money and credit, but it never touches the coupon text.
        mTvMoney.setText(getString(R.string.me_wallet_format_money, 0.0f));
        mTvCoupon.setText(getString(R.string.me_wallet_format_coupon, 0));
        mTvCredict.setText("0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a recharge screen that returns a result other than RESULT_OK, or
        // any other request code, does not reload.
        if (resultCode == RESULT_OK && requestCode == rechargeRequestCode) {
            loadWalletInfo();
        }
    }

    private void loadWalletInfo() {
        // The progress dialog opened here is closed in onCompletedCall below.
        ProgressDlgHelper.openDialog(this);
        // BaseParams bundles the user id and xid, and ScreenUtils.objectToMap turns it into the
        // map that getAccountBalance takes.
        BaseParams params = new BaseParams(User.getIns(this).getUserId(), User.getIns(this).getXid());
        // The request runs on the io scheduler, and callbacks come back on the main thread because
        // they write to views.
        walletService.getAccountBalance((Map) ScreenUtils.objectToMap(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<WalletInfo>>(this) {

                    @Override
                    public void onCompletedCall(BaseResponse<WalletInfo> response) {
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                    @Override
                    public void onSuccessedCall(BaseResponse<WalletInfo> response) {

                        // Rank points appear in the credit text, and the money value goes through
                        // the money format string. Both, plus pointsPerecent, are saved via
                        // saveUserBalance.
                        long score = response.getData().getRankPoints();
                        double balance = response.getData().getUserMoney();
                        mTvMoney.setText(getString(R.string.me_wallet_format_money, balance));
                        mTvCredict.setText("" + score);
                        User.getIns(MyWalletActivity.this).saveUserBalance(MyWalletActivity.this, balance, score, response.getData().pointsPerecent);
                    }
                }, new ThrowableAction(this));
    }

    /**
     * All six containers are bound here, but only coupon, payments and income open a screen;
     * money, credit and help fall to default and do nothing.
     */
    @OnClick({R.id.llMoneyContainer, R.id.llCreditContainer, R.id.llCouponContainer, R.id.llPaymentsContainer, R.id.llHelpContainer, R.id.llIncomeContainer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCouponContainer:
                startActivityClearTop(MyCouponActivity.class);
                break;
            case R.id.llPaymentsContainer:
                startActivityClearTop(PaymentActivity.class);
                break;
            case R.id.llIncomeContainer:
                startActivityClearTop(IncomeActivity.class);
                break;
            default:
                break;
        }
    }
}

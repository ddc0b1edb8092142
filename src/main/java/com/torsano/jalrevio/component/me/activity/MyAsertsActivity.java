/*
 * Shows the user's assets: wallet balance, red-packet money and counts, coupon groups and a badge
 * of unreceived packets. Taps route to the related screens. onCreate injects the API services and
 * session and adds a top-up action. Each onStart fires four independent requests: two from
 * loadRedCashInfo and one each from loadCards and loadWalletInfo. Each request runs on the IO
 * scheduler and is answered on the main thread. Responses land in fields (redCashInfo, cardItems
 * and three CardItem slots) that the show methods read to fill the AsertView rows and money
 * labels. Replies can arrive in any order relative to one another.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CouponApi;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.api.WalletApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.AsertView;
import com.torsano.jalrevio.common.widgets.wheelview.AsertItem;
import com.torsano.jalrevio.component.lottery.activity.DepositActivity;
import com.torsano.jalrevio.component.lottery.activity.LotteryDetailActivity;
import com.torsano.jalrevio.component.lottery.activity.TransferWalletActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.CardItem;
import com.torsano.jalrevio.models.CountInfo;
import com.torsano.jalrevio.models.RedCashItem;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WalletInfo;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.models.request.BaseParams;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyAsertsActivity extends CommunityActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_asert;
    }

    /**
     * These four fields are filled by the App component's inject call in onCreate. They are null
     * before that, so no load may start earlier than onCreate.
     */
    @Inject
    RedPacketApi cashService;
    @Inject
    CouponApi cardService;
    @Inject
    PrefsManager userSession;
    @Inject
    WalletApi walletService;

    @BindView(R.id.mine_gride_img)
    ImageView mMineGrideImg;
    @BindView(R.id.mine_gride_title)
    TextView mMineGrideTitle;
    /**
     * Wallet balance label, written by loadWalletInfo's success callback.
     */
    @BindView(R.id.asert_less)
    MoneyTextView mMineGrideTip;
    @BindView(R.id.my_cash_title)
    TextView mMyCashTitle;
    @BindView(R.id.asert_my_cash)
    ImageView mAsertMyCash;
    /**
     * Usable red-packet money label, written by showMyCash.
     */
    @BindView(R.id.my_cash_tip)
    MoneyTextView mMyCashTip;
    @BindView(R.id.asert_more)
    ImageView mAsertMore;
    @BindView(R.id.my_sale_title)
    TextView mMySaleTitle;
    @BindView(R.id.asert_my_sale)
    ImageView mAsertMySale;
    /**
     * Badge for the number of unreceived red packets. It is hidden when that count is below 1.
     */
    @BindView(R.id.rest_count)
    TextView mRestCount;
    /**
     * Five asset rows. The red-cash and card-page rows come from redCashInfo; the cash, sale and
     * feel rows come from the CardItem slots.
     */
    @BindView(R.id.cash_page_av)
    AsertView mCashPage;
    @BindView(R.id.card_page_av)
    AsertView mCardPage;
    @BindView(R.id.cash_card_av)
    AsertView mCashCard;
    @BindView(R.id.sale_card_av)
    AsertView mSaleCard;
    @BindView(R.id.feel_card_av)
    AsertView mFeelCard;
    @BindView(R.id.wallet_container)
    RelativeLayout mWalletContainer;
    @BindView(R.id.give_cash_container)
    TextView mGiveCashContainer;
    @BindView(R.id.get_cash_container)
    TextView mGetCashContainer;
    @BindView(R.id.in_cash_container)
    TextView mInCashContainer;
    @BindView(R.id.sale_container)
    RelativeLayout mSaleContainer;
    @BindView(R.id.cash_in_container)
    FrameLayout mCashInContainer;
    @BindView(R.id.cash_out_container)
    FrameLayout mCashOutContainer;
    /**
     * Latest red-packet statistics. It is null until the first detail response arrives, and
     * showRedCash, showCardPage and showMyCash read it only after it is set.
     */
    private RedCashItem redCashInfo;
    private List<CardItem> cardItems;
    /**
     * Coupon statistics for each type, assigned in loadCards and each read only by its matching
     * show method.
     */
    private CardItem cashCard;
    private CardItem saleCard;
    private CardItem feelCard;

    /**
     * Injection follows super.onCreate and precedes any load, so the services and session exist by
     * the time onStart runs. The text action opens RechargeActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addTextAction(R.string.wallet_top_up, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityClearTop(RechargeActivity.class);
            }
        });
    }

    /**
     * Reloads all data each time the screen becomes visible, for example after returning from
     * recharge, transfer or deposit, so the figures reflect changes made there. The three calls
     * don't wait for one another.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadRedCashInfo();
        loadCards();
        loadWalletInfo();
    }

    /**
     * One handler serves seven views, dispatched by id. The wallet container opens
     * LotteryDetailActivity with list_type 1, and give_cash opens a web page. The other five start
     * their screen through startActivityClearTop. An id not listed falls through and does nothing.
     */
    @OnClick({R.id.wallet_container, R.id.cash_in_container, R.id.cash_out_container, R.id.give_cash_container, R.id.get_cash_container, R.id.in_cash_container, R.id.sale_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_container:
                Intent intent = new Intent(this, LotteryDetailActivity.class);
                intent.putExtra("list_type", 1);
                startActivity(intent);
                break;
            case R.id.cash_in_container:
                startActivityClearTop(IncomeActivity.class);
                break;
            case R.id.cash_out_container:
                startActivityClearTop(PaymentActivity.class);
                break;
            case R.id.give_cash_container:
                // The path ends in "xid=" so openWebview can append the session xid straight after
                // it. With base B and xid X, the URL becomes B + "sendPacket.html?xid=" + X.
                openWebview(getString(R.string.give_cash), "sendPacket.html?xid=");
                break;
            case R.id.get_cash_container:
                startActivityClearTop(DepositActivity.class);
                break;
            case R.id.in_cash_container:
                startActivityClearTop(TransferWalletActivity.class);
                break;
            case R.id.sale_container:
                startActivityClearTop(MyCouponActivity.class);
                break;
        }
    }

    /**
     * Issues two requests side by side. The detail statistics feed the red-cash row, the card-page
     * row and the usable-money label. The unreceived count feeds the badge. Both deliver on the
     * Android main thread, which the callbacks need because they touch views.
     */
    private void loadRedCashInfo() {
        cashService.getRedDetailStatistics(userSession.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<RedCashItem>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<RedCashItem> response) {
                        // The data is stored before the three show calls, because they read
                        // redCashInfo rather than the response.
                        redCashInfo = response.getData();
                        showRedCash();
                        showCardPage();
                        showMyCash();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<RedCashItem> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
        cashService.getUnreceivedRedCount(userSession.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CountInfo>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<CountInfo> response) {
                        // For example, a count of 0 hides the badge and 3 shows "3". The count +
                        // "" turns the int into text, because setText(int) would treat the number
                        // as a string resource id.
                        int count = response.getData().getTotalCount();
                        if (count < 1) {
                            mRestCount.setVisibility(View.GONE);
                        } else {
                            mRestCount.setText(count + "");
                            mRestCount.setVisibility(View.VISIBLE);
                        }
                    }
                }, new ThrowableAction(this) {
                    // This handler only prints the trace. Unlike the other error handlers here, it
                    // does not call super.onError.
                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Fetches coupon statistics grouped by type, sorts them into the three slots and refreshes the
     * rows that have data.
     */
    private void loadCards() {
        cardService.fetchCouponStatistics(userSession.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<CardItem>>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<List<CardItem>> response) {
                        cardItems = response.getData();
                        // Type 1 fills cashCard, 2 fills saleCard, 4 fills feelCard; any other
                        // type is ignored. If a type appears twice, the later item wins. A type
                        // absent from the response keeps the item from an earlier load, or null on
                        // the first load, in which case its row is left unfilled.
                        for (CardItem item : cardItems) {
                            if (item.couponsType == 1) {
                                cashCard = item;
                            } else if (item.couponsType == 2) {
                                saleCard = item;
                            } else if (item.couponsType == 4) {
                                feelCard = item;
                            }
                        }
                        // The null checks skip any row whose type has never appeared, because each
                        // show method dereferences its slot.
                        if (cashCard != null) {
                            showCashCard();
                        }
                        if (saleCard != null) {
                            showSaleCard();
                        }
                        if (feelCard != null) {
                            showFeelCard();
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<CardItem>> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Opens a progress dialog, then requests the account balance using the user id and xid from
     * User, converted to a map by ScreenUtils.toMap. The dialog is closed in onCompletedCall after
     * the base handling runs.
     */
    private void loadWalletInfo() {
        ProgressDlgHelper.openDialog(this);
        BaseParams params = new BaseParams(User.getIns(this).getUserId(), User.getIns(this).getXid());
        // The raw Map cast lets the result of toMap be passed to getAccountBalance whatever its
        // generic type.
        walletService.getAccountBalance((Map) ScreenUtils.toMap(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<WalletInfo>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<WalletInfo> response) {
                        // getUserMoney() is inserted into the me_wallet_format_money resource
                        // string. formatText() is called after setText so that it works on the new
                        // text.
                        mMineGrideTip.setText(getString(R.string.me_wallet_format_money, response.getData().getUserMoney()));
                        mMineGrideTip.formatText();
                    }

                    @Override
                    public void onCompletedCall(BaseResponse<WalletInfo> response) {
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this));

    }

    /**
     * Builds two items from feelCard: the received total and the count still usable, each with the
     * count unit. For example, sumCount 5 and noUserCount 2 give "5" and "2". The row is then
     * given the card_page icon and the feel_card label.
     */
    private void showFeelCard() {
        List<AsertItem> feelItems = new ArrayList<>();
        feelItems.add(new AsertItem(getString(R.string.have_get), feelCard.sumCount + "", getString(R.string.asert_count)));
        feelItems.add(new AsertItem(getString(R.string.can_use), feelCard.noUserCount + "", getString(R.string.asert_count)));
        mFeelCard.setGrideDatas(feelItems);
        mFeelCard.setLeftTab(R.mipmap.card_page, getString(R.string.feel_card));
    }

    /**
     * Same two-item layout as showFeelCard, built from saleCard and labelled sale_card.
     */
    private void showSaleCard() {
        List<AsertItem> saleItems = new ArrayList<>();
        saleItems.add(new AsertItem(getString(R.string.have_get), saleCard.sumCount + "", getString(R.string.asert_count)));
        saleItems.add(new AsertItem(getString(R.string.can_use), saleCard.noUserCount + "", getString(R.string.asert_count)));
        mSaleCard.setGrideDatas(saleItems);
        mSaleCard.setLeftTab(R.mipmap.card_page, getString(R.string.sale_card));
    }

    /**
     * Same two-item layout again, built from cashCard and labelled cash_card.
     */
    private void showCashCard() {
        List<AsertItem> cashItems = new ArrayList<>();
        cashItems.add(new AsertItem(getString(R.string.have_get), cashCard.sumCount + "", getString(R.string.asert_count)));
        cashItems.add(new AsertItem(getString(R.string.can_use), cashCard.noUserCount + "", getString(R.string.asert_count)));
        mCashCard.setGrideDatas(cashItems);
        mCashCard.setLeftTab(R.mipmap.card_page, getString(R.string.cash_card));
    }

    /**
     * Three items from redCashInfo's coupon counts: received, not yet received and usable, each
     * with the count unit.
     */
    private void showCardPage() {
        List<AsertItem> cardPages = new ArrayList<>();
        cardPages.add(new AsertItem(getString(R.string.have_get), redCashInfo.receiveCouponCount + "", getString(R.string.asert_count)));
        cardPages.add(new AsertItem(getString(R.string.not_get), redCashInfo.noReceiveCouponCount + "", getString(R.string.asert_count)));
        cardPages.add(new AsertItem(getString(R.string.can_use), redCashInfo.usableCouponCount + "", getString(R.string.asert_count)));
        mCardPage.setGrideDatas(cardPages);
        mCardPage.setLeftTab(R.mipmap.card_page, getString(R.string.card_page));
    }

    /**
     * The first item shows the total with a ¥ prefix and an empty unit; for example, a sumMoney of
     * 12.5 gives "¥12.5". The other three items are counts: received, best-luck and not yet
     * received.
     */
    private void showRedCash() {
        List<AsertItem> cashItems = new ArrayList<>();
        cashItems.add(new AsertItem(getString(R.string.all_get), "¥" + redCashInfo.sumMoney, ""));
        cashItems.add(new AsertItem(getString(R.string.have_get), redCashInfo.receiveMoneyCount + "", getString(R.string.asert_count)));
        cashItems.add(new AsertItem(getString(R.string.best_hand), redCashInfo.receiveBestCount + "", getString(R.string.asert_count)));
        cashItems.add(new AsertItem(getString(R.string.not_get), redCashInfo.noReceiveMoneyCount + "", getString(R.string.asert_count)));

        mCashPage.setGrideDatas(cashItems);
        mCashPage.setLeftTab(R.mipmap.red_cash, getString(R.string.red_cash));
    }

    /**
     * Prefixes usableMoney with ¥, then calls formatText so the MoneyTextView works on the updated
     * text.
     */
    private void showMyCash() {
        mMyCashTip.setText("¥" + redCashInfo.usableMoney);
        mMyCashTip.formatText();
    }

    /**
     * The full URL is the ad activity base from ServiceConfig, then the given path, then the
     * session xid. The URL and title go into a WebviewEntity passed under the key "comm_key", and
     * CommWebviewActivity is started with FLAG_ACTIVITY_NEW_TASK.
     */
    private void openWebview(String title, String url) {
        WebviewEntity webviewEntity = new WebviewEntity();
        webviewEntity.setTitle(title);
        webviewEntity.setUrl(ServiceConfig.getAdActivityUrl() + url + userSession.getXid());
        Intent intent = new Intent(this, CommWebviewActivity.class);
        intent.putExtra("comm_key", webviewEntity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Page label this screen reports to the statistics collector.
     */
    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_MY_ASSET;
    }
}

/*
 * Wires the asset screen's layout to MyAsertsActivity. The constructor looks up each required view
 * in the source hierarchy by id, casts it to the field's type and stores it on the target
 * activity. Seven container views also get a debounced click listener that forwards to the
 * activity's onClick. This binder keeps references to those seven clickable views so unbind can
 * detach their listeners later. unbind must run at most once, after the constructor; it nulls
 * every view field on the activity and clears the listeners, so neither side keeps holding the
 * other.
 */
package com.torsano.jalrevio.component.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.AsertView;

public class MyAsertsActivity_ViewBinding implements Unbinder {
    /**
     * The activity receiving the bound views. unbind sets it to null, which is also how a second
     * unbind call is detected.
     */
    private MyAsertsActivity target;

    /**
     * Each of these seven fields holds one clickable view so unbind can remove its listener; they
     * are read only in unbind.
     */
    private View cashInContainerView;
    private View cashOutContainerView;
    private View walletContainerView;
    private View giveCashContainerView;
    private View getCashContainerView;
    private View inCashContainerView;
    private View saleContainerView;

    @UiThread
    public MyAsertsActivity_ViewBinding(final MyAsertsActivity target, View source) {
        this.target = target;

        View view;
        target.mMineGrideImg = Utils.findRequiredViewAsType(source, R.id.mine_gride_img, "field 'mMineGrideImg'", ImageView.class);
        target.mMineGrideTitle = Utils.findRequiredViewAsType(source, R.id.mine_gride_title, "field 'mMineGrideTitle'", TextView.class);
        // This field is filled from the asert_less id, not an id named after the field, so
        // renaming either side must keep this pairing.
        target.mMineGrideTip = Utils.findRequiredViewAsType(source, R.id.asert_less, "field 'mMineGrideTip'", MoneyTextView.class);
        // Clickable views take two steps. findRequiredView gets the raw View for the listener,
        // then castView narrows it for the field. The description names both the field and the
        // onClick method so error messages are clear.
        view = Utils.findRequiredView(source, R.id.cash_in_container, "field 'mCashInContainer' and method 'onClick'");
        target.mCashInContainer = Utils.castView(view, R.id.cash_in_container, "field 'mCashInContainer'", FrameLayout.class);
        cashInContainerView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across instances. A
        // second click that lands before the main thread re-enables it is dropped, even when it is
        // on another of these containers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven containers route to the same onClick, which must tell them apart by
                // the view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cash_out_container, "field 'mCashOutContainer' and method 'onClick'");
        target.mCashOutContainer = Utils.castView(view, R.id.cash_out_container, "field 'mCashOutContainer'", FrameLayout.class);
        cashOutContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAsertMyCash = Utils.findRequiredViewAsType(source, R.id.asert_my_cash, "field 'mAsertMyCash'", ImageView.class);
        target.mMyCashTitle = Utils.findRequiredViewAsType(source, R.id.my_cash_title, "field 'mMyCashTitle'", TextView.class);
        target.mMyCashTip = Utils.findRequiredViewAsType(source, R.id.my_cash_tip, "field 'mMyCashTip'", MoneyTextView.class);
        view = Utils.findRequiredView(source, R.id.wallet_container, "field 'mWalletContainer' and method 'onClick'");
        target.mWalletContainer = Utils.castView(view, R.id.wallet_container, "field 'mWalletContainer'", RelativeLayout.class);
        walletContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.give_cash_container, "field 'mGiveCashContainer' and method 'onClick'");
        target.mGiveCashContainer = Utils.castView(view, R.id.give_cash_container, "field 'mGiveCashContainer'", TextView.class);
        giveCashContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.get_cash_container, "field 'mGetCashContainer' and method 'onClick'");
        target.mGetCashContainer = Utils.castView(view, R.id.get_cash_container, "field 'mGetCashContainer'", TextView.class);
        getCashContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.in_cash_container, "field 'mInCashContainer' and method 'onClick'");
        target.mInCashContainer = Utils.castView(view, R.id.in_cash_container, "field 'mInCashContainer'", TextView.class);
        inCashContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAsertMySale = Utils.findRequiredViewAsType(source, R.id.asert_my_sale, "field 'mAsertMySale'", ImageView.class);
        target.mMySaleTitle = Utils.findRequiredViewAsType(source, R.id.my_sale_title, "field 'mMySaleTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sale_container, "field 'mSaleContainer' and method 'onClick'");
        target.mSaleContainer = Utils.castView(view, R.id.sale_container, "field 'mSaleContainer'", RelativeLayout.class);
        saleContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These five AsertView fields, and the two bindings after them, have no listeners, so this
        // binder keeps no View field for them.
        target.mCashPage = Utils.findRequiredViewAsType(source, R.id.cash_page_av, "field 'mCashPage'", AsertView.class);
        target.mCardPage = Utils.findRequiredViewAsType(source, R.id.card_page_av, "field 'mCardPage'", AsertView.class);
        target.mCashCard = Utils.findRequiredViewAsType(source, R.id.cash_card_av, "field 'mCashCard'", AsertView.class);
        target.mSaleCard = Utils.findRequiredViewAsType(source, R.id.sale_card_av, "field 'mSaleCard'", AsertView.class);
        target.mFeelCard = Utils.findRequiredViewAsType(source, R.id.feel_card_av, "field 'mFeelCard'", AsertView.class);
        target.mAsertMore = Utils.findRequiredViewAsType(source, R.id.asert_more, "field 'mAsertMore'", ImageView.class);
        target.mRestCount = Utils.findRequiredViewAsType(source, R.id.rest_count, "field 'mRestCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAsertsActivity target = this.target;
        // Clearing target first means a repeat call fails fast with IllegalStateException instead
        // of nulling the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the view tree be released even while the activity
        // object lives on. Any code that touches these fields afterwards sees null.
        target.mMineGrideImg = null;
        target.mMineGrideTitle = null;
        target.mMineGrideTip = null;
        target.mCashInContainer = null;
        target.mCashOutContainer = null;
        target.mAsertMyCash = null;
        target.mMyCashTitle = null;
        target.mMyCashTip = null;
        target.mWalletContainer = null;
        target.mGiveCashContainer = null;
        target.mGetCashContainer = null;
        target.mInCashContainer = null;
        target.mAsertMySale = null;
        target.mMySaleTitle = null;
        target.mSaleContainer = null;
        target.mCashPage = null;
        target.mCardPage = null;
        target.mCashCard = null;
        target.mSaleCard = null;
        target.mFeelCard = null;
        target.mAsertMore = null;
        target.mRestCount = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        cashInContainerView.setOnClickListener(null);
        cashInContainerView = null;
        cashOutContainerView.setOnClickListener(null);
        cashOutContainerView = null;
        walletContainerView.setOnClickListener(null);
        walletContainerView = null;
        giveCashContainerView.setOnClickListener(null);
        giveCashContainerView = null;
        getCashContainerView.setOnClickListener(null);
        getCashContainerView = null;
        inCashContainerView.setOnClickListener(null);
        inCashContainerView = null;
        saleContainerView.setOnClickListener(null);
        saleContainerView = null;
    }
}

/*
 * Shows the user-center screen: a collapsing header with avatar, name and four account figures
 * (balance, red packs, coupons, bank cards) above a RecyclerView of entry sections. The root view
 * is cached in a SoftReference and reused when the view is recreated, and its ViewHolder and
 * EnterItemsBinder are kept in the view's tag. The first load of profile and server data waits
 * until the enter animation ends, or runs at once when there is no animation; later loads happen
 * on each onStart. Counts are reread from PrefsManager whenever the message receiver reports a
 * change, and a server call decides whether the footer menu includes the store-code entry.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.activity.MyHiplayActivity;
import com.torsano.jalrevio.component.lottery.activity.LotteryDetailActivity;
import com.torsano.jalrevio.component.main.adapter.DelegateAdapter;
import com.torsano.jalrevio.component.main.item.EnterItemInfo;
import com.torsano.jalrevio.component.main.item.HomeDividerItem;
import com.torsano.jalrevio.component.main.item.LargeEnterItem;
import com.torsano.jalrevio.component.main.item.SmallEnterItem;
import com.torsano.jalrevio.component.me.activity.HelpCenterActivity;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.component.me.activity.MyBillActivity;
import com.torsano.jalrevio.component.me.activity.MyChangeActivity;
import com.torsano.jalrevio.component.me.activity.MyCollectionActivity;
import com.torsano.jalrevio.component.me.activity.PersonDataActivity;
import com.torsano.jalrevio.component.me.activity.SellerCodeActivity;
import com.torsano.jalrevio.component.me.activity.SettingsActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.models.CountInfo;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity;
import com.torsano.jalrevio.session.PrefsManager;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 首页 个人中心
 */

public class MeFragment extends BaseFragment {
    @Inject
    PrefsManager session;
    @Inject
    UserApi userApi;

    /**
     * Replaced in initMenuItems from the session (false when logged out) and later by the server's
     * flag; refreshMenuItems reads it to decide on the store-code footer entry.
     */
    private boolean adSponsor = true;//默认超级商户显示扫码收钱
    /**
     * Built once, on the first view creation, and kept across view recreation as a fragment field;
     * the main list is fixed and the footer list is rebuilt by refreshMenuItems.
     */
    private MenuItems menuItems = null;
    /**
     * Guards registerMsgCount so the callback is set on the receiver only once per fragment
     * instance.
     */
    private boolean msgCountBound = false;
    /**
     * Set by updateCounts when any count differs from the session; updateViews writes the texts
     * only while it is true.
     */
    private boolean dataChanged = false;
    /**
     * Last values copied from the session's CountInfo, compared in updateCounts to detect changes.
     */
    private double balance = 0;
    private int cardNum = 0;
    private int cashRedEnvelopeNum = 0;
    private int couponRedEnvelopeNum = 0;

    /**
     * Cached profile values that refreshProfile compares against, so an unchanged name or avatar
     * is not reloaded; an empty userId means logged out.
     */
    private String nickName = "";
    private String userId = "";
    private String avatarUrl = "";

    /**
     * True from the creation of a fresh view until the first load in onCreateAnimation; while it
     * is true, onStart skips loading and refreshProfile takes its full-apply branch.
     */
    private boolean pendingEnter = false;


    /**
     * Ignores which count changed and its target view: any change rereads all four counts from the
     * session.
     */
    private MessageObserver.MsgCountCallback<TextView> msgCountCallback = new MessageObserver.MsgCountCallback<TextView>() {
        @Override
        protected void onMsgCountChanged(Context context, int resourceId, TextView target) {
            refreshCounts(context, resourceId, target);
        }

        protected void refreshCounts(Context context, int resourceId, TextView target) {
            updateCounts();
        }
    };
    private MessageObserver.MsgCountReceiver msgCountReceiver;

    /**
     * Held softly so the cached root view can be reclaimed under memory pressure; when it has
     * been, onCreateView builds a new one.
     */
    SoftReference<View> cachedView;
    /**
     * Both are nulled in onDestroyView and restored from the root view's tag when the cached view
     * is reused.
     */
    ViewHolder viewHolder;
    EnterItemsBinder enterItems;
    private long createTime;

    /**
     * session and userApi are injected here, so they are available before any lifecycle callback.
     */
    public MeFragment() {
        App.getAppComponent().inject(this);
    }


    /**
     * Needs setMsgCountReceiver to have been called; without a receiver nothing is bound, and the
     * attempt repeats on the next onCreateView. On binding it also pulls the current counts once.
     */
    private void registerMsgCount() {
        if (!msgCountBound) {
            if (msgCountReceiver != null) {
                msgCountReceiver.setCallback(R.string.bc_information_account, msgCountCallback);
                updateCounts();
                msgCountBound = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDetached = false;
        registerMsgCount();
        // Reuse path: the tag holds {ViewHolder, EnterItemsBinder} in that order, so the view
        // keeps its listeners and sections and only the helper references are restored.
        if (cachedView != null && cachedView.get() != null) {
            rootView = cachedView.get();
            Object[] cache = (Object[]) rootView.getTag();
            viewHolder = (ViewHolder) cache[0];
            enterItems = (EnterItemsBinder) cache[1];
        } else {
            // Fresh path: every view-bound helper is built here, and pendingEnter defers the first
            // data load to the enter animation.
            createTime = System.currentTimeMillis();
            rootView = createContentView(inflater, container, savedInstanceState);
            viewHolder = new ViewHolder(rootView, session);
            enterItems = new EnterItemsBinder();
            pendingEnter = true;
            // The array order must match the casts in the reuse branch above.
            Object[] cache = new Object[]{viewHolder, enterItems};
            rootView.setTag(cache);
            cachedView = new SoftReference<View>(rootView);

            // initMenuItems must run before bindAdapters, which binds menuItems into the sections.
            initMenuItems();
            bindClickListeners();
            bindAdapters();
        }
        // Writes any counts that changed while no view existed.
        updateViews();
        return rootView;
    }

    /**
     * Example: a session balance of 12.5 against a cached 0 sets dataChanged and stores 12.5;
     * updateViews then rewrites all four texts, not only the balance.
     */
    private void updateCounts() {
        CountInfo countInfo = session.getCountInfo();
        if (balance != countInfo.getBalance()) {
            dataChanged = true;
            balance = countInfo.getBalance();
        }
        if (cardNum != countInfo.getCardNum()) {
            dataChanged = true;
            cardNum = countInfo.getCardNum();
        }
        if (cashRedEnvelopeNum != countInfo.getCashRedEnvelopeNum()) {
            dataChanged = true;
            cashRedEnvelopeNum = countInfo.getCashRedEnvelopeNum();
        }
        if (couponRedEnvelopeNum != countInfo.getCouponRedEnvelopeNum()) {
            dataChanged = true;
            couponRedEnvelopeNum = countInfo.getCouponRedEnvelopeNum();
        }
        updateViews();
    }

    private void updateViews() {
        // Skipped while no view exists (between onDestroyView and the next onCreateView); the
        // values stay cached and are written when the view returns.
        if (viewHolder != null && dataChanged) {
            viewHolder.mTvMoney.setText(formatBalance());
            viewHolder.mTvBankcard.setText(String.valueOf(cardNum));
            viewHolder.mTvCoupon.setText(String.valueOf(couponRedEnvelopeNum));
            viewHolder.mTvRedpack.setText(String.valueOf(cashRedEnvelopeNum));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!pendingEnter) {
            // the first load runs once the enter animation has ended
            loadUser();
        }
    }

    /**
     * refreshProfile runs first so userId reflects the current session before the server is
     * queried; a logged-out user (empty id) gets no request.
     */
    private void loadUser() {
        refreshProfile();
        if (!TextUtils.isEmpty(userId)) {
            fetchUserInfo();
        }
    }

    /**
     * Three ranges. Below 1000 it uses two decimals, e.g. 523.456 gives "523.46". Below 10000 it
     * adds grouping, e.g. 2345.5 gives "2,345.50". From 10000 on, the whole ten-thousands go into
     * a string resource, e.g. 56789 passes 5. Negative values fall in the first range, and
     * separators follow the default locale.
     */
    private String formatBalance() {
        String money;
        if (balance < 1000) {
            money = String.format(Locale.getDefault(), "%.2f", balance);
        } else if (balance < 10000) {
            money = new DecimalFormat("##,##0.00").format(balance);
        } else {
            // The cast binds before the division, so this is integer division of the truncated
            // balance: 19999.99 becomes 19999 / 10000 = 1.
            money = getResources().getString(R.string.me_large_money_format, (int) balance / 10000);
        }
        return money;
    }

    /**
     * For the same user after the first load, only a changed nickname or avatar is reloaded. In
     * every other case (user switched, logged in or out, or first load still pending) the whole
     * profile is reapplied and the footer menu, whose store-code entry depends on login, is
     * rebuilt.
     */
    private void refreshProfile() {
        // A null id is treated as logged out by turning it into an empty string.
        String userId = session.getXid();
        if (userId == null) {
            userId = "";
        }
        if (this.userId.equals(userId) && !pendingEnter) {
            User info = User.getIns(getActivity());
            String nickName = info.getNickName();
            String avatarUrl = info.getImage();
            // Nulls become empty so they compare equal to the cached empty defaults.
            if (nickName == null) {
                nickName = "";
            }
            if (avatarUrl == null) {
                avatarUrl = "";
            }
            if (nickName.equals(this.nickName) == false) {
                updateNickName();
            }
            if (avatarUrl.equals(this.avatarUrl) == false) {
                loadAvatar();
            }
        } else {
            applyUserId(userId);
            if (enterItems != null) {
                refreshMenu();
            } else {
                refreshMenuItems();
            }
        }
    }

    /**
     * Stores the id only while a view exists, so a call without a view leaves the old id and the
     * next refreshProfile tries again.
     */
    private void applyUserId(String userId) {
        if (viewHolder != null) {
            this.userId = userId;
            // An empty id shows the logged-out header: the login prompt, blank names and the
            // default avatar.
            if (TextUtils.isEmpty(this.userId)) {
                nickName = "";
                viewHolder.mTvMoreInfo.setText(R.string.me_label_login);
                viewHolder.mTvName.setText("");
                viewHolder.mTvNameToolbar.setText("");
                viewHolder.mCivUserImage.setImageResource(R.mipmap.ic_me_default_user);
                viewHolder.mIvUserIconSmall.setImageResource(R.mipmap.ic_me_default_user);
            } else {
                viewHolder.mTvMoreInfo.setText(R.string.personal_data);
                updateNickName();
                loadAvatar();
            }
        }
    }

    /**
     * Stores the URL so refreshProfile can later tell whether it changed; both avatar views load
     * it with the default icon as fallback.
     */
    private void loadAvatar() {
        // reload user icon
        avatarUrl = User.getIns(getActivity()).getImage();
        ImageLoader.loadImageResource(getActivity(), viewHolder.mIvUserIconSmall, avatarUrl, R.mipmap.ic_me_default_user);
        ImageLoader.loadImageResource(getActivity(), viewHolder.mCivUserImage, avatarUrl, R.mipmap.ic_me_default_user);
    }

    /**
     * Stores the raw nickname (empty if null) for later comparison but shows the formatted phone
     * number when it is empty, so the cached value and the shown text can differ.
     */
    private void updateNickName() {
        User info = User.getIns(getActivity());
        nickName = info.getNickName();
        if (nickName == null) {
            nickName = "";
        }
        String name = nickName;
        if (TextUtils.isEmpty(name)) {
            name = ScreenUtils.formatPhone(info.getTel());
        }
        viewHolder.mTvName.setText(name);
        viewHolder.mTvNameToolbar.setText(name);
    }

    /**
     * Adds the three sections to the holder's adapter and fills them; it is called only for a
     * freshly built view, since attach adds the sections each time it runs.
     */
    private void bindAdapters() {
        enterItems.attach(viewHolder.adapter);
        enterItems.bindMenu(menuItems);
    }

    private void bindClickListeners() {
        // One listener serves every header view. Login is checked at click time, and a logged-out
        // session opens LogonActivity instead of the target.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogined = session.isLogined();
                switch (view.getId()) {
                    case R.id.iv_user_icon_small:
                    case R.id.tv_name_toolbar:
                    case R.id.tv_name:
                    case R.id.civ_user_image:
                    case R.id.tv_more_info:
                        startActivityClearTop(isLogined ? PersonDataActivity.class : LogonActivity.class);
                        break;
                    case R.id.iv_setting_topbar:
                        startActivityClearTop(isLogined ? SettingsActivity.class : LogonActivity.class);
                        break;
                    case R.id.tv_money:
                    case R.id.tv_money_lable:
                        startActivityClearTop(isLogined ? MyChangeActivity.class : LogonActivity.class);
                        break;
                    // Red packs and coupons open the same activity with different list_type
                    // extras, through plain startActivity rather than startActivityClearTop.
                    case R.id.tv_redpack:
                    case R.id.tv_redpack_label:
                        if(isLogined){
                            Intent intent_cash = new Intent(getActivity(), LotteryDetailActivity.class);
                            intent_cash.putExtra("list_type", 1);
                            startActivity(intent_cash);
                        }else {
                            startActivityClearTop(LogonActivity.class);
                        }
                        break;
                    case R.id.tv_coupon:
                    case R.id.tv_coupan_label:
                        if(isLogined){
                            Intent intent_coupon = new Intent(getActivity(), LotteryDetailActivity.class);
                            intent_coupon.putExtra("list_type", 5).putExtra("NEED_LOCATION",true);
                            startActivity(intent_coupon);
                        }else {
                            startActivityClearTop(LogonActivity.class);
                        }
                        break;
                    case R.id.tv_bankcard:
                    case R.id.tv_bankcard_label:
                        startActivityClearTop(isLogined ? BankCardActivity.class : LogonActivity.class);
                        break;
                }
            }
        };
        // Every id handled in the switch is registered here; the background, dividers and
        // containers get no listener.
        viewHolder.mIvSettingTopbar.setOnClickListener(clickListener);
        viewHolder.mIvUserIconSmall.setOnClickListener(clickListener);
        viewHolder.mCivUserImage.setOnClickListener(clickListener);
        viewHolder.mTvName.setOnClickListener(clickListener);
        viewHolder.mTvNameToolbar.setOnClickListener(clickListener);
        viewHolder.mTvMoreInfo.setOnClickListener(clickListener);
        viewHolder.mTvBankcard.setOnClickListener(clickListener);
        viewHolder.mTvCoupon.setOnClickListener(clickListener);
        viewHolder.mTvMoney.setOnClickListener(clickListener);
        viewHolder.mTvRedpack.setOnClickListener(clickListener);

        viewHolder.mTvMoneyLable.setOnClickListener(clickListener);
        viewHolder.mTvRedpackLabel.setOnClickListener(clickListener);
        viewHolder.mTvCoupanLabel.setOnClickListener(clickListener);
        viewHolder.mTvBankcardLabel.setOnClickListener(clickListener);
    }

    /**
     * Main items are fixed. The message-center and feedback entries get whatever msgCountReceiver
     * holds at this moment.
     */
    private void initMenuItems() {
        if (menuItems == null) {
            menuItems = new MenuItems();
            menuItems.addMainItem(new EnterItemInfo(R.mipmap.ic_h_unit_headline, R.string.msg_center, R.string.msg_center_tip, MsgCenterActivity.class, R.string.bc_msgcenter_msg_count, msgCountReceiver));
            menuItems.addMainItem(new EnterItemInfo(R.mipmap.my_bill, R.string.my_bill, R.string.my_bill_list, MyBillActivity.class));
            menuItems.addMainItem(new EnterItemInfo(R.mipmap.my_order, R.string.my_order, R.string.my_order_tip, TabOrderActivity.class));
            menuItems.addMainItem(new EnterItemInfo(R.mipmap.my_collection, R.string.my_collection, R.string.my_collection_tip, MyCollectionActivity.class));
            menuItems.addMainItem(new EnterItemInfo(R.mipmap.my_activity, R.string.my_activity, R.string.my_activity_tip, MyHiplayActivity.class));
            // A logged-out session never shows the store code; a logged-in one starts from the
            // flag saved by the last server response.
            if (session.isLogined()) {
                adSponsor = session.isShowCode();
            } else {
                adSponsor = false;
            }

            refreshMenuItems();
        }
    }

    /**
     * Clears and rebuilds the footer so repeated calls don't duplicate entries; feedback is always
     * present, and the store code only when both adSponsor and login hold.
     */
    private void refreshMenuItems() {
        menuItems.footerItems.clear();
        menuItems.addFooterItem(new EnterItemInfo(R.mipmap.suggestion, R.string.main_suggestion, 0, HelpCenterActivity.class, R.string.bc_feedback_msg_count, msgCountReceiver));
        if (adSponsor && session.isLogined()) {
            menuItems.addFooterItem(new EnterItemInfo(R.mipmap.store_code, R.string.store_code, 0, SellerCodeActivity.class));
        }
    }

    /**
     * Requires enterItems, since it pushes the rebuilt lists into the sections at once.
     */
    private void refreshMenu() {
        refreshMenuItems();
        enterItems.bindMenu(menuItems);
    }

    /**
     * The request runs on an io thread and its result is handled on the main thread, where it can
     * touch views and the menu.
     */
    private void fetchUserInfo() {
        userApi.getUser(session.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<User>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<User> response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<User> response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(BaseResponse<User> response) {
                        // Profile data is saved before the flag is compared, so a later
                        // refreshProfile sees the new nickname and avatar.
                        User.saveIdentityInfo(activity, response.getData());
                        // Any non-zero isAdSponsorUser counts as true; the flag is persisted and
                        // the menu rebuilt only when it differs from the current value.
                        boolean isAdSponsor = response.getData().isAdSponsorUser != 0;
                        if (isAdSponsor != adSponsor) {
                            adSponsor = isAdSponsor;
                            session.setShowCode(adSponsor);
                            refreshMenu();
                        }
                    }

                    // Hands the failure to the subscriber's default handling.
                    public void handleFailure(BaseResponse<User> response) {
                        super.onFailedCall(response);
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Runs the base error handling and also prints the stack trace.
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Drops the view-bound helpers; they remain in the cached root view's tag, so a reused view
     * gets them back in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        enterItems = null;
        viewHolder = null;
    }

    public void setMsgCountReceiver(MessageObserver.MsgCountReceiver msgCountReceiver) {
        this.msgCountReceiver = msgCountReceiver;
    }

    /**
     * Menu data held apart from the views so it survives view recreation.
     */
    public static class MenuItems {
        List<EnterItemInfo> mainItems = new ArrayList<>();
        List<EnterItemInfo> footerItems = new ArrayList<>();

        private void addMainItem(EnterItemInfo itemInfo) {
            mainItems.add(itemInfo);
        }

        private void addFooterItem(EnterItemInfo itemInfo) {
            footerItems.add(itemInfo);
        }
    }

    public static class ViewHolder {
        @BindView(R.id.iv_background)
        ImageView mIvBackground;
        @BindView(R.id.civ_user_image)
        MaskedImage mCivUserImage;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_more_info)
        TextView mTvMoreInfo;
        @BindView(R.id.tv_money)
        TextView mTvMoney;
        @BindView(R.id.tv_money_lable)
        TextView mTvMoneyLable;
        @BindView(R.id.v_divider1)
        View mVDivider1;
        @BindView(R.id.tv_redpack)
        TextView mTvRedpack;
        @BindView(R.id.tv_redpack_label)
        TextView mTvRedpackLabel;
        @BindView(R.id.v_divider2)
        View mVDivider2;
        @BindView(R.id.tv_coupon)
        TextView mTvCoupon;
        @BindView(R.id.tv_coupan_label)
        TextView mTvCoupanLabel;
        @BindView(R.id.v_divider3)
        View mVDivider3;
        @BindView(R.id.tv_bankcard_label)
        TextView mTvBankcardLabel;
        @BindView(R.id.tv_bankcard)
        TextView mTvBankcard;
        @BindView(R.id.cl_panel_container)
        ConstraintLayout mClPanelContainer;
        @BindView(R.id.abl_header_container)
        AppBarLayout mAblHeaderContainer;
        @BindView(R.id.rv_selecctions)
        RecyclerView mRvSelecctions;
        @BindView(R.id.iv_user_icon_small)
        MaskedImage mIvUserIconSmall;
        @BindView(R.id.tv_name_toolbar)
        TextView mTvNameToolbar;
        @BindView(R.id.rl_topbar_container)
        RelativeLayout mRlTopbarContainer;
        @BindView(R.id.iv_setting_topbar)
        ImageView mIvSettingTopbar;
        @BindView(R.id.cl_content)
        CoordinatorLayout mClContent;
        @BindView(R.id.ctl_collapsing_container)
        CollapsingToolbarLayout mCtlCollapsingContainer;
        SectionManager adapter;
        private PrefsManager session;

        /**
         * Binding must happen before applyLayout, which reads the bound fields; a context that is
         * not an Activity fails the cast in applyLayout.
         */
        ViewHolder(View view, PrefsManager session) {
            ButterKnife.bind(this, view);
            this.session = session;
            applyLayout(view.getContext());
        }

        /**
         * With a translucent status bar, the header content is pushed below the bar by padding and
         * margin; otherwise the bar's height is subtracted from the background instead.
         */
        private void applyLayout(Context context) {
            // subtracted from the background height only when the status bar is not translucent
            int statusBarHeight = 0;
            if (ScreenUtils.isTranslucentStatusSupported()) {

                int topInset = ScreenUtils.getStatusBarHeight(context.getResources());
                mRlTopbarContainer.setPadding(0, topInset, 0, 0);
                mClPanelContainer.setPadding(0, topInset, 0, 0);

                int verticalLength = context.getResources().getDimensionPixelOffset(R.dimen.space50);
                // The collapsed header keeps the space50 dimension plus the inset, so the top bar
                // stays clear of the status bar.
                int minHeight = verticalLength + topInset;

                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mIvSettingTopbar.getLayoutParams();
                // Adds to the existing margin; this runs once per holder, and holders are built
                // only for new views.
                lp.topMargin += topInset;

                mCtlCollapsingContainer.setMinimumHeight(minHeight);

            } else {
                statusBarHeight = ScreenUtils.getStatusBarHeight(context.getResources());
                mCtlCollapsingContainer.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.space50));
            }

            float rate = 0.55f;
            // Example: a 1080 px wide screen gives 1080 * 0.55 = 594 px; in the non-translucent
            // case a 63 px status bar brings it to 531 px.
            int height = (int) (ScreenUtils.getScreenWidth(context) * rate) - statusBarHeight;
            ViewGroup.LayoutParams param = mIvBackground.getLayoutParams();
            param.height = height;

            param = mCivUserImage.getLayoutParams();
            // Square avatar at 16% of the screen width: 1080 px gives 172.8, truncated to 172.
            param.width = param.height = (int) (ScreenUtils.getScreenWidth(context) * 0.16f);
            mCivUserImage.setImageResource(R.mipmap.ic_me_default_user);
            mIvUserIconSmall.setImageResource(R.mipmap.ic_me_default_user);

            // The SectionManager is wrapped by DelegateAdapter for the RecyclerView and also
            // attached to it; EnterItemsBinder later adds its sections to this same instance.
            adapter = new SectionManager((Activity) context);
            mRvSelecctions.setAdapter(new DelegateAdapter(adapter));
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            mRvSelecctions.setLayoutManager(manager);
            adapter.attachToRecyclerView(mRvSelecctions);
            mCtlCollapsingContainer.setContentScrimResource(R.color.background_me_panel);
        }
    }

    /**
     * Holds the three section objects so later binds update the same sections. The attach order
     * fixes their display order: large entries, divider, then small entries.
     */
    private static class EnterItemsBinder {
        SectionManager adapter;
        LargeEnterItem largeItem = new LargeEnterItem();
        HomeDividerItem toggleItem = new HomeDividerItem();
        SmallEnterItem smallItem = new SmallEnterItem();

        private void attach(SectionManager adapter) {
            this.adapter = adapter;
            this.adapter.addSection(largeItem);
            this.adapter.addSection(toggleItem);
            this.adapter.addSection(smallItem);
        }

        /**
         * All three sections are updated before a single dispatchPendingChanges call; attach must
         * have run first, since adapter is null until then.
         */
        private void bindMenu(MenuItems menuItems) {
            this.adapter.updateSection(largeItem, menuItems.mainItems);
            this.adapter.updateSection(toggleItem, true);
            this.adapter.updateSection(smallItem, menuItems.footerItems);
            this.adapter.dispatchPendingChanges();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Without an animation resource there is no end callback, so the first load runs here.
        if (nextAnim == 0) {
            // Only the first call after a fresh view is created loads data; clearing pendingEnter
            // afterwards hands later loads to onStart.
            if (pendingEnter) {
                showPanels();
                loadUser();
                pendingEnter = false;
            }
            return null;
        } else {
            Animation a = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The same first-load step, run once the animation ends; pendingEnter is
                    // cleared only after loadUser, so refreshProfile still takes its full-apply
                    // branch.
                    if (pendingEnter) {
                        showPanels();
                        loadUser();
                        pendingEnter = false;
                    }
                }
            });
            return a;
        }
    }

    /**
     * Requires a live viewHolder. It reveals the panel and the settings icon and fades both in
     * with one shared animation instance.
     */
    private void showPanels() {
        ViewHolder holder = viewHolder;
        holder.mClPanelContainer.setVisibility(View.VISIBLE);
        holder.mIvSettingTopbar.setVisibility(View.VISIBLE);
        Animation alpha = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_view_enter);
        holder.mClPanelContainer.startAnimation(alpha);
        holder.mIvSettingTopbar.startAnimation(alpha);
    }
}

/*
 * Shows the detail screen for one nearby coupon. onCreate reads the coupon id and the is_hide flag
 * from the launching intent, blanks every field, then fetches the detail for that id with the
 * stored longitude and latitude. On success the response is kept in couponDetail, its image list
 * feeds an auto-scrolling banner, and bindCouponDetail fills the texts, the price block and the
 * countdown. On a failed response or an error the activity finishes. couponDetail stays null until
 * the first success, so taps are ignored until then, and the detail is fetched again when the
 * countdown ends.
 */
package com.torsano.jalrevio.component.life.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.activities.BasicMapActivity;
import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.AroundCouponApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.TimeView;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.main.adapter.BannerAdapter;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.models.CouponDetailItem;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodSaleDetailActivity extends CommunityActivity {

    @BindView(R.id.saledetail_iv)
    AutoScrollViewPager mSaledetailIv;

    @BindView(R.id.tv_timeHint_goodSaleDetail)
    TextView mTvTimeHintGoodSaleDetail;

    @BindView(R.id.timeView_goodSaleDetail)
    TimeView mTimeViewItemGoodSale;

    @BindView(R.id.cpi_banner)
    CirclePageIndicator mCpiBanner;

    @BindView(R.id.more_sale)
    TextView mMoreSale;

    @BindView(R.id.more_sale_container)
    RelativeLayout mMoreSaleContainer;

    @BindView(R.id.saledetail_title)
    TextView mSaledetailTitle;

    @BindView(R.id.saledetail_tags)
    TextView mSaledetailTags;

    @BindView(R.id.saledetail_views)
    TextView mSaledetailViews;

    @BindView(R.id.saledetail_distance)
    TextView mSaledetailDistance;

    @BindView(R.id.saledetail_normalprice)
    MoneyTextView mSaledetailNormalprice;

    @BindView(R.id.saledetail_price)
    TextView mSaledetailPrice;

    @BindView(R.id.saledetail_restime)
    TextView mSaledetailRestime;

    @BindView(R.id.saledetail_content)
    TextView mSaledetailContent;

    @BindView(R.id.saledetail_call)
    TextView mSaledetailCall;

    @BindView(R.id.saledetail_call_container)
    RelativeLayout mSaledetailCallContainer;

    @BindView(R.id.saledetail_adress)
    TextView mSaledetailAdress;

    @BindView(R.id.saledetail_adress_container)
    RelativeLayout mSaledetailAdressContainer;

    @BindView(R.id.store_name)
    TextView mStoreName;

    @BindView(R.id.special_container)
    FrameLayout mSpecialContainer;

    @BindView(R.id.saledetail_sugges_container)
    RelativeLayout mSaledetailSuggesContainer;

    @Inject
    AroundCouponApi couponApi;
    @Inject
    PrefsManager dataManager;

    /**
     * Coupon id from the "aroundCouponId" extra; it is -1 when the extra is absent, and that value
     * is sent to the server as it stands.
     */
    private int aroundCouponId;

    /**
     * From the "is_hide" extra, default false; when true, resetViews hides the more-sale text and
     * disables its container, so that row cannot open the store page.
     */
    private boolean hideMoreSale;

    /**
     * Null until the first successful fetch and replaced on each later one; onClick returns early
     * while it is null, which is what lets the call and map actions read it without checks.
     */
    private CouponDetailItem couponDetail;
    private BannerAdapter<String> bannerAdapter;

    /**
     * Image URLs of the current coupon, refilled in place on each success so updateBanner always
     * hands the adapter the latest set.
     */
    private List<String> images = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsale_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadCouponDetail, which reads couponApi and dataManager.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        Intent intent = getIntent();
        aroundCouponId = intent.getIntExtra("aroundCouponId", -1);
        hideMoreSale = intent.getBooleanExtra("is_hide", false);

        // Clears the views before the request is sent and applies the hide flag read just above,
        // so this call must follow the extras.
        resetViews();
        loadCouponDetail();
    }

    /**
     * Handles the four tappable rows, and each of them needs the loaded detail, so taps before the
     * first successful fetch do nothing. The suggestion row opens feedback for a logged-in user
     * and sends anyone else to the logon screen.
     */
    @OnClick({R.id.more_sale_container, R.id.saledetail_call_container, R.id.saledetail_adress_container, R.id.saledetail_sugges_container})
    public void onClick(View view) {
        if (couponDetail == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.more_sale_container:
                openStoreDetail();
                break;
            case R.id.saledetail_call_container:
                callMerchant();
                break;
            case R.id.saledetail_adress_container:
                openMap();
                break;
            case R.id.saledetail_sugges_container:
                if (dataManager.isLogined()) {
                    openFeedback();
                } else {
                    startActivityClearTop(LogonActivity.class);
                }
                break;
        }
    }

    /**
     * Shows a progress dialog, then requests the coupon detail with the user's stored coordinates.
     * The request runs on the IO scheduler and results arrive on the main thread, so the callbacks
     * may touch views. Called from onCreate and again when the countdown ends.
     */
    private void loadCouponDetail() {
        ProgressDlgHelper.openDialog(this);
        couponApi.getAroundCouponDetail(aroundCouponId, dataManager.getLng(), dataManager.getLat())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CouponDetailItem>>(this) {

                    @Override
                    public void onFailedCall(BaseResponse<CouponDetailItem> listBaseResponse) {
                        super.onFailedCall(listBaseResponse);
                        ProgressDlgHelper.closeDialog();
                        // A failed response leaves nothing to show, so the screen closes after the
                        // dialog is dismissed.
                        GoodSaleDetailActivity.this.finish();
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<CouponDetailItem> couponDetailItemBaseResponse) {
                        couponDetail = couponDetailItemBaseResponse.getData();
                        ProgressDlgHelper.closeDialog();
                        // Clearing before adding makes a reload replace the images rather than
                        // append to them.
                        images.clear();
                        images.addAll(couponDetail.images);
                        // The banner adapter is rebuilt on every success and filled before the
                        // texts are bound.
                        setupBanner();
                        updateBanner();
                        bindCouponDetail();
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors also close the screen, just as a failed response does.
                        GoodSaleDetailActivity.this.finish();
                    }
                });
    }


    private void openFeedback() {
        Intent feedback = new Intent(this, FeedbackActivity.class);
        startActivity(feedback);
    }


    /**
     * Passes the merchant id so the store page can load that merchant; the detail is checked for
     * null here as well.
     */
    private void openStoreDetail() {
        if (couponDetail != null) {
            Intent goodStore = new Intent(this, GoodStoreDetailActivity.class);
            goodStore.putExtra("merchantId", couponDetail.merchantId);
            startActivity(goodStore);
        }
    }

    /**
     * Reads couponDetail without a null check and relies on the guard in onClick.
     */
    private void openMap() {
        Intent intent = new Intent(this, BasicMapActivity.class);
        intent
                .putExtra("name", couponDetail.merchantName)
                .putExtra("distance", couponDetail.distance)
                .putExtra("address", couponDetail.merchantAddress)
                .putExtra("lat", couponDetail.lat)
                .putExtra("lng", couponDetail.lng);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Empties the text views and hides both price views and the tags view; bindCouponDetail later
     * shows whichever of these fits the coupon type.
     */
    private void resetViews() {
        mSaledetailTitle.setText("");
        mSaledetailTags.setText("");
        mSaledetailViews.setText("");
        mSaledetailDistance.setText("");

        mSaledetailNormalprice.setVisibility(View.GONE);
        mSaledetailPrice.setVisibility(View.GONE);
        mSaledetailTags.setVisibility(View.GONE);

        mSaledetailRestime.setText("");
        mSaledetailContent.setText("");
        mSaledetailCall.setText("");
        mSaledetailAdress.setText("");
        mStoreName.setText("");

        mMoreSale.setVisibility(hideMoreSale ? View.GONE : View.VISIBLE);
        mMoreSaleContainer.setEnabled(!hideMoreSale);
    }

    /**
     * Fills the views from couponDetail. The tags view first receives the intro, and for any type
     * other than 1 that text is replaced by the power description. The countdown state is then
     * chosen from the start, the end and the server's timeNow.
     */
    private void bindCouponDetail() {
        mSaledetailTitle.setText(couponDetail.aroundCouponName);
        mSaledetailTags.setText(couponDetail.aroundCouponIntro);
        mSaledetailViews.setText(getString(R.string.view_count, "" + couponDetail.readCount));
        mSaledetailDistance.setText(ScreenUtils.formatDistance(couponDetail.distance));
        // Example: type 2 hides both prices and shows the power description in the tags view; type
        // 1 hides the tags and shows couponPrice and a struck-through marketPrice.
        if (couponDetail.aroundCouponType != 1) {
            mSaledetailNormalprice.setVisibility(View.GONE);
            mSaledetailPrice.setVisibility(View.GONE);
            mSaledetailTags.setVisibility(View.VISIBLE);
            mSaledetailTags.setText(couponDetail.aroundCouponPowerDesc);
        } else {
            mSaledetailTags.setVisibility(View.GONE);
            mSaledetailNormalprice.setVisibility(View.VISIBLE);
            // NumberFormat uses the device's default locale, so grouping and decimals follow it;
            // for example, 1234.5 in an English locale becomes ¥1,234.5.
            mSaledetailNormalprice.setText("¥" + NumberFormat.getInstance().format(couponDetail.couponPrice));
            mSaledetailNormalprice.formatText();
            mSaledetailNormalprice.setTextSizes(18, 12);
            mSaledetailPrice.setVisibility(View.VISIBLE);
            // Strike-through is added to the paint's existing flags.
            mSaledetailPrice.getPaint().setFlags(mSaledetailPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mSaledetailPrice.setText("¥" + NumberFormat.getInstance().format(couponDetail.marketPrice));
        }
        //计时
        if (mTimeViewItemGoodSale != null) {
            //秒表UI
            mTimeViewItemGoodSale.setTimeOverListener(new TimeView.TimeOverListener() {
                // Besides refetching, this hides the countdown and its hint and shows the closed
                // text at once, so the closed state appears before the new detail is bound.
                @Override
                public void onTimeOver() {
                    //倒计时结束，重新加载详情
                    loadCouponDetail();
                    mTimeViewItemGoodSale.setVisibility(View.GONE);
                    mTvTimeHintGoodSaleDetail.setVisibility(View.GONE);
                    mSaledetailRestime.setVisibility(View.VISIBLE);
                    mSaledetailRestime.setText(R.string.crowd_bottom_text_closed);
                }
            });
        }

        // Compares against the server's timeNow, not the device clock. Example with start 100 and
        // end 200: a now of 150 shows the countdown to the end, a now of 200 shows the closed
        // text, and a now of 50 shows the dates. A start equal to now also falls through to the
        // date branch.
        if (couponDetail.couponStartTime < couponDetail.timeNow && couponDetail.couponEndTime > couponDetail.timeNow) {
            mTimeViewItemGoodSale.setVisibility(View.VISIBLE);
            mTvTimeHintGoodSaleDetail.setVisibility(View.VISIBLE);
            mTimeViewItemGoodSale.setLongMills(couponDetail.couponEndTime, 3, couponDetail.timeNow);

        }else if (couponDetail.couponEndTime <= couponDetail.timeNow){
            mTimeViewItemGoodSale.setVisibility(View.GONE);
            mTvTimeHintGoodSaleDetail.setVisibility(View.GONE);
            mSaledetailRestime.setVisibility(View.VISIBLE);
            mSaledetailRestime.setText(R.string.crowd_bottom_text_closed);
        } else {
            mTimeViewItemGoodSale.setVisibility(View.GONE);
            mTvTimeHintGoodSaleDetail.setVisibility(View.GONE);
            mSaledetailRestime.setVisibility(View.VISIBLE);

            // Both ends are formatted as month and day only, so the year is not shown.
            String startTime = TimeUtils.getTimeStr(couponDetail.couponStartTime, new String[]{"MM/dd"});
            String closeTime = TimeUtils.getTimeStr(couponDetail.couponEndTime, new String[]{"MM/dd"});
            mSaledetailRestime.setText("时间: ".concat(startTime).concat(" - ").concat(closeTime));
        }
        mSaledetailContent.setText(couponDetail.aroundCouponContent);
        mSaledetailCall.setText(couponDetail.merchantTel);
        mSaledetailAdress.setText(couponDetail.merchantAddress);
        mStoreName.setText(couponDetail.merchantName);
    }


    /**
     * ACTION_DIAL opens the dialer with the merchant number filled in rather than placing the
     * call, so no call permission is needed.
     */
    private void callMerchant() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + couponDetail.merchantTel));
        startActivity(intent);
    }

    /**
     * Creates a fresh adapter, attaches it to the pager, sets an interval of 3500 and ties the dot
     * indicator to the pager; updateBanner depends on bannerAdapter having been set here.
     */
    private void setupBanner() {
        bannerAdapter = new BannerAdapter<>(this);
        mSaledetailIv.setAdapter(bannerAdapter);
        mSaledetailIv.setInterval(3500L);
        mCpiBanner.setViewPager(mSaledetailIv);
    }


    /**
     * Loads the images into the adapter and starts scrolling. With exactly one image the dot
     * indicator is made invisible but still takes its space; with zero or several images it stays
     * visible. Banner taps are only logged with their position.
     */
    private void updateBanner() {
        bannerAdapter.clearItems();
        bannerAdapter.replaceItems(images);
        mSaledetailIv.startAutoScroll();
        if (images.size() == 1) {
            mCpiBanner.setVisibility(View.INVISIBLE);
        }else{
            mCpiBanner.setVisibility(View.VISIBLE);
        }
        bannerAdapter.setOnBannerClickListener(new BannerAdapter.BannerClickListener() {
            @Override
            public void onItemClick(View view, int i, Object o) {
                Log.d("GoodSaleDetailActivity","position== "+i);
            }
        });
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.TYPE_GOODS_DETAIL;
    }

    /**
     * Builds the statistics title from the page flag, the surround label, the coupon id as text
     * ("-1" when the extra is missing) and the adv_id extra, which is null when absent.
     */
    @Override
    public String getPageTitle() {
        Intent intent = getIntent();
        Flag label = Flag.LABEL_SURROUND;
        String id = String.valueOf(intent.getIntExtra("aroundCouponId", -1));
        String advId = intent.getStringExtra("adv_id");
        return ActivityActionHandle.createShopFlagTitle(getPageFlag(), label, id, advId);
    }
}

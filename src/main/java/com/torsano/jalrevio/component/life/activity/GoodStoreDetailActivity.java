/*
 * Shows one merchant and its coupons. onCreate injects the API and preferences, wires the phone
 * and list handlers, and reads the merchant id. loadStore then fetches on an IO thread and, back
 * on the main thread, fills the header and refills the coupon list shared with the adapter.
 * Tapping a coupon opens its detail screen.
 */
package com.torsano.jalrevio.component.life.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.AroundCouponApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.life.adapter.StoreDetailAdapter;
import com.torsano.jalrevio.models.CouponListItem;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A surrounding merchant ("merchantId", int or String): name, address and phone, and its coupons;
 * a coupon opens GoodSaleDetailActivity.
 */
public class GoodStoreDetailActivity extends CommunityActivity {

    /**
     * Package-visible so the injector can set them; both are null until the inject call in
     * onCreate.
     */
    @Inject
    AroundCouponApi couponApi;
    @Inject
    PrefsManager dataManager;

    /**
     * Final and handed to the adapter, so it is refilled in place rather than replaced.
     */
    private final List<CouponListItem.ListData> coupons = new ArrayList<CouponListItem.ListData>();
    private StoreDetailAdapter adapter;
    private TextView nameText;
    private TextView addressText;
    private TextView phoneText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_store_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadStore, which reads couponApi and dataManager.
        App.getAppComponent().inject(this);
        setBarMode(BarMode.DEFAULT);
        nameText = (TextView) findViewById(R.id.tv_store_name);
        addressText = (TextView) findViewById(R.id.tv_store_address);
        phoneText = (TextView) findViewById(R.id.tv_store_phone);
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneText.getText().toString();
                // The phone text is empty until the merchant loads, so early taps do nothing;
                // ACTION_DIAL only opens the dialer with the number filled in.
                if (!TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_store_coupons);
        adapter = new StoreDetailAdapter(this, coupons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodStoreDetailActivity.this, GoodSaleDetailActivity.class);
                // position indexes coupons directly, since the adapter was built on that same
                // list.
                intent.putExtra("aroundCouponId", coupons.get(position).aroundCouponId);
                intent.putExtra("is_hide", true);
                startActivity(intent);
            }
        });
        // The extra may be an int or a String, and String.valueOf turns 42 into "42". With no
        // extras or no merchantId nothing is loaded and the screen stays empty.
        Object merchantId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("merchantId");
        if (merchantId != null) loadStore(String.valueOf(merchantId));
    }

    private void loadStore(String merchantId) {
        couponApi.listAroundCoupons(1, 50, merchantId, dataManager.getLng(), dataManager.getLat())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CouponListItem>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CouponListItem> response) {
                        CouponListItem item = response.getData();
                        // A response with no data returns early and leaves the earlier header and
                        // coupons as they were.
                        if (item == null) return;
                        if (item.merchant != null) {
                            setTitleText(item.merchant.merchantName);
                            nameText.setText(item.merchant.merchantName);
                            addressText.setText(item.merchant.merchantAddr);
                            phoneText.setText(item.merchant.contactNum);
                        }
                        // Cleared even when merchant is null, and a null coupon list leaves it
                        // empty, so the list shows only the latest response that had data.
                        coupons.clear();
                        if (item.merchantAroundCouponList != null) coupons.addAll(item.merchantAroundCouponList);
                        adapter.notifyDataSetChanged();
                    }
                }, new ThrowableAction(this));
    }
}

/*
 * Coupon picker. onCreate reads a ShopCarSettlementModel from the "comm_key" extra and lists one
 * label per coupon. A tap checks only the tapped coupon, sets the model's discount from it and
 * returns the model as the result. Leaving with back sets no result, so the caller sees
 * RESULT_CANCELED.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.models.CouponInfoReponse;
import com.torsano.commerce.models.ShopCarSettlementModel;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.lib.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one coupon of a shop's settlement ("comm_key"); returns the model with the
 * picked coupon checked and its amount as the discount.
 */
public class MyUseCouponsListActivity extends CommunityActivity {

    /**
     * The model read from the intent. The click handler changes it in place and then sends it
     * back.
     */
    private ShopCarSettlementModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_coupons_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // The caller must pass the model under "comm_key", since the next line calls a method on
        // it without a null check.
        model = (ShopCarSettlementModel) getIntent().getSerializableExtra("comm_key");
        // A null coupon list becomes an empty list, so the screen shows no rows and no click can
        // happen.
        final List<CouponInfoReponse> coupons = model.getCouponsList() != null
                ? model.getCouponsList() : new ArrayList<CouponInfoReponse>();
        List<String> labels = new ArrayList<>();
        for (CouponInfoReponse coupon : coupons) {
            // The amount is scaled by 100 and rounded before formatting, so 5.5 becomes 550.
            labels.add(getString(R.string.settle_label_discount, ScreenUtils.formatMoney((int) Math.round(coupon.getCouponsAmount() * 100))));
        }
        ListView listView = (ListView) findViewById(R.id.lv_coupons);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Labels were built in coupon order, so position indexes both lists. Exactly one
                // coupon ends up checked, and earlier checks are cleared.
                for (int i = 0; i < coupons.size(); i++) {
                    coupons.get(i).setChecked(i == position);
                }
                // Uses the same scaling as the label, so the shown amount and the stored discount
                // agree.
                model.setDisCount((int) Math.round(coupons.get(position).getCouponsAmount() * 100));
                Intent data = new Intent();
                data.putExtra("comm_key", model);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

/*
 * Loads the logged-in user's coupons of one type and lists them. newInstance puts the type in the
 * arguments. onCreateView injects the API, reads the type, wires the list to an adapter over the
 * shared coupons list, then requests data. On success the response replaces the list contents, the
 * adapter is told to redraw, and the empty text shows when nothing came back.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.CouponInfoReponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CouponApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.injection.ServiceModule2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the coupon screen: type 1 shop-goods coupons, type 2 surrounding-merchant coupons of
 * the logged-in user, with amount, merchant and expiry date, and whether it is used (couponsDetailStatus 2).
 */
public class MyCouponFragment extends Fragment {

    // set by MyCouponFragment_MembersInjector
    CouponApi apiService;

    private int couponType;
    /**
     * The adapter wraps this same list, so it is filled in place and never replaced. A new list
     * would leave the adapter showing the old one.
     */
    private final List<CouponInfoReponse> coupons = new ArrayList<CouponInfoReponse>();
    private CouponAdapter adapter;
    private TextView emptyView;

    public static MyCouponFragment newInstance(int couponType) {
        MyCouponFragment fragment = new MyCouponFragment();
        Bundle args = new Bundle();
        args.putInt("couponType", couponType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before loadCoupons, which uses apiService. It runs again each time
        // the view is created.
        App.getAppComponent().inject(this);
        // Missing arguments or a missing key fall back to type 1, for example for a fragment built
        // without newInstance.
        couponType = getArguments() == null ? 1 : getArguments().getInt("couponType", 1);
        View view = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_my_coupon);
        emptyView = (TextView) view.findViewById(R.id.tv_my_coupon_empty);
        adapter = new CouponAdapter(getActivity(), coupons);
        listView.setAdapter(adapter);
        // Called on every view creation, so coming back to a rebuilt view fetches the coupons
        // again.
        loadCoupons();
        return view;
    }

    private void loadCoupons() {
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("xid", ServiceModule2.getAppStorage(getActivity()).getXid());
        query.put("couponsType", couponType);
        apiService.fetchCouponsByXid(query)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<CouponInfoReponse>>>(getActivity()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<CouponInfoReponse>> response) {
                        // Clearing first means null data leaves an empty list and shows the empty
                        // text. Failed responses and thrown errors skip this body, so the list and
                        // empty view keep their previous state.
                        coupons.clear();
                        if (response.getData() != null) coupons.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ThrowableAction(getActivity()));
    }

    private static class CouponAdapter extends ArrayAdapter<CouponInfoReponse> {

        CouponAdapter(Context context, List<CouponInfoReponse> list) {
            // Resource 0 is never used, because getView always inflates item_my_coupon itself.
            super(context, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Every field is set on each call, and the state text is set to ""
            // for unused coupons, so a reused row never keeps text from an earlier coupon.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_my_coupon, parent, false);
            }
            CouponInfoReponse coupon = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText(String.valueOf(coupon.getCouponsAmount()));
            ((TextView) convertView.findViewById(R.id.tv_coupon_unit)).setText(coupon.getUnitName());
            ((TextView) convertView.findViewById(R.id.tv_coupon_expiry)).setText(coupon.getExpiryDate());
            ((TextView) convertView.findViewById(R.id.tv_coupon_state)).setText(coupon.getCouponsDetailStatus() == 2
                    ? getContext().getString(R.string.me_coupon_used) : "");
            return convertView;
        }
    }
}

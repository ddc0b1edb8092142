/*
 * Shows one activity's basic details (place, times, cost, prepayment, gathering point, organiser,
 * co-organiser and remark) from a model passed in through the fragment arguments, and works out
 * straight-line distances from the user to the activity place and to the gathering point.
 * onCreateView binds the views, onActivityCreated reads the model and renders it through
 * showActivityInfo, and reload fetches a fresh model from the server and renders it again. The
 * user position comes from stored coordinates or, when either stored value is "0", from an
 * asynchronous location request whose handler fills in the distances later. Tapping either address
 * opens a map screen with the matching distance.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.commerce.activities.BasicMapActivity;
import com.torsano.cwidget.helper.loading.LoadingViewHelper;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.StickyPagerPage;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ActivityBasicInoModel;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.router.model.bean.Unit;
import com.torsano.thirdlibs.LocationHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ActivityDetailBasicInfoFragment extends BaseFragment implements StickyPagerPage {


    @BindView(R.id.scrollview_activitydetail_basicinfo)
    NestedScrollView layout_basicinfo;
    @BindView(R.id.tv_activitydetail_basicinfo_address)
    TextView mTextView_address;
    @BindView(R.id.tv_activitydetail_basicinfo_begintime)
    TextView mTextView_starttime;
    @BindView(R.id.tv_activitydetail_basicinfo_endtime)
    TextView mTextView_endtime;
    @BindView(R.id.tv_activitydetail_basicinfo_money)
    MoneyTextView mTextView_money;
    @BindView(R.id.tv_activitydetail_basicinfo_prepayments)
    MoneyTextView mTextView_prepayments;
    @BindView(R.id.tv_activitydetail_basicinfo_gather_address)
    TextView mTextView_gatheraddress;//集合地点
    @BindView(R.id.tv_activitydetail_basicinfo_gather_time)
    TextView mTextView_gathertime;//集合时间
    @BindView(R.id.tv_activitydetail_basicinfo_signup_endtime)
    TextView mTextView_signed_endime;//报名截止时间
    @BindView(R.id.tv_activitydetail_basicinfo_organizers)
    TextView mTextView_organizers;
    @BindView(R.id.tv_activitydetail_basicinfo_co)
    TextView mTextView_co;
    @BindView(R.id.tv_activitydetail_basicinfo_remark)
    TextView mTextView_remark;
    @BindView(R.id.layout_activitydetail_gatherroot)
    LinearLayout layout_gather_root;
    @BindView(R.id.layout_activitydetail_holder_root)
    LinearLayout mLayoutActivitydetailHolderRoot;
    @BindView(R.id.divider_activitydetail_holder_root)
    View mDividerActivitydetailHolderRoot;
    @BindView(R.id.layout_activitydetail_co_root)
    LinearLayout mLayoutActivitydetailCoRoot;
    @BindView(R.id.divider_activitydetail_co_root)
    View mDividerActivitydetailCoRoot;
    @BindView(R.id.layout_activitydetail_remark)
    LinearLayout mLayoutActivitydetailRemark;
    @BindView(R.id.tv_unit_prePay)
    TextView mTvUnitPrepay;

    /**
     * Model being shown; set from the arguments and replaced by each successful reload. Rendering,
     * reloading and the click handlers all read it, so it must be non-null before they run.
     */
    private ActivityBasicInoModel basicInfo;
    ActivityApi activityApi;

    LoadingViewHelper loadingHelper;
    /**
     * User latitude and longitude as text, taken from app storage, a location fix or the stored
     * unit; calculateDistance parses them as doubles.
     */
    private String latitude;
    private String longitude;
    /**
     * Distances in metres as float text, empty until calculateDistance runs; onClick opens the map
     * only once the matching one is set.
     */
    private String distanceToAddress;
    private String distanceToGather;
    /**
     * Receives the coordinates found by requestLocation so that later renders skip the request; it
     * is never assigned in this class.
     */
    PrefsManager locationStore;

    /**
     * Stores the model under "basicinfo", the same key onActivityCreated reads, so the model must
     * be Serializable.
     */
    public static ActivityDetailBasicInfoFragment newInstance(ActivityBasicInoModel infoModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("basicinfo", infoModel);

        ActivityDetailBasicInfoFragment fragment = new ActivityDetailBasicInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs injection at construction, before any lifecycle call, so the injected members are set
     * before loading or locating starts; activityApi and locationStore are assigned nowhere else
     * in this class.
     */
    public ActivityDetailBasicInfoFragment() {
        App.getAppComponent().inject(this);
        loadingHelper = new LoadingViewHelper();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments, or no model under "basicinfo", nothing is rendered and the views keep
        // their layout defaults.
        Bundle bundle = getArguments();
        if (null != bundle) {
            basicInfo = (ActivityBasicInoModel) bundle.getSerializable("basicinfo");
            if (null != basicInfo) {
                showActivityInfo();
            }
        }

        // Attached here because onCreateView, which binds layout_basicinfo, runs before
        // onActivityCreated, so the view is non-null.
        loadingHelper.attach(layout_basicinfo);
    }

    /**
     * Fills every view from basicInfo. It runs on first display and again after each successful
     * reload, so each optional section sets its visibility both ways rather than only showing it.
     */
    private void showActivityInfo() {
        longitude = ServiceModule2.getAppStorage(getActivity()).getLng();
        latitude = ServiceModule2.getAppStorage(getActivity()).getLat();
        // A stored "0" for either coordinate counts as no known position. The distances are then
        // left to requestLocation's handler and stay empty until it fires.
        if (longitude.equals("0") || latitude.equals("0")) {
            //请求定位
            requestLocation();
        } else {//已有定位信息
            calculateDistance(1);
            // The gathering distance is computed only when the model has both gathering
            // coordinates; otherwise distanceToGather keeps its earlier value.
            if (!TextUtils.isEmpty(basicInfo.gatherLat) && !TextUtils.isEmpty(basicInfo.gatherLng)) {
                calculateDistance(2);
            }
        }

        mTextView_address.setText(basicInfo.address + "");
        mTextView_starttime.setText(TimeUtils.getFinalDate(basicInfo.beginTime));
        mTextView_endtime.setText(TimeUtils.getFinalDate(basicInfo.endTime));
        // Compares the printed cost, so only a value printed exactly as "0.0" shows the free
        // label. For example, cost 25.5 gives "25.5元", with two text sizes passed to the money
        // view.
        if (String.valueOf(basicInfo.cost).equals("0.0")) {
            mTextView_money.setText("免费");//默认是免费的
        } else {
            mTextView_money.setText(basicInfo.cost + "元");
            mTextView_money.setTextSizes(16, 12);
            mTextView_money.formatText();
        }

        // Same test for the prepayment. Zero shows "0元" and leaves the unit label untouched, while
        // joinCost 30.0 sets the unit label from basicInfo.units and shows "，共30.0元".
        if (String.valueOf(basicInfo.joinCost).equals("0.0")) {
            mTextView_prepayments.setText("0元");//默认是0元
        } else {
            mTvUnitPrepay.setText(basicInfo.units);
            mTextView_prepayments.setText("，共" + basicInfo.joinCost + "元");
            mTextView_prepayments.setTextSizes(16, 12);
            mTextView_prepayments.formatText();
        }

        // The gathering block needs both a non-empty address and a positive gatherTime; if either
        // is missing, the block is hidden.
        if (!TextUtils.isEmpty(basicInfo.gatherAddress) && basicInfo.gatherTime > 0) {
            layout_gather_root.setVisibility(View.VISIBLE);
            mTextView_gatheraddress.setText(basicInfo.gatherAddress + "");
            mTextView_gathertime.setText(TimeUtils.getFinalDate(basicInfo.gatherTime));
        } else {
            layout_gather_root.setVisibility(View.GONE);
        }

        mTextView_signed_endime.setText(TimeUtils.getFinalDate(basicInfo.joinEndTime));

        // The organiser, co-organiser and remark rows are each shown only when their text is
        // non-empty; the first two also toggle their dividers.
        if (!TextUtils.isEmpty(basicInfo.holdInfo)) {
            mLayoutActivitydetailHolderRoot.setVisibility(View.VISIBLE);
            mDividerActivitydetailHolderRoot.setVisibility(View.VISIBLE);
            mTextView_organizers.setText(basicInfo.holdInfo + "");
        } else {
            mLayoutActivitydetailHolderRoot.setVisibility(View.GONE);
            mDividerActivitydetailHolderRoot.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(basicInfo.support)) {
            mLayoutActivitydetailCoRoot.setVisibility(View.VISIBLE);
            mDividerActivitydetailCoRoot.setVisibility(View.VISIBLE);
            mTextView_co.setText(basicInfo.support);
        } else {
            mLayoutActivitydetailCoRoot.setVisibility(View.GONE);
            mDividerActivitydetailCoRoot.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(basicInfo.supportRemark)) {
            mLayoutActivitydetailRemark.setVisibility(View.VISIBLE);
            mTextView_remark.setText(basicInfo.supportRemark);
        } else {
            mLayoutActivitydetailRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Any other type value changes nothing. A missing coordinate on either side falls back to (0,
     * 0), so the result is never empty. The result is the line distance
     * in metres as the text of a float, e.g. "1523.7". Non-empty coordinates must parse as
     * doubles.
     */
    private void calculateDistance(int type) {//1：地点   2：集合地

        LatLng latLng = new LatLng(0, 0);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }

        // The result goes to a field rather than a view; onClick reads it when an address is
        // tapped.
        if (type == 1) {
            LatLng addressLatLng = new LatLng(0, 0);
            if (!TextUtils.isEmpty(basicInfo.lat) && !TextUtils.isEmpty(basicInfo.lng)) {
                addressLatLng = new LatLng(Double.parseDouble(basicInfo.lat), Double.parseDouble(basicInfo.lng));
            }
            distanceToAddress = "" + AMapUtils.calculateLineDistance(latLng, addressLatLng);
        } else if (type == 2) {
            LatLng gatherLatLng = new LatLng(0, 0);
            if (!TextUtils.isEmpty(basicInfo.gatherLat) && !TextUtils.isEmpty(basicInfo.gatherLng)) {
                gatherLatLng = new LatLng(Double.parseDouble(basicInfo.gatherLat), Double.parseDouble(basicInfo.gatherLng));
            }
            distanceToGather = "" + AMapUtils.calculateLineDistance(latLng, gatherLatLng);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activitydetail_basicinfo;
    }


    @Override
    public LoadingViewHelper getLoadingHelper() {
        return loadingHelper;
    }

    /**
     * Re-fetches the model by its activityId and re-renders it, so basicInfo must already be set.
     */
    @Override
    public void reload() {
        loadBasicInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to the inflated view before returning, so every bound field is set by
        // the time onActivityCreated renders.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 重新加载活动的基础信息
     */
    private void loadBasicInfo() {

        // Builds the request from the current model's activityId, plus xid, which is sent only
        // when storage holds a non-empty value.
        String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
        Map<String, Object> maps = new HashMap<>();
        maps.put("activityId", basicInfo.activityId);
        if (!TextUtils.isEmpty(xid)) {
            maps.put("xid", xid);
        }

        // The request runs on an IO thread and results arrive on the main thread, which
        // showActivityInfo needs because it touches views.
        activityApi.getActivityInfo(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<ActivityBasicInoModel>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<ActivityBasicInoModel> activityBasicInoModelBaseResponse) {
                        handleFailure(activityBasicInoModelBaseResponse);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<ActivityBasicInoModel> activityBasicInoModelBaseResponse) {
                        handleResponse(activityBasicInoModelBaseResponse);
                    }


                    public void handleResponse(BaseResponse<ActivityBasicInoModel> activityBasicInoModelBaseResponse) {
                        // Only a "200" code with non-null data replaces basicInfo and re-renders;
                        // any other response passed here leaves the page as it was.
                        if (activityBasicInoModelBaseResponse.getCode().equals("200") && activityBasicInoModelBaseResponse.getData() != null) {
                            ActivityBasicInoModel basicInoModel = activityBasicInoModelBaseResponse.getData();
                            basicInfo = basicInoModel;
                            showActivityInfo();
                        }
                    }


                    public void handleFailure(BaseResponse<ActivityBasicInoModel> activityBasicInoModelBaseResponse) {
                        // Runs the base failure handling first, then shows the server's
                        // description as a toast.
                        super.onFailedCall(activityBasicInoModelBaseResponse);
                        showToast(activityBasicInoModelBaseResponse.getDesc());
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parse errors go to the base handler and are printed; the page
                        // is not changed.
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Both address views route here. Each opens the map only once its distance has been computed,
     * so a tap before the location fix arrives falls to the else branch.
     */
    @OnClick({R.id.tv_activitydetail_basicinfo_address, R.id.tv_activitydetail_basicinfo_gather_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activitydetail_basicinfo_address:
                if (!TextUtils.isEmpty(distanceToAddress)) {
                    openMap("" + distanceToAddress, basicInfo.address, basicInfo.lng, basicInfo.lat);
                } else {
                    showToast("");
                }
                break;
            case R.id.tv_activitydetail_basicinfo_gather_address:
                if (!TextUtils.isEmpty(distanceToGather)) {
                    openMap("" + distanceToGather, basicInfo.gatherAddress, basicInfo.gatherLng, basicInfo.gatherLat);
                } else {
                    showToast("");
                }
                break;
        }
    }

    //定位
    public void requestLocation() {
        // The Handler is created on the calling thread, so the fix comes back as a Message on that
        // thread's looper.
        LocationHelper mLocation = new LocationHelper(getActivity(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Results arriving after the view is detached are dropped.
                if (!isViewDetached()) {
                    // 1：定位成功，msg.obj 为定位结果
                    if (msg.what == 1) {
                        AMapLocation aMapLocation = (AMapLocation) msg.obj;
                        longitude = aMapLocation.getLongitude() + "";
                        latitude = aMapLocation.getLatitude() + "";
                        // Saving the fix lets the next showActivityInfo find real coordinates and
                        // compute distances at once instead of locating again.
                        locationStore.setLng(longitude);
                        locationStore.setLat(latitude);

                        calculateDistance(1);
                        if (!TextUtils.isEmpty(basicInfo.gatherLat) && !TextUtils.isEmpty(basicInfo.gatherLng)) {
                            calculateDistance(2);
                        }
                    } else {
                        // Any other message means there is no fix, so the stored unit's
                        // coordinates stand in for the user position and are saved the same way.
                        Unit unit = ServiceModule2.getAppStorage(getActivity()).getUnit();
                        longitude = unit.getLng();
                        latitude = unit.getLat();
                        locationStore.setLng(longitude);
                        locationStore.setLat(latitude);

                        calculateDistance(1);
                        if (!TextUtils.isEmpty(basicInfo.gatherLat) && !TextUtils.isEmpty(basicInfo.gatherLng)) {
                            calculateDistance(2);
                        }
                    }
                }
            }
        });
        //开启定位
        mLocation.startLocating(10);
    }


    /**
     * 打开地图界面
     */
    private void openMap(String distance, String address, String lng_str, String lat_str) {
        // Both coordinates are parsed here, so they must be numeric text. The parameters take lng
        // before lat. With either coordinate empty no map is opened.
        if (TextUtils.isEmpty(lng_str) || TextUtils.isEmpty(lat_str)) {
            return;
        }
        Intent intent = new Intent(getActivity(), BasicMapActivity.class);
        intent.putExtra("name", basicInfo.activityName)
                .putExtra("distance", distance)
                .putExtra("address", address)
                .putExtra("lat", Double.parseDouble(lat_str))
                .putExtra("lng", Double.parseDouble(lng_str));
        startActivity(intent);
    }
}

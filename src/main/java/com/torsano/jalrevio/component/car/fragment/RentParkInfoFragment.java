/*
 * Lets a user apply for a parking card for a chosen plate, house and rate category, and lists the
 * user's suspended plates under that form. On view creation the fragment injects its API and
 * preference helpers and puts a header holding three selectors and an apply button on top of the
 * list. It then loads the plates from the server and the houses from the local database. Each
 * selector opens a wheel picker that writes its choice into a text view, and the apply handler
 * later reads those texts back, so the shown text is the state shared between selecting and
 * submitting. Network calls run on the io scheduler and deliver on the main thread, and a
 * successful application resets the form and reloads the plates.
 */
package com.torsano.jalrevio.component.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.greendao.House;
import com.torsano.lib.helper.CacheHelper;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.component.car.adapter.CarPlateAdapter;
import com.torsano.jalrevio.component.car.adapter.TextWheelAdapter;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.car.activity.AddPlatesActivity;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.models.GetPark;
import com.torsano.jalrevio.models.MyCarPlateInfo;
import com.torsano.jalrevio.models.MyCarPlateInfoList;
import com.torsano.jalrevio.models.OCard;
import com.torsano.jalrevio.models.ParkInfo;
import com.torsano.jalrevio.models.Parks;
import com.torsano.jalrevio.models.RateInfo;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.OpenCard;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles clicks on all four header controls itself, and onCreateView registers it on each.
 */
public class RentParkInfoFragment extends BaseFragment implements View.OnClickListener {

    @Inject
    ParkingApi carApi;

    @Inject
    PrefsManager prefHelper;

    @BindView(R.id.lv_auditing_rentpark)
    ListView mLv_auditing_rentpark;

    /**
     * These live in the separately inflated header, so initHeader finds them by hand rather than
     * through view binding.
     */
    RelativeLayout         houseLayout, plateLayout, typeLayout;
    TextView               houseText, plateText, categoryText;
    Button                 applyButton;
    private String         userName;
    /**
     * Rates of the first park returned by loadParkRates. It stays null until a fetch succeeds, and
     * apply then falls back to type 2.
     */
    private List<RateInfo> parkRates;

    /**
     * Appended to the user id to form the cache key under which showApplySuccess stores the last
     * application summary.
     */
    public static String openCardKey   = "opencard";
    /**
     * The summary puts two separators in a row between house and category, leaving an empty slot:
     * name "Ann", house "B2-301", category "Monthly" gives "Ann:B2-301::Monthly".
     */
    public static String keySeparator  = ":";
    private       String lastInput     = null;
    /**
     * House sent with the application. loadHouses sets it to the first house, and the picker or a
     * result with request code 1 replaces it.
     */
    private       House  selectedHouse = null;
    /**
     * plateNumbers holds the free plates' strings in freePlates order and stays null until the
     * first plate load succeeds. houseNames is index-aligned with houses.
     */
    List<String> plateNumbers = null, houseNames = null;
    /**
     * freePlates feed the plate picker, and suspendedPlates is the backing list of the list
     * adapter. Both must be cleared and refilled in place, never reassigned, or the adapter would
     * keep showing a stale list.
     */
    private List<MyCarPlateInfo> allPlates = null, freePlates = new ArrayList<>(), suspendedPlates = new ArrayList<>();
    private List<House>    houses;
    private CarPlateAdapter plateAdapter;
    private LinearLayout    plateTopLayout;
    /**
     * Kept so onDestroyView can cancel a pending application and close its progress dialog.
     */
    private rx.Subscription applySubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rent_park_info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before initHeader, because loadPlates and loadHouses use carApi and
        // prefHelper right away.
        App.getAppComponent().inject(this);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the listeners below are set, since it assigns the header views they are
        // set on.
        initHeader();
        houseLayout.setOnClickListener(this);
        plateLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        return view;
    }

    private View headerView;

    /**
     * 初始化页面header部分
     */
    public void initHeader() {
        // Both lists must be non-null here because loadHouses clears houses before replacing it.
        allPlates = new ArrayList<>();
        houses = new ArrayList<>();
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_rent_park, null);
        houseLayout = (RelativeLayout) headerView.findViewById(R.id.rl_rentpark_house);
        plateLayout = (RelativeLayout) headerView.findViewById(R.id.rl_rentpark_plate);
        typeLayout = (RelativeLayout) headerView.findViewById(R.id.rl_rentpark_type);
        plateText = (TextView) headerView.findViewById(R.id.tv_rentpark_plate);
        houseText = (TextView) headerView.findViewById(R.id.tv_rentpark_house);
        applyButton = (Button) headerView.findViewById(R.id.bt_rentpark_apply);
        categoryText = (TextView) headerView.findViewById(R.id.tv_rentpark_category);
        plateTopLayout = (LinearLayout) headerView.findViewById(R.id.ll_topLayout_rentpark_plate);
        // The header is added before setAdapter, since Android versions before API 19 reject
        // addHeaderView once an adapter is set.
        mLv_auditing_rentpark.addHeaderView(headerView);
        // The adapter shares the suspendedPlates list, so refilling it and calling
        // notifyDataSetChanged updates the rows.
        plateAdapter = new CarPlateAdapter(getActivity(), suspendedPlates);
        mLv_auditing_rentpark.setAdapter(plateAdapter);
        // loadPlates finishes asynchronously, while loadHouses reads the local database at once.
        loadPlates();
        loadHouses();
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        switch (v.getId()) {
            case R.id.rl_rentpark_house:
                // The house picker opens only when hasAuthHouse returns Const.HouseStatus.OWN. Any
                // other result does nothing in this handler.
                if (OEHelper.hasAuthHouse(getActivity(), R.string.family_not_control) == Const.HouseStatus.OWN) {
                    // The picked position indexes both houseNames and houses, which loadHouses
                    // builds in the same order.
                    WheelPicker.createDialog(
                            new TextWheelAdapter(getActivity(), houseNames, getResources().getDimensionPixelOffset(R.dimen.space40)),
                            0,
                            getString(R.string.family_select_house),
                            3)
                            .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                                @Override
                                public void OnWheelChange(int position) {
                                    // The lists are empty when no local houses were found, so
                                    // there is nothing to select.
                                    if (houseNames == null || houseNames.size() == 0 || houses == null || houses.size() == 0) {
                                        return;
                                    }
                                    houseText.setText(houseNames.get(position));
                                    selectedHouse = houses.get(position);
                                }
                            })
                            .show(getFragmentManager(), RentParkInfoFragment.class.getName());
                }
                break;
            case R.id.rl_rentpark_plate:
                // With no free plates, the user is sent to add one. Request code 330 is handled in
                // onActivityResult, which reloads the plates.
                if (plateNumbers == null || plateNumbers.size() == 0) {
                    launchActivityForResult(AddPlatesActivity.class, 330);
                } else {
                    WheelPicker.createDialog(
                            new TextWheelAdapter(getActivity(), plateNumbers, getResources().getDimensionPixelOffset(R.dimen.space40)), 0, getString(R.string.car_title_select_plate), 3)
                            .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                                @Override
                                public void OnWheelChange(int position) {
                                    // Only the text is kept. Apply reads the plate back from
                                    // plateText rather than from a MyCarPlateInfo.
                                    plateText.setText(plateNumbers.get(position));
                                }
                            })
                            .show(getFragmentManager(), RentParkInfoFragment.class.getName());
                }
                break;
            case R.id.rl_rentpark_type:
                // Rates are fetched afresh on every tap, and the picker appears only after that
                // fetch succeeds.
                loadParkRates();
                break;
            case R.id.bt_rentpark_apply:
                // validateInput blocks the request while any of the three texts still shows the
                // placeholder.
                if (validateInput()) {
                    OpenCard card = new OpenCard();
                    card.setXid(prefHelper.getXid());
                    card.setPlate(plateText.getText().toString());
                    String parkString = prefHelper.getString("pref_park");
                    if (!TextUtils.isEmpty(parkString)) {
                        // The park id comes from preferences and is left unset when empty. Unlike
                        // loadPlates, a stored "0" is still sent here.
                        card.setPark(Integer.parseInt(parkString));
                    }
                    User user = User.getIns(activity);
                    userName = user.getName();
                    // The fallback name is also the one written into the cached summary after
                    // success.
                    if (TextUtils.isEmpty(userName)) {
                        userName = getString(R.string.car_default_username);
                    }
                    card.setName(userName);
                    // Falls back to 2 when rates were never loaded or nothing matches. Matching
                    // compares the shown category text with each rate's whole toString, so text
                    // "A" matches "A" but not "AB".
                    int rateIndex = 2;
                    if (parkRates != null) {
                        // Every rate is checked, so when several rates equal the text, the last
                        // one wins.
                        for (RateInfo rateInfo : parkRates) {
                            if (rateInfo.toString().equals(categoryText.getText().toString())) {
                                rateIndex = rateInfo.getIndex();
                            }
                        }
                    }
                    card.setType(rateIndex);
                    // A selected house's name replaces the user name sent above, but the cached
                    // summary still uses userName.
                    if (selectedHouse != null) {
                        card.setRoom(selectedHouse.getRoom_name());
                        card.setBuild(selectedHouse.getBuilding_name());
                        card.setRoom_id(selectedHouse.getRid());
                        card.setName(selectedHouse.getName());
                    }
                    card.setTelephone(user.getTel());
                    // This dialog is closed by the error and completion callbacks passed below.
                    ProgressDlgHelper.openDialog(activity);
                    // The overrides below route ResponseSubscriber's success and failure callbacks
                    // into onApplySuccess and onApplyFailed.
                    applySubscription = carApi.openCard(card).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<ApiResponse<OCard>>(getActivity()) {
                        public void onApplySuccess(ApiResponse<OCard> cardDataResponse) {
                            showApplySuccess();
                        }

                        public void onApplyFailed(ApiResponse<OCard> response) {
                            // 24120 is treated the same as a successful application
                            if (response.getErrcode() == 24120) {
                                showApplySuccess();
                            } else {
                                // This goes to the parent's failure handling through super,
                                // because this class's own onFailedCall would call back into
                                // onApplyFailed.
                                super.onFailedCall(response);
                            }
                        }

                        @Override
                        public void onFailedCall(ApiResponse<OCard> response) {
                            onApplyFailed(response);
                        }

                        @Override
                        public void onSuccessedCall(ApiResponse<OCard> cardApiResponse) {
                            onApplySuccess(cardApiResponse);
                        }

                        // Resets plate and category to the placeholder, so validateInput blocks
                        // another submission until they are chosen again. The house text is kept.
                        private void showApplySuccess() {
                            ScreenUtils.showToast(activity, getString(R.string.car_msg_rent_apply));
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(userName).append(keySeparator).append(houseText.getText()).append(keySeparator).append(keySeparator).append(categoryText.getText());
                            // The key is the user id followed by "opencard", so user id 42 gives
                            // "42opencard".
                            CacheHelper.get(activity).put(User.getIns(activity).getUserId() + openCardKey, stringBuilder.toString());
                            // Cleared in place because the adapter holds suspendedPlates.
                            // loadPlates then refills all three lists.
                            allPlates.clear();
                            freePlates.clear();
                            suspendedPlates.clear();
                            plateText.setText(getActivity().getResources().getText(R.string.car_name_select));
                            categoryText.setText(getActivity().getResources().getText(R.string.car_name_select));
                            loadPlates();
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors show the exception message and close the dialog, since the
                            // completion callback does not run after an error.
                            onError(throwable);
                        }

                        public void onError(Throwable e) {
                            ScreenUtils.showToast(activity, e.getMessage());
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new rx.functions.Action0() {
                        @Override
                        public void call() {
                            ProgressDlgHelper.closeDialog();
                        }
                    });
                }
                break;
        }
    }

    /**
     * 获取房屋信息
     */
    private void loadHouses() {
        // Houses come from the local DAO for the stored unit id. Each label joins unit, building
        // and room with no separator, e.g. "U1"+"B2"+"301" gives "U1B2301".
        houses.clear();
        houses = DaoModule.provideHouseDao(getActivity()).findHouses(prefHelper.getUnitId(), false);
        houseNames = new ArrayList<>();
        if (houses != null && houses.size() != 0) {
            // Defaults to the first house, so apply works without opening the picker.
            selectedHouse = houses.get(0);
            House house = houses.get(0);
            houseText.setText(house.getUnit_name() + house.getBuilding_name() + house.getRoom_name());
            for (int i = 0; i < houses.size(); i++) {
                House house1 = houses.get(i);
                houseNames.add(house1.getUnit_name() + house1.getBuilding_name() + house1.getRoom_name());
            }
        } else {
            // Only a toast is shown here, and houseText keeps whatever it showed before.
            showToastRes(R.string.family_tip_no_house);
        }
    }

    /**
     * 请求车牌信息
     */
    private void loadPlates() {
        // The request carries the xid, the phone only when present, and the park unless it is
        // empty or "0".
        OpenCard card = new OpenCard();
        card.setXid(prefHelper.getXid());
        String parkString = prefHelper.getString("pref_park");
        User user = User.getIns(getActivity());
        String tel = user.getTel();
        if (!TextUtils.isEmpty(tel)) {
            card.setTelephone(tel);
        }
        if (!(TextUtils.isEmpty(parkString) || parkString.equals("0"))) {
            card.setPark(Integer.parseInt(parkString));
        }
        carApi.fetchUserPlateList(card).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<ApiResponse<MyCarPlateInfoList>>(getActivity()) {
            @Override
            public void onSuccessedCall(ApiResponse<MyCarPlateInfoList> listApiResponse) {
                // When data or plates are missing, the lists and adapter stay as they were, but
                // the plate count below is still updated from the current freePlates.
                if (listApiResponse.getData() != null && listApiResponse.getData().getPlates() != null) {
                    allPlates.clear();
                    allPlates.addAll(listApiResponse.getData().getPlates());
                    plateNumbers = new ArrayList<>();
                    freePlates.clear();
                    suspendedPlates.clear();
                    for (int i = 0; i < allPlates.size(); i++) {
                        // Status 0 with type not 4 is free, and status 2 with type not 2 is
                        // suspended. For example, status 0 type 4, status 2 type 2 and status 1
                        // all fall into neither list.
                        if (allPlates.get(i).getStatus() == 0 && allPlates.get(i).getType() != 4) {
                            freePlates.add(allPlates.get(i));
                        } else if (allPlates.get(i).getStatus() == 2 && allPlates.get(i).getType() != 2) {
                            suspendedPlates.add(allPlates.get(i));
                        }
                    }
                    for (int i = 0; i < freePlates.size(); i++) {
                        plateNumbers.add(freePlates.get(i).getPlate().toString());
                    }
                    if (freePlates.size() != 0) {
                        // Preselects the first free plate. With none, plateText keeps its previous
                        // text.
                        plateText.setText(freePlates.get(0).getPlate());
                    }
                    plateAdapter.notifyDataSetChanged();
                }
                ScreenUtils.updatePlateCount(getActivity(), freePlates.size());
            }

            @Override
            public void onFailedCall(ApiResponse<MyCarPlateInfoList> listApiResponse) {
                super.onFailedCall(listApiResponse);
            }

            @Override
            public void onCompletedCall(ApiResponse<MyCarPlateInfoList> listApiResponse) {
                super.onCompletedCall(listApiResponse);
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            public void onError(Throwable e) {
            }
        });

    }

    /**
     * 获取车库费率类型
     */
    public void loadParkRates() {
        // The request carries the xid and the stored unit id parsed as an int.
        GetPark getPark = new GetPark();
        getPark.setXid(prefHelper.getXid());
        getPark.setUnit(Integer.parseInt(prefHelper.getUnitId()));
        // Every path below closes this dialog: missing data, null rates, a shown picker, a failure
        // response or an error.
        ProgressDlgHelper.openDialog(activity);
        carApi.fetchParks(getPark).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<ApiResponse<Parks>>(getActivity()) {
            @Override
            public void onSuccessedCall(ApiResponse<Parks> listApiResponse) {
                if (listApiResponse.getData() != null) {
                    Parks parks = listApiResponse.getData();
                    if (parks.getParks() != null && parks.getParks().size() > 0) {
                        // Only the first park's rates are used.
                        ParkInfo parkInfo = parks.getParks().get(0);
                        parkRates = parkInfo.getRates();
                    }
                    // A response with no parks leaves parkRates unchanged, so rates from an
                    // earlier load are offered again.
                    if (parkRates == null) {
                        ScreenUtils.showToast(getActivity(), getString(R.string.car_load_park_fail));
                        ProgressDlgHelper.closeDialog();
                    } else {
                        categoryText.setError(null);

                        List<String> names = new ArrayList<>();
                        int position = -1;
                        for (int i = 0; i < parkRates.size(); i++) {
                            RateInfo rate = parkRates.get(i);
                            // Items are rate toString values, the same strings apply compares
                            // against, so a picked rate always matches exactly.
                            names.add(rate.toString());
                            if (!TextUtils.isEmpty(categoryText.getText().toString())
                                    && rate.toString().startsWith(categoryText.getText().toString())) {
                                position = i;
                            }
                        }
                        if (position == -1 && parkRates.size() > 1) {
                        }
                        WheelPicker.createDialog(
                                new TextWheelAdapter(getActivity(), names, getResources().getDimensionPixelOffset(R.dimen.space40)), 0, getString(R.string.car_title_select_park), 3)
                                .setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                                    @Override
                                    public void OnWheelChange(int position) {
                                        // The picker starts at index 0, and positions map straight
                                        // to parkRates.
                                        String title = parkRates.get(position).toString();
                                        categoryText.setText(title);
                                    }
                                })
                                .show(getFragmentManager(), RentParkInfoFragment.class.getName());
                        ProgressDlgHelper.closeDialog();
                    }
                } else {
                    ProgressDlgHelper.closeDialog();
                }
            }

            @Override
            public void onFailedCall(ApiResponse<Parks> listApiResponse) {
                ProgressDlgHelper.closeDialog();
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            public void onError(Throwable e) {
                ProgressDlgHelper.closeDialog();
            }

        });
    }

    /**
     * 检查房屋、车牌和车库类型是否都已选择
     *
     * @return 都已选择时返回true
     */
    boolean validateInput() {
        // Checks house, then plate, then category, and shows a toast only for the first one still
        // set to the placeholder.
        boolean valid = true;
        String select = getString(R.string.car_name_select);
        if (select.equals(houseText.getText())) {
            valid = false;
            showToast(getString(R.string.car_msg_select_house));
        } else if (select.equals(plateText.getText())) {
            valid = false;
            showToast(getString(R.string.car_msg_select_plate));
        } else if (select.equals(categoryText.getText())) {
            valid = false;
            showToast(getString(R.string.car_msg_select_park));
        }

        return valid;
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending application. The dialog is closed here because the completion callback
        // no longer runs after unsubscribing.
        if (applySubscription != null && !applySubscription.isUnsubscribed()) {
            applySubscription.unsubscribe();
            ProgressDlgHelper.closeDialog();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled. Request 1 carries a House under "value", request 2 a
        // plate string under "value", and request 330 a plate under "plate".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                selectedHouse = (House) data.getSerializableExtra("value");
                houseText.setText(selectedHouse.getUnit_name() + selectedHouse.getBuilding_name() + selectedHouse.getRoom_name());
                houseText.setError(null);
            } else if (requestCode == 2) {
                plateText.setText(data.getStringExtra("value"));
                plateText.setError(null);
            } else if (requestCode == 330) {
                plateText.setText(data.getStringExtra("plate"));
                // The reload sets plateText to the first free plate whenever one exists, so the
                // text just set here can be replaced.
                loadPlates();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }


    }


}

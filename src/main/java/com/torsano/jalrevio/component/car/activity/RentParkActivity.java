/*
 * Decides whether the user sees the parking rental fragment or the parking info fragment, and
 * gathers the data that choice needs. loadHouseInfo fetches the houses and keeps those in the
 * stored unit, then checkParkAndLoad reads the park id and either shows the info fragment at once
 * or calls loadPlates. loadPlates fetches the plate list, and queryPlateValidity checks the plates
 * one at a time; each finished query goes through onPlateQueryDone, which starts the next and,
 * after the last, picks the fragment. The counters, plate lists and selectedHouse are shared
 * fields refilled on each run.
 */
package com.torsano.jalrevio.component.car.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.greendao.House;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.car.fragment.RentParkFragment;
import com.torsano.jalrevio.component.car.fragment.RentParkInfoFragment;
import com.torsano.jalrevio.models.MyCarPlate;
import com.torsano.jalrevio.models.MyCarPlates;
import com.torsano.jalrevio.models.PlateVailiDateP;
import com.torsano.jalrevio.models.PlateValidDate;
import com.torsano.jalrevio.models.request.OpenCard;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RentParkActivity extends CommunityActivity {
    @Inject
    ParkingApi parkApi;
    @Inject
    PrefsManager prefs;
    @BindView(R.id.ll_net_error)
    LinearLayout mEmptyll;
    @BindView(R.id.bt_nonet_reload)
    Button mBtReLoad;

    /**
     * infoFragment is created once and later only shown again, while rentFragment is rebuilt on
     * every switch to it; currentFragment records which one showFragment displayed last, for
     * onBackPressed.
     */
    RentParkInfoFragment infoFragment;
    RentParkFragment rentFragment;
    /**
     * Read from prefs once in onCreate and sent with both the plate list and the plate validity
     * requests.
     */
    private String userXid;
    private BaseFragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_park;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setTitleText("");

        mEmptyll.setVisibility(View.GONE);
        // The error bar shows only when loading the houses or the plates fails; its button loads
        // them again.
        mBtReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHouseInfo();
            }
        });
        userXid = prefs.getXid();
        // Without an xid nothing loads and the error bar stays hidden.
        if (!TextUtils.isEmpty(userXid)) {
            // The "authhouse" extra defaults to false; when it is true, checkParkAndLoad skips the
            // plate lookup.
            authHouse = getIntent().getBooleanExtra("authhouse", false);
            loadHouseInfo();
        }
    }

    public void loadHouseInfo() {
        AuthRefreshHelper helper = new AuthRefreshHelper();
        helper.loadHouseInfo(this, new AuthRefreshHelper.RefreshCallback() {
            @Override
            public void onSuccessed(final List<House> h) {
                if (mEmptyll != null) {
                    mEmptyll.setVisibility(View.GONE);
                }
                // Clearing first keeps a reload from adding the same houses twice.
                houses.clear();
                String unitid = prefs.getUnitId();
                // Keeps only houses whose uid equals the stored unit id: for unit "12" and houses
                // with uids "12", "15", "12", two stay and the first becomes selectedHouse.
                for (final House h1 : h) {
                    if (unitid.equals(h1.getUid())) {
                        houses.add(h1);
                    }
                }


                checkParkAndLoad();

            }

            @Override
            public void onFailed(final String msg) {
                if (mEmptyll != null) {
                    mEmptyll.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Needs checkParkAndLoad to have set parkId to a numeric string, because Integer.parseInt
     * throws NumberFormatException on anything else.
     */
    public void loadPlates() {

        if (destroyed) {
            return;
        }
        // Resets all per-run state so that a reload counts from zero and does not mix in results
        // from an earlier run.
        plates.clear();
        validPlates.clear();
        plateTotal = 0;
        completedCount = 0;
        plateIndex = 0;
        final OpenCard openCard = new OpenCard();
        openCard.setXid(userXid);
        openCard.setPark(Integer.parseInt(parkId));

        parkApi.fetchPlateList(openCard).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                new ResponseSubscriber<ApiResponse<MyCarPlates>>(
                        RentParkActivity.this) {
                    @Override
                    public void onSuccessedCall(
                            final ApiResponse<MyCarPlates> response) {
                        if (mEmptyll != null) {
                            mEmptyll.setVisibility(View.GONE);
                        }
                        final MyCarPlates res = response.getData();
                        // With no plates there is nothing to check, so the info fragment opens
                        // with an empty plate string.
                        if (res.getPlates() == null || res.getPlates().size() <= 0) {

                            if(selectedHouse!=null)
                            showFragment(RentParkInfoFragment.class.toString(), selectedHouse, "");
                            else
                                showFragment(RentParkInfoFragment.class.toString(), null, "");

                            return;
                        }
                        plates = res.getPlates();
                        for (final MyCarPlate plate : plates) {
                            // plateTotal ends equal to plates.size(); onPlateQueryDone compares
                            // completedCount with it to detect the last answer.
                            plateTotal++;
                        }
                        // Only the first query starts here; each later one is started from
                        // onPlateQueryDone, so the requests run one after another and never
                        // overlap.
                        if (plateIndex < plates.size()) {
                            queryPlateValidity(plates.get(plateIndex)
                                    .getPlate());
                        }
                    }

                    @Override
                    public void onFailedCall(
                            final ApiResponse<MyCarPlates> response) {
                        // The error layout's reload button reruns loadHouseInfo from the start.
                        if (mEmptyll != null) {
                            mEmptyll.setVisibility(View.VISIBLE);
                        }
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onCompletedCall(
                            final ApiResponse<MyCarPlates> response) {
                        super.onCompletedCall(response);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        if (mEmptyll != null) {
                            mEmptyll.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Stores the result for one plate. Its error action and its completion action both hand
     * control to onPlateQueryDone, so the chain goes on even when a query fails.
     */
    private void queryPlateValidity(final String plate) {
        final OpenCard openCard = new OpenCard();
        openCard.setXid(userXid);
        openCard.setPlate(plate);
        openCard.setPark(Integer.parseInt(parkId));

        parkApi.fetchPlateValidDate(openCard).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                new ResponseSubscriber<ApiResponse<PlateValidDate>>(
                        RentParkActivity.this) {
                    @Override
                    public void onSuccessedCall(
                            final ApiResponse<PlateValidDate> response) {
                        if (response.getData() != null) {
                            final PlateValidDate res = response.getData();
                            if (res != null) {
                                // Statuses "1" and "2" both count as valid; for example, statuses
                                // 1, 3 and 2 for three plates leave two entries in validPlates.
                                if (res.getStatus().equals("1")) {
                                    PlateVailiDateP plateValiDateP = new PlateVailiDateP(res, plate);
                                    validPlates.add(plateValiDateP);
                                } else if (res.getStatus().equals("2")) {
                                    PlateVailiDateP plateValiDateP = new PlateVailiDateP(res, plate);
                                    validPlates.add(plateValiDateP);
                                } else if (res.getStatus().equals("3")) {
                                    // 状态 3、4 不做处理
                                } else if (res.getStatus().equals("4")) {

                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        onPlateQueryDone();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        onPlateQueryDone();
                    }
                }
        );

    }

    /**
     * Runs once per plate. It starts the next index first and then counts this answer; with three
     * plates, the third call sees completedCount 3. It shows RentParkFragment if any plate was
     * valid, and otherwise the info fragment with the first plate.
     */
    private void onPlateQueryDone() {
        plateIndex++;
        if (plateIndex < plates.size()) {
            queryPlateValidity(plates.get(plateIndex).getPlate());
        }

        completedCount++;
        if (completedCount == plateTotal) {
            if (validPlates != null && validPlates.size() > 0) {
                // onBackPressed reads this flag to decide whether leaving the info fragment starts
                // this activity again.
                hasValidPlates = true;
                showFragment(RentParkFragment.class.toString(), null, "");
            } else {
                if (selectedHouse!=null)
                    showFragment(RentParkInfoFragment.class.toString(), selectedHouse, plates.get(0).getPlate());
                else
                    showFragment(RentParkInfoFragment.class.toString(), null, plates.get(0).getPlate());
            }
        }
    }

    /**
     * 显示租车位页面或车位信息页面
     *
     * @param fragment
     * @param house
     */
    public void showFragment(String fragment, House house, String platenumber) {
        FragmentManager fm = getSupportFragmentManager();

        // Both fragments are hidden first, so only the chosen one is visible after the commit.
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);

        // The fragments are told apart by the string form of their class, so callers must pass
        // exactly X.class.toString().
        if (fragment.equals(RentParkFragment.class.toString())) {
            if (rentFragment == null) {
                rentFragment = new RentParkFragment();
            } else {
                rentFragment = null;
                rentFragment = new RentParkFragment();
            }
            ft.replace(R.id.ll_rent_park, rentFragment);
            currentFragment = rentFragment;
        } else {
            // The house and plate arguments are attached only when the info fragment is first
            // created; later calls only show the existing instance.
            if (infoFragment == null) {
                infoFragment = new RentParkInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("houseinfo", selectedHouse);
                bundle.putString("plateinfo", platenumber);
                infoFragment.setArguments(bundle);
                ft.add(R.id.ll_rent_park, infoFragment);
            } else {
                ft.show(infoFragment);
            }
            currentFragment = infoFragment;
        }
        // commitAllowingStateLoss keeps a network callback that arrives after the state was saved
        // from failing with IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction ft) {
        if (infoFragment != null) {
            ft.hide(infoFragment);
        }
        if (rentFragment != null) {
            ft.hide(rentFragment);
        }
    }

    /**
     * Holds the plates that returned status 1 or 2 in the latest run; getValidPlates hands out
     * this same list, which loadPlates clears on the next run.
     */
    private List<PlateVailiDateP> validPlates = new ArrayList<>();

    private ArrayList<House> houses = new ArrayList<>();

    public List<PlateVailiDateP> getValidPlates() {
        return validPlates;
    }

    private boolean destroyed = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loadPlates reads this flag to refuse new requests once the screen is gone.
        destroyed = true;
    }

    /**
     * Clears the right side of the action bar first, so the new image action replaces any earlier
     * ones.
     */
    public void setRightAction(final int resId, final View.OnClickListener listener) {
        clearRightActions();
        this.addImageAction(resId, listener);
    }

    public void setTitleRes(int resId) {
        super.setTitleRes(resId);
    }

    public void clearRightActions() {
        if (actionBar != null) {
            actionBar.getRightLayout().removeAllViews();
        }
        actionBar.getRightLayout().removeAllViews();
    }


    /**
     * parkId is the "pref_park" string that checkParkAndLoad sets before any plate request;
     * plateIndex is the plate being queried, completedCount counts the answers, and plateTotal
     * counts the plates fetched.
     */
    String parkId = "";
    int completedCount = 0;
    int plateTotal = 0;
    int plateIndex = 0;
    private List<MyCarPlate> plates = new ArrayList<MyCarPlate>();
    private House selectedHouse = null;
    private boolean authHouse = false;

    /**
     * An empty park id ends the screen with a toast. Otherwise the upload-plate shortcut is added
     * once, guarded by a prefs flag, before branching.
     */
    public void checkParkAndLoad() {
        if (houses != null && houses.size() > 0) {
            selectedHouse = houses.get(0);
        }

        parkId = prefs.getString("pref_park");
        if (TextUtils.isEmpty(parkId)) {
            showToastRes(R.string.car_msg_no_park);
            finish();
        } else {
            // 创建车牌上传快捷方式
            if (!prefs.isUploadPlateShortcutAdded()) {
                OEHelper.createUploadPlateShortCut(this, false);
                prefs.addUploadPlateShortcut();
            }

            if (authHouse) {
                showFragment(RentParkInfoFragment.class.toString(), selectedHouse, "");
            } else {
                loadPlates();
            }
        }
    }

    /**
     * Needs at least one fetched plate, because it reads plates.get(0).
     */
    public void showInfoForFirstPlate() {
        showFragment(RentParkInfoFragment.class.toString(), selectedHouse, plates.get(0).getPlate());
    }

    private boolean hasValidPlates=false;//是否存在有效车牌
    /**
     * Back from the info fragment always finishes the activity; when valid plates exist, it first
     * starts RentParkActivity again through startActivityClearTop. From any other fragment the
     * default back handling applies.
     */
    @Override
    public void onBackPressed() {
        if(currentFragment instanceof RentParkInfoFragment){
            if(hasValidPlates){
                currentFragment=null;
                startActivityClearTop(RentParkActivity.class);
            }
            finish();
        }else
            super.onBackPressed();
    }
}

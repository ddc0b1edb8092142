/*
 * Sends parking requests to ParkingApi: manual gate opening, locking or unlocking a space,
 * free-space lookup and the user's plate list, with login state, xid, plate and selected park read
 * from PrefsManager. Each request is built on the caller's thread, run on the RxJava io scheduler
 * and delivered on the Android main thread, where toasts, dialogs and activity starts happen. The
 * constructor injects both fields through the App component, so that component must exist before a
 * helper is created. mRestDialog keeps at most one free-space dialog open per helper, and
 * mHasPlates holds the result of the last plate-list check.
 */
package com.torsano.jalrevio.common.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.cbase.http.HttpResponse;
import com.torsano.greendao.FunctionConfig;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.tools.statistic.IMsgProvider;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.car.activity.ParkRenewalActivity;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.FreePlaceInfo;
import com.torsano.jalrevio.models.MyCarPlateInfo;
import com.torsano.jalrevio.models.MyCarPlateInfoList;
import com.torsano.jalrevio.models.Parks;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.CarRequest;
import com.torsano.jalrevio.models.request.LockSpace;
import com.torsano.jalrevio.models.request.ManualopenGate;
import com.torsano.jalrevio.models.request.OpenCard;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CarServiceHelper {


    /**
     * Both fields are filled by App.getAppComponent().inject(this) in the constructor and are null
     * before it returns.
     */
    @Inject
    PrefsManager mDataManager;
    @Inject
    ParkingApi mCarService;
    /**
     * 0 means logged in with no status-1 plate found (yet), 1 means a plate with status 1 was
     * found, and 2 means the user was not logged in; only loadMyPlate writes it.
     */
    private int mHasPlates = 0;

    public CarServiceHelper() {
        App.getAppComponent().inject(this);
    }

    /**
     * Sends a gate-open request for the current plate at gate 0, with a progress dialog closed on
     * either success or error. The park is 7 unless pref_park holds a non-empty value other than
     * "0", which then must parse as an integer, since parseInt throws NumberFormatException
     * otherwise. For example "12" gives park 12, while "" or "0" keeps 7.
     */
    public void ManualOpenGate(final Context context, final View view) {
        ManualopenGate manualopenGate = new ManualopenGate();
        manualopenGate.setXid(mDataManager.getXid());
        manualopenGate.setPlate(mDataManager.getString("curcarplate"));
        String park = mDataManager.getString("pref_park");
        manualopenGate.setGate(0);
        manualopenGate.setPark(7);
        if (!TextUtils.isEmpty(park) && !park.equals("0")) {
            manualopenGate.setPark(Integer.parseInt(park));
        }
        ProgressDlgHelper.openDialog(context);
        mCarService.manualOpenGate(manualopenGate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<HttpResponse>(context) {
                           @Override
                           public void onSuccessedCall(HttpResponse data) {
                               ProgressDlgHelper.closeDialog();
                               ScreenUtils.showToast(context, R.string.car_send_success);
                               if (view != null) {
                               }
                           }
                       }
                        , new ThrowableAction(context) {
                            @Override
                            public void onError(Throwable th) {
                                // The base error handling runs first, and then the progress dialog
                                // opened before the request is closed.
                                super.onError(th);
                                ProgressDlgHelper.closeDialog();
                            }
                        });
    }


    /**
     * Preference key read by LockCar; it is a public, non-final static, so any code can reassign
     * it.
     */
    public static String NextLockState_pref = "NextLockState";


    /**
     * A logged-out user is sent to LogonActivity instead. Otherwise the method requires cached
     * parks and a selected park other than "0"; if either is missing it shows a toast, asks
     * LoginHelper.getPark to reload, and sends nothing. A positive forceLockFlag calls lockSpace
     * with lock 2. Any other value calls setLockSpace with lock set to -forceLockFlag, so -1 sends
     * 1 and 0 sends 0.
     */
    public void LockCar(final Context context, int forceLockFlag) {
        if (!mDataManager.isLogined()) {
            context.startActivity(new Intent(context, LogonActivity.class));
        } else {
            PrefsManager appStorage = ServiceModule2.getAppStorage(context);
            Parks loadParksCache = appStorage.getParks();
            String park = appStorage.getString("pref_park");
            if (loadParksCache == null || loadParksCache.getParks() == null || loadParksCache.getParks().isEmpty() || park.equals("0")) {
                ScreenUtils.showToast(context, R.string.car_msg_no_park);
                LoginHelper.getPark(mCarService, context, false);
                return;
            }
            IMsgProvider carLoonMessageProvider = new IMsgProvider() {
                @Override
                public String getPageTitle() {
                    return getPageFlag().getFlag();
                }

                @Override
                public StatisticCollector.PageNode getPageFlag() {
                    return Flag.LABEL_CAR_LOCK;
                }
            };
            // The statistics page is opened here and closed after subscribe returns. Because the
            // request is asynchronous, it is closed before any response arrives.
            ActivityActionHandle.getInstance().onActivityCreate(carLoonMessageProvider);
            LockSpace lockSpace = new LockSpace();
            lockSpace.setXid(mDataManager.getXid());
            lockSpace.setPlate(mDataManager.getCurCarPlate());
            String _NextLockState = mDataManager.getString(NextLockState_pref);
            int NextLockState = -1;
            if (!TextUtils.isEmpty(_NextLockState)) {
                NextLockState = Integer.parseInt(_NextLockState);
            }
            lockSpace.setLock(2);
            // Park falls back to 7 as in ManualOpenGate; a non-numeric pref_park makes parseInt
            // throw.
            lockSpace.setPark(7);
            if (!TextUtils.isEmpty(park) && !park.equals("0")) {
                lockSpace.setPark(Integer.parseInt(park));
            }
            ProgressDlgHelper.openDialog(context);
            if (forceLockFlag > 0) {
                mCarService.lockSpace(lockSpace)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new ResponseSubscriber<HttpResponse>(context) {
                                    @Override
                                    public void onSuccessedCall(HttpResponse lockSpaceResponse) {
                                        ScreenUtils.showToast(context, R.string.car_send_success);
                                    }
                                }
                                , new ThrowableAction(context), new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        ProgressDlgHelper.closeDialog();
                                    }
                                }
                        );
            } else {
                lockSpace.setLock(-forceLockFlag);
                // This branch shows no toast on success; only the progress dialog is closed.
                mCarService.setLockSpace(lockSpace)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new ResponseSubscriber<HttpResponse>(context) {
                                    @Override
                                    public void onSuccessedCall(HttpResponse lockSpaceResponse) {
                                    }
                                }
                                , new ThrowableAction(context), new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        ProgressDlgHelper.closeDialog();
                                    }
                                }
                        );
            }
            ActivityActionHandle.getInstance().onActivityDestroyed(carLoonMessageProvider);
        }
    }


    /**
     * park is the literal "2", so the condition is always true and the method always returns the
     * car_open_lock string.
     */
    public String getLockTitle(Context context) {
        String park = "2";
        return !TextUtils.isEmpty(park) && "2".equals(park) ? context.getResources().getString(R.string.car_open_lock) : context.getResources().getString(R.string.car_add_lock);
    }

    /**
     * Non-null while the free-space dialog is open; the dismiss listener resets it, and showDialog
     * opens nothing while it is set.
     */
    private Dialog mRestDialog;

    /**
     * Unlike the other requests, this one has no fallback park: an empty or "0" pref_park stops
     * with a toast, and any other value must parse as an integer. A dialog opens only when the
     * response carries non-null data.
     */
    public void showParkDialog(final Context context, final FunctionConfig functionConfig) {
        if (!mDataManager.isLogined()) {
            context.startActivity(new Intent(context, LogonActivity.class));
            return;
        }
        String park = mDataManager.getString("pref_park");
        if (TextUtils.isEmpty(park) || park.equals("0")) {
            ScreenUtils.showToast(context, R.string.car_msg_no_park);
            return;
        }
        CarRequest carRequest = new CarRequest();
        carRequest.setPark(Integer.parseInt(park));
        carRequest.setXid(mDataManager.getXid());
        mCarService.fetchFreeParkingSpaces(carRequest)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ApiResponse<FreePlaceInfo>>(context) {
                           @Override
                           public void onSuccessedCall(ApiResponse<FreePlaceInfo> response) {
                               FreePlaceInfo data = response.getData();
                               if (data != null) {
                                   showDialog(context, data.getFree(), functionConfig);
                               }
                           }
                       }
                        , new ThrowableAction(context));
    }

    /**
     * Builds and shows the free-space dialog with the given count, unless one is already open. A
     * statistics page is opened when the dialog is built and closed when it is dismissed.
     */
    private void showDialog(Context context, int current, FunctionConfig functionConfig) {
        if (mRestDialog == null) {
            final IMsgProvider carLoonMessageProvider = new IMsgProvider() {
                @Override
                public String getPageTitle() {
                    return getPageFlag().getFlag();
                }

                @Override
                public StatisticCollector.PageNode getPageFlag() {
                    return Flag.LABEL_SURPLUS_PARK;
                }
            };
            ActivityActionHandle.getInstance().onActivityCreate(carLoonMessageProvider);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View inflate = View.inflate(context, R.layout.view_restpark_dialog, null);
            ((TextView) inflate.findViewById(R.id.tv_car_rest)).setText("" + current);
            builder.setView(inflate);
            ((TextView) inflate.findViewById(R.id.tv_rest_confirm)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRestDialog.dismiss();

                }
            });
            // builder.show() both creates and displays the dialog; the field must be assigned here
            // because the confirm button's listener dismisses it through mRestDialog.
            mRestDialog = builder.show();
            mRestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mRestDialog = null;
                    ActivityActionHandle.getInstance().onActivityDestroyed(carLoonMessageProvider);
                }
            });
        }
    }

    /**
     * The return value is computed before the network result arrives: 2 when logged out, otherwise
     * 0, because the request completes later on the main thread. The success callback later sets
     * mHasPlates to 1 if a status-1 plate exists, then either opens ParkRenewalActivity or shows a
     * no-plates toast. Telephone and park are only sent when present, and a park other than "0"
     * must parse as an integer.
     */
    public int loadMyPlate(final Context mContext) {
        if (!mDataManager.isLogined()) {
            mContext.startActivity(new Intent(mContext, LogonActivity.class));
            mHasPlates = 2;
        } else {
            mHasPlates = 0;
            OpenCard openCard = new OpenCard();
            openCard.setXid(mDataManager.getXid());
            String park = mDataManager.getString("pref_park");
            String tel = User.getIns(mContext).getTel();
            if (!TextUtils.isEmpty(tel)) {
                openCard.setTelephone(tel);
            }
            if (!TextUtils.isEmpty(park) && !park.equals("0")) {
                openCard.setPark(Integer.parseInt(park));
            }
            mCarService.fetchUserPlateList(openCard)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<ApiResponse<MyCarPlateInfoList>>(mContext) {
                            @Override
                            public void onSuccessedCall(ApiResponse<MyCarPlateInfoList> data) {
                                // A null payload or null plate list does nothing: no activity
                                // start, no toast, and mHasPlates stays 0.
                                if (data.getData() != null && data.getData().getPlates() != null) {
                                    List<MyCarPlateInfo> plates = new ArrayList<>();
                                    plates.addAll(data.getData().getPlates());

                                    int i = 0;
                                    // 是否有状态为 1 的车牌
                                    for (; i < plates.size(); i++) {
                                        if (plates.get(i).getStatus() == 1) {
                                            mHasPlates = 1;
                                            break;
                                        }
                                    }
                                    // The loop stops at the first status-1 plate. For statuses [0,
                                    // 2] mHasPlates stays 0 and the toast appears; for [0, 1] it
                                    // becomes 1 and ParkRenewalActivity opens.
                                    if (mHasPlates == 1) {
                                        Intent intent = new Intent(mContext, ParkRenewalActivity.class);
                                        mContext.startActivity(intent);
                                    } else if (mHasPlates == 0) {
                                        Toast.makeText(mContext, mContext.getString(R.string.car_no_plates_renewal),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailedCall(ApiResponse<MyCarPlateInfoList> data) {
                                super.onFailedCall(data);
                            }

                            @Override
                            public void onCompletedCall(ApiResponse<MyCarPlateInfoList> data) {
                                super.onCompletedCall(data);
                            }
                        }
                            , new rx.functions.Action1<Throwable>() {
                                // Request errors are reported through ThrowableAction.
                                @Override
                                public void call(Throwable th) {
                                    new ThrowableAction(mContext).call(th);
                                }
                            });
        }

        return mHasPlates;

    }

}

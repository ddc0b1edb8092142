/*
 * Shows the logged-in user's car plates in a pull-to-refresh list, where the user can pick the
 * current plate, delete plates, add new ones and answer a pending plate request. onCreate checks
 * the login and a stored park id, then wires the list so that each page request goes to
 * loadPlates. Results fill the plates list, which CarPlateAdapter reads directly. The selected
 * plate is held by the adapter and saved through LoadCarnoHeapler whenever it changes. A non-empty
 * "key" extra turns on select mode, in which the footer button returns the stored plate to the
 * caller instead of opening the add screen.
 */
package com.torsano.jalrevio.component.car.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.HttpResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApiMarker;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.base.ApiResponse;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.LoadCarnoHeapler;
import com.torsano.jalrevio.common.tools.LoginHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.CarEmptyViewBuilder;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.MyCarPlateInfo;
import com.torsano.jalrevio.models.MyCarPlateInfoList;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.BindPlate;
import com.torsano.jalrevio.models.request.OpenCard;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyPlateActivity extends CommunityActivity {
    @BindView(R.id.pr_car_plate)
    PullRefreshListView mPrlvList;
    private ListView listView;
    private View addPlateFooter;
    @Inject
    ParkingApi carApi;
    @Inject
    PrefsManager userSession;
    @Inject
    ApiMarker plateApi;
    /**
     * Both this list and the adapter are created in initListView, so they stay null when onCreate
     * stops early for the login or park checks.
     */
    private List<MyCarPlateInfo> plates = null;
    private CarPlateAdapter adapter = null;
    /**
     * Request code passed by openAddPlate and matched again in onActivityResult.
     */
    private final int requestAddPlate = 112;
    /**
     * Operation values sent in the request's oper field; unbindPlate also sends operReject.
     */
    private final int operAccept = 1;
    private final int operReject = 2;
    /**
     * Set in onCreate before initListView runs, so initFooter sees it and relabels the footer
     * button.
     */
    private boolean selectMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before userSession is read just below.
        App.getComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // A user who is not logged in is sent to the logon screen, and this activity closes
        // without building the list.
        if (!userSession.isLogined()) {
            startActivityClearTop(LogonActivity.class);
            MyPlateActivity.this.finish();
            return;
        }
        final String pref_park = ServiceModule2.getAppStorage(MyPlateActivity.this).getString("pref_park");
        // An empty or "0" park id counts as no park: only the dialog is shown, and the list is
        // never set up or loaded.
        if (TextUtils.isEmpty(pref_park) || pref_park.equals("0")) {
            showNoParkDialog();
        } else {
            // The rent action is added only when this permission check passes.
            if (FunctionPermissionManager.isFunctionPermitted((short) 1030)) {
                addSpecialTextAction(R.string.car_title_rent_park, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no plates yet, the user is offered the add-plate screen instead of
                        // the rent screen.
                        if (plates == null || plates.size() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MyPlateActivity.this);
                            builder.setTitle(R.string.car_dialog_title)
                                    .setMessage(R.string.car_dialog_message)
                                    .setNegativeButton(R.string.car_dialog_btn_no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).setPositiveButton(R.string.car_dialog_btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    openAddPlate();
                                }
                            }).show();
                            return;
                        }
                        startActivityClearTop(ParkRentActivity.class);
                    }
                });
            }

            Intent intent = this.getIntent();
            // The "OtherRent" extra carries a plate number, while "otherName" and "content" become
            // the uid and the message of the accept/reject dialog.
            if (!TextUtils.isEmpty(intent.getStringExtra("OtherRent"))) {
                this.showConfirmDialog(intent.getStringExtra("OtherRent"), intent.getStringExtra("otherName"), intent.getStringExtra("content"));
            }

            if (!TextUtils.isEmpty(intent.getStringExtra("key"))) {
                selectMode = true;
                addImageAction(R.mipmap.iv_rentpark_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAddPlate();
                    }
                });
            }
            initListView();
            // Starts the first page request, which reaches loadPlates through the listener set in
            // initListView.
            mPrlvList.autoRefreshData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plate;
    }

    /**
     * The adapter wraps the same plates list, so later edits to plates show once
     * notifyDataSetChanged runs. The footer is added before setAdapter, which is the order older
     * ListView versions require.
     */
    private void initListView() {
        listView = mPrlvList.getListView();
        plates = new ArrayList<>();
        adapter = new CarPlateAdapter(this, plates);
        initFooter();
        listView.setAdapter(adapter);
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int curPage, int pageSize) {
                loadPlates(curPage, pageSize);
            }

        });
        // state 2 is the empty list
        mPrlvList.attachState(MultiStateView.VIEW_STATE_EMPTY, new CarEmptyViewBuilder(R.string.car_hint_no_plates,
                R.mipmap.ic_car_default, R.string.car_btn_go_to_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddPlate();
            }
        }));

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // Types 3 and 2 ask for confirmation before deleting. Any other type except 4 only
                // shows a message naming the plate, and type 4 gets no dialog. Returning true
                // consumes the long press.
                final String plateNumber = plates.get(position).getPlate();
                if (plates.get(position).getType() == 3 || plates.get(position).getType() == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyPlateActivity.this);
                    builder.setTitle(R.string.car_delete_plate)
                            .setMessage(getResources().getString(R.string.car_msg_delete_plate) + plateNumber)
                            .setCancelable(true)
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Tells unbindPlate whether the plate being removed is the current
                            // selection, so it can move the selection after a successful delete.
                            boolean clearPlate = adapter.getSelectedPlate().equals(plateNumber);
                            unbindPlate(plateNumber, clearPlate, position);
                        }
                    });
                    builder.show();
                } else if (plates.get(position).getType() != 4) {
                    AlertDialog.Builder descriptionBuilder = new AlertDialog.Builder(MyPlateActivity.this);
                    descriptionBuilder.setMessage(getResources().getString(R.string.car_msg_delete_plate1, plateNumber)).setCancelable(true)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    descriptionBuilder.show();
                }
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectPlate also ignores the footer row, whose position equals plates.size().
                selectPlate(position);
            }
        });
    }

    private void initFooter() {
        // The footer starts hidden and is made visible only after a page loads with data in
        // loadPlates.
        addPlateFooter = LayoutInflater.from(this).inflate(R.layout.view_car_addplate, null);
        addPlateFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Button bt_add = (Button) (addPlateFooter.findViewById(R.id.bt_car_addplate));
        // In select mode the button confirms the choice instead of adding a plate.
        if (selectMode) {
            bt_add.setText(getString(R.string.name_confirm));
        }
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    // Reads the stored current plate, not the adapter's selection. If it is empty,
                    // the tap does nothing and the activity stays open.
                    String plate = userSession.getCurCarPlate();
                    if (!TextUtils.isEmpty(plate)) {
                        Intent intent = new Intent();
                        // The caller reads the chosen plate from the "value" extra.
                        intent.putExtra("value", plate);
                        setResult(RESULT_OK, intent);
                        MyPlateActivity.this.finish();
                    }
                } else {
                    openAddPlate();
                }
            }
        });
        listView.addFooterView(addPlateFooter);
        addPlateFooter.setVisibility(View.GONE);
    }

    /**
     * Row views for CarPlateAdapter; ButterKnife fills these fields through
     * MyPlateActivity$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.tv_car_plate)
        TextView mTvCarPlate;
        @BindView(R.id.tv_car_type)
        TextView mTvCarType;
        @BindView(R.id.tv_car_plate_sel)
        TextView mTvCarPlateSel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//在此处调用父类的onActivityResult()，下面每一个分支都会执行这个，所以不需要在每个if结尾添加
        // Cancelled results are dropped, and only the add-plate request is handled below.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case requestAddPlate:
                // Leaves the empty state at once so the new entry is visible before the refresh
                // returns.
                mPrlvList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                String plateTxt = data.getStringExtra("plate");
                // A local entry holding only the plate text is appended, and autoRefreshData then
                // requests the list again.
                MyCarPlateInfo carPlateInfo = new MyCarPlateInfo();
                carPlateInfo.setPlate(plateTxt);
                plates.add(carPlateInfo);
                mPrlvList.autoRefreshData();
                // The first plate becomes the selection, and outside select mode the user is
                // offered a rental. selectPlate redraws the list itself when the selection
                // changes, so only the else branch needs to notify.
                if (plates.size() == 1) {
                    selectPlate(0);
                    if (!selectMode) {
                        showRentParkDialog();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    /**
     * Does nothing for positions outside the list and for type-4 plates. Picking the plate that is
     * already selected also does nothing. Otherwise the plate is saved through LoadCarnoHeapler
     * and the adapter redraws with the new check mark. Example: with rows A and B and A selected,
     * tapping row 1 saves B and checks it.
     */
    private void selectPlate(int position) {
        if (plates == null || position >= plates.size() || plates.get(position).getType() == 4) {
            return;
        }

        MyCarPlateInfo plate = plates.get(position);
        String selectedPlate = adapter.getSelectedPlate();
        // A null selection is treated as empty so the equals call below cannot throw.
        if (selectedPlate == null) {
            selectedPlate = "";
        }
        if (!selectedPlate.equals(plate.getPlate())) {//只能选非陌生车
            LoadCarnoHeapler.saveCurPlate(MyPlateActivity.this, plate.getPlate());
            adapter.setSelectedPlate(plate.getPlate());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * getView inflates item_car_plate itself, so the -1 resource passed to ArrayAdapter is not
     * used for these rows.
     */
    private class CarPlateAdapter extends ArrayAdapter<MyCarPlateInfo> {

        /**
         * Plate text of the checked row, compared in getView and read by the activity before a
         * delete.
         */
        private String selectedPlate;

        public CarPlateAdapter(Context context, List<MyCarPlateInfo> objects) {
            super(context, -1, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and tagged with its holder only when no recycled view is
            // offered; recycled rows reuse the tagged holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_car_plate, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MyCarPlateInfo plate = getItem(position);
            // Type-4 rows show the type label and hide the check mark, while all other rows show
            // the check mark.
            if (plate.getType() == 4) {
                holder.mTvCarType.setVisibility(View.VISIBLE);
                holder.mTvCarPlateSel.setVisibility(View.GONE);
            } else {
                holder.mTvCarType.setVisibility(View.GONE);
                holder.mTvCarPlateSel.setVisibility(View.VISIBLE);
            }

            if (selectedPlate.equals(plate.getPlate())) {
                holder.mTvCarPlateSel.setBackgroundResource(R.mipmap.iv_plate_checked);
            } else {
                holder.mTvCarPlateSel.setBackgroundResource(R.mipmap.iv_plate_nocheck);
            }

            holder.mTvCarPlate.setText(plate.getPlate());
            return convertView;
        }

        public String getSelectedPlate() {
            return selectedPlate;
        }

        public void setSelectedPlate(String selectedPlate) {
            // Assigns whenever the new value differs, including null, which clears the selection.
            if (this.selectedPlate == null || !this.selectedPlate.equals(selectedPlate))
                this.selectedPlate = selectedPlate;
        }
    }

    public void showConfirmDialog(final String plateNumber, final String uid, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyPlateActivity.this);
        // The dialog cannot be cancelled, so the user must choose; either button sends the reply
        // through bindPlate with the matching operation.
        builder.setMessage(description).setCancelable(false)
                .setNegativeButton(R.string.name_reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        bindPlate(plateNumber, operReject, uid);
                    }
                }).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                bindPlate(plateNumber, operAccept, uid);
            }
        }).show();
    }

    public void showNoParkDialog() {
        // Starts a park fetch through LoginHelper and shows the dialog right away. Cancel closes
        // the activity, while Continue only dismisses the dialog, and the list stays unset because
        // onCreate skipped initListView.
        LoginHelper.getPark(carApi, MyPlateActivity.this, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(MyPlateActivity.this);
        builder.setTitle(R.string.car_msg_no_park).setMessage(R.string.car_msg_no_parkdata)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        MyPlateActivity.this.finish();
                    }
                }).setPositiveButton(R.string.name_continue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Offered after the first plate is added; the positive button opens the rent screen.
     */
    public void showRentParkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyPlateActivity.this);
        builder.setTitle(R.string.car_title_rent_park).setMessage(R.string.car_msg_rent_park)
                .setNegativeButton(R.string.car_name_nothank, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.car_name_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                startActivityClearTop(ParkRentActivity.class);
            }
        });
        builder.show();
    }

    public void openAddPlate() {
        launchActivityForResult(AddPlatesActivity.class, requestAddPlate);
    }

    /**
     * Sends the user's answer to a plate request. The park id comes from the stored pref_park, is
     * replaced by a non-empty "pref_park" intent extra, and is left unset when it is empty or "0".
     */
    void bindPlate(final String plateNumber, final int oper, final String uid) {
        BindPlate bindPlate = new BindPlate();
        bindPlate.setXid(User.getIns(MyPlateActivity.this).getXid());
        bindPlate.setPlate(plateNumber);
        Intent intent = this.getIntent();
        String pref_park = userSession.getString("pref_park");
        if (!TextUtils.isEmpty(intent.getStringExtra("pref_park"))) {
            pref_park = intent.getStringExtra("pref_park");
        }
        if (!TextUtils.isEmpty(pref_park) && !pref_park.equals("0")) {
            // Expects a numeric park id; any other text makes parseInt throw.
            bindPlate.setPark(Integer.parseInt(pref_park));
        }
        bindPlate.setOper(oper);
        bindPlate.setUid(uid);
        ProgressDlgHelper.openDialog(this);
        // The request runs on the io scheduler and its callbacks on the main thread; the third
        // callback closes the progress dialog once the call completes.
        carApi.replyPlateApply(bindPlate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<HttpResponse>(this) {
                    @Override
                    public void onSuccessedCall(HttpResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(HttpResponse response) {
                    }
                }, new ThrowableAction(this), new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    /**
     * Deletes a plate by sending a bind request with operReject and the user's phone. With no
     * stored park it shows a toast and sends nothing. On success it removes the row, and if that
     * row was selected it selects the new first row, or it stores a null plate when the list is
     * empty.
     */
    private void unbindPlate(String plateNumber, final boolean clearPlate, final int position) {
        BindPlate bindPlate = new BindPlate();
        bindPlate.setXid(User.getIns(MyPlateActivity.this).getXid());
        bindPlate.setPlate(plateNumber);
        String pref_park = userSession.getString("pref_park");
        if (TextUtils.isEmpty(pref_park) || pref_park.equals("0")) {
            showToastRes(R.string.car_msg_no_park);
            return;
        }
        bindPlate.setPark(Integer.parseInt(pref_park));
        bindPlate.setMobile(User.getIns(MyPlateActivity.this).getTel());
        bindPlate.setOper(operReject);
        ProgressDlgHelper.openDialog(this);
        carApi.bindPlate(bindPlate)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<HttpResponse>(this) {
                    @Override
                    public void onSuccessedCall(HttpResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(HttpResponse response) {
                        // The row is removed first so that selectPlate(0) reads the plate that
                        // moved up. Example: with A selected in rows A and B, deleting A leaves B
                        // at row 0, and since the adapter still holds A, B gets saved.
                        plates.remove(position);
                        if (clearPlate) {
                            if (plates.isEmpty()) {
                                LoadCarnoHeapler.saveCurPlate(MyPlateActivity.this, null);
                            } else {
                                selectPlate(0);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The last plate being gone switches the list to the empty view with its
                        // add button.
                        if (plates.size() == 0) {
                            mPrlvList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }
                }, new ThrowableAction(this), new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    private void loadPlates(int curPage, int pageSize) {
        OpenCard openCard = new OpenCard();
        // Phone is added only when present, and park only when it is present and not "0".
        openCard.setXid(userSession.getXid());
        String pref_park = userSession.getString("pref_park");
        String phone = User.getIns(MyPlateActivity.this).getTel();
        if (!TextUtils.isEmpty(phone))
            openCard.setTelephone(phone);
        if (!TextUtils.isEmpty(pref_park) && !pref_park.equals("0")) {
            openCard.setPark(Integer.parseInt(pref_park));
        }
        carApi.fetchUserPlateList(openCard)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<ApiResponse<MyCarPlateInfoList>>(this) {
                    @Override
                    public void onFailedCall(ApiResponse response) {
                        handleFailure(response);
                    }

                    @Override
                    public void onSuccessedCall(ApiResponse<MyCarPlateInfoList> response) {
                        handleSuccess(response);
                    }

                    public void handleSuccess(ApiResponse<MyCarPlateInfoList> response) {
                        // A response with no data or no plate list changes nothing, which also
                        // leaves the footer hidden after a first load.
                        if (response.getData() != null && response.getData().getPlates() != null) {
                            // When the list view reports a full reload, old rows are dropped
                            // before the new page is appended.
                            if (mPrlvList.isClearAllData()) {
                                plates.clear();
                            }
                            // Rows are appended only when onLoadSuccessed accepts this page.
                            if (mPrlvList.onLoadSuccessed(response.getData().getPlates())) {
                                plates.addAll(response.getData().getPlates());
                            }
                            // The selection is taken from LoadCarnoHeapler using the updated list,
                            // and the footer is shown once a page with data has arrived.
                            String currentPlate = LoadCarnoHeapler.getCurSelectedPlateWithRefresh(MyPlateActivity.this, plates);
                            adapter.setSelectedPlate(currentPlate);
                            adapter.notifyDataSetChanged();
                            addPlateFooter.setVisibility(View.VISIBLE);
                        }
                    }

                    public void handleFailure(ApiResponse<MyCarPlateInfoList> response) {
                        // The base failure handling runs first, and then the server's error
                        // message is passed to the list.
                        super.onFailedCall(response);
                        if (mPrlvList != null) {
                            mPrlvList.onLoadFailed(response.getErrmsg());
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object throwable) {
                        // Any transport error switches the list to its no-internet state.
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable t) {
                        if (mPrlvList != null) {
                            mPrlvList.onLoadNoInternet();
                        }
                    }
                });
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_CARS;
    }
}

/*
 * Shows the accounts linked to one house as a pull-to-refresh list and lets the user add, review,
 * delete and change these accounts. When the activity is created it injects its API clients, reads
 * the house and owner type from the Intent, starts the first refresh and asks the server whether
 * an add action should appear. Each list refresh fetches every page in turn and then builds one
 * adapter over the shared approvalList. Row actions arrive through ApprovalHandler as message
 * codes. Each code opens a confirm, review or date dialog, which then calls submitApproval or
 * updateValidTime. A successful call updates approvalList or reloads it, and the dialog is closed
 * and the adapter notified through finishRequest.
 */
package com.torsano.jalrevio.component.auth.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.auth.adapter.AuthAccountsListAdapter;
import com.torsano.jalrevio.models.ApprovalBean;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.SubmitApprovalRequest;
import com.torsano.jalrevio.models.request.UnitElementRequest;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 账号列表
 */
public class AuthAccountsActivity extends CommunityActivity {

    /**
     * These five client and session fields are filled by the inject call in onCreate, so they must
     * not be used before that call has run.
     */
    ApplyCardApi approvalApi;
    RoomApi houseApi;
    PrefsManager userSession;
    CommunityApi videoApi;
    DoorAccessApi unitService;


    /**
     * This is rebuilt whenever a full list load ends, so other code must read the current field at
     * the moment it needs it and must not keep its own copy.
     */
    AuthAccountsListAdapter adapter;
    @BindView(R.id.prlv_accounts)
    PullRefreshListView mPrlvAccounts;

    //标识当前小区
    House house;
    /**
     * This is the next page to request. refresh sets it to 1 and every non-null page that arrives
     * adds 1, so a value above 1 means at least one page has been appended.
     */
    int page;
    /**
     * This list is shared with the adapter and changed in place by handleApprovalResult. A load
     * that starts at page 1 replaces it with a new list.
     */
    List<ApprovalBean> approvalList = new LinkedList<>();
    /**
     * The adapter gets this handler and posts row actions to it.
     */
    Handler handler = new ApprovalHandler(this);

    /**
     * This is passed to startActivityForResult for both add-account screens, and onActivityResult
     * compares against it to decide whether to refresh.
     */
    private final int requestCode = 100;
    /**
     * A page holding exactly this many items makes loadApprovals fetch the next page.
     */
    private final int pageSize = 10;
    private ListView listView;
    /**
     * 单元申请要素
     */
    private UnitElement unitElement;

    /**
     * 是否创建高级权限 true：高级权限创建、false：低级权限创建
     */
    boolean isHighOwnerType = false;

    /**
     * The order of calls matters here. inject must run before loadUnitElement, which uses
     * approvalApi and userSession, and initView must run before it too, because initView sets the
     * house that the request reads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);

        initActionBar();
        initView();
        loadUnitElement();
    }

    private void initActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_accounts;
    }

    /**
     * This reads the Intent extras, wires the pull-refresh callback to refresh, styles the divider
     * and starts the first load. autoRefresh triggers onPageRequest, which ignores its index and
     * size arguments and always restarts from page 1.
     */
    void initView() {
        house = (House) getIntent().getSerializableExtra("house");
        // A missing extra defaults to 1, and 1 does not count as a high owner type. Only values
        // from 12 upward set isHighOwnerType, and that flag is handed to every adapter built
        // later.
        int ownertype = getIntent().getIntExtra("ownerType", 1);
        if (ownertype > 11) {
            isHighOwnerType = true;
        }

        mPrlvAccounts.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int index, int pageSize) {
                refresh();
            }
        });
        //设置ListView
        listView = mPrlvAccounts.getListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.background_transparent)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.space10));

        mPrlvAccounts.autoRefresh();
    }


    /**
     * OK sends the prepared request as it is. Cancel sends nothing and only notifies the adapter,
     * so the rows redraw from data that has not changed.
     */
    void showConfirmDialog(final ApprovalBean ab, final SubmitApprovalRequest request, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitApproval(ab, request);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                }).create();
        dialog.show();
    }

    /**
     * 加载单元相应的要素，是否有添加账号操作
     */
    private void loadUnitElement() {
        // The request carries the current house's unit id and the session xid. Because it reads
        // house, initView must already have run.
        UnitElementRequest unitIdRq = new UnitElementRequest();
        unitIdRq.setCity("hello");
        unitIdRq.setUnitId(house.getUid());
        unitIdRq.setXid(userSession.getXid());
        approvalApi.queryUnit(ScreenUtils.toRequestBody(unitIdRq))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<UnitElement>>(this) {


                    @Override
                    public void onCompletedCall(BaseResponse<UnitElement> result) {
                        handleCompleted(result);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<UnitElement> result) {
                        handleUnitElement(result);
                    }

                    public void handleUnitElement(BaseResponse<UnitElement> result) {

                        UnitElement ue = result.getData();
                        if (ue != null) {
                            unitElement = ue;
                            // The add action is shown when the apply mode is 3, or when it is 5
                            // and the JSON in the mode info has funPreset equal to 1. For example,
                            // mode 5 with funPreset 0 shows no add action. When the returned
                            // element is null, unitElement stays null and nothing is added.
                            int appApplyMode = unitElement.getConfig().getAppApplyMode();
                            boolean b1 = appApplyMode == 3;
                            boolean b2 = false;
                            if (appApplyMode == 5) {
                                String applyInfo = unitElement.getConfig().getAppApplyModeInfo();
                                UnitElement.AuthModeInfo mi = new Gson().fromJson(applyInfo, UnitElement.AuthModeInfo.class);
                                if (mi.getFunPreset() == 1) {
                                    b2 = true;
                                }
                            }
                            boolean isShowAdd = b1 || b2;
                            if (isShowAdd) {
                                addTextAction(R.string.name_add, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        addAccount();
                                    }
                                });
                            }
                        }
                    }

                    public void handleCompleted(BaseResponse<UnitElement> result) {
                        super.onCompletedCall(result);
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Before opening an add screen, this asks the server whether the room's account limit allows
     * another account. The progress dialog opened here is closed in both the success and failure
     * branches.
     */
    private void addAccount() {
        ProgressDlgHelper.openDialog(this);
        houseApi.checkMaxRoomCount(house.getUid(), house.getRid(), userSession.getXid())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<Object>>(this) {
                    @Override
                    public void onFailedCall(BaseResponse<Object> result) {
                        handleAddFailure(result);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<Object> result) {
                        handleAddSuccess(result);
                    }

                    public void handleAddSuccess(BaseResponse<Object> result) {

                        ProgressDlgHelper.closeDialog();

                        // The isFinishing guard stops a new screen or alert from being started
                        // after the activity has begun closing while the request was in flight.
                        if (!isFinishing()) {
                            Intent intent;
                            // This reads unitElement, which can only be set at this point, because
                            // the add action that leads here is registered only after unitElement
                            // has been assigned. Mode 5 opens PolicAddAccountActivity with the raw
                            // mode info. Every other mode opens AuthAddAccountActivity with the
                            // mode and nature values.
                            if (unitElement.getConfig().getAppApplyMode() == 5) {
                                //私法账号
                                intent = new Intent(AuthAccountsActivity.this, PolicAddAccountActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("house", house);
                                bundle.putString("valid_day", unitElement.getValid_days());
                                bundle.putString("releation", unitElement.getConfig().getAppApplyModeInfo());
                                intent.putExtras(bundle);
                            } else {
                                intent = new Intent(AuthAccountsActivity.this, AuthAddAccountActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("house", house);
                                bundle.putInt("app_apply", unitElement.getConfig().getAppApplyMode());
                                bundle.putInt("owner_type", unitElement.getConfig().getNature());
                                bundle.putString("valid_day", unitElement.getValid_days());
                                intent.putExtras(bundle);
                            }
                            startActivityForResult(intent, requestCode);
                        }

                    }


                    public void handleAddFailure(BaseResponse<Object> result) {
                        ProgressDlgHelper.closeDialog();

                        if (!isFinishing()) {
                            // Failure code "464" shows the server's description in a plain alert.
                            // Any other failure falls back to the default handling in
                            // ResponseSubscriber.
                            if (result.getCode().equals("464")) {
                                showAlert(result.getDesc());
                            } else {
                                super.onFailedCall(result);
                            }
                        }
                    }
                }, new ThrowableAction(this));
    }

    /**
     * 弹出警告框
     */
    private void showAlert(String desc) {
        new AlertDialog.Builder(this).setMessage(desc)
                .setCancelable(true)
                .setPositiveButton(R.string.auth_btn_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * This dialog fills in the approval value only when the user chooses: Pass sets 1, Reject sets
     * 2. The same request object then goes to submitApproval, and handleApprovalResult later
     * switches on that value.
     */
    private void showReviewDialog(final ApprovalBean ab, final SubmitApprovalRequest request) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.me_dialog_title)
                .setMessage(R.string.auth_msg_pass_review)
                .setCancelable(true)
                .setPositiveButton(R.string.auth_btn_pass, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.setApproval(1);
                        request.setRemark("agreement");
                        submitApproval(ab, request);
                    }
                }).setNegativeButton(R.string.auth_btn_reject, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.setApproval(2);
                        request.setRemark("ignore");
                        submitApproval(ab, request);
                    }
                }).create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK coming back from the add screens started with requestCode reloads the
        // list from page 1.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            mPrlvAccounts.autoRefresh();
        }
    }

    public void refresh() {
        //第1页,并清空原数据
        page = 1;
        loadApprovals();
    }

    /**
     * This fetches the current page. A full page causes the next page to be fetched recursively,
     * and the adapter is built only after the last page. For example, 23 accounts with a page size
     * of 10 give pages of 10, 10 and 3, then one adapter over all 23 rows.
     */
    void loadApprovals() {
        houseApi.listApprovalUsers(userSession.getXid(), house.getUid(),
                house.getRid(), page, pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ApprovalBean>>>(this) {
                    @Override
                    public void onCompletedCall(BaseResponse<List<ApprovalBean>> data) {
                        // This runs when each page request completes, so the refresh indicator is
                        // cleared after every page and not only after the last one.
                        onRefreshDone(data);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<ApprovalBean>> data) {
                        handleApprovals(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ApprovalBean>> data) {
                        handleFailure(data);
                    }


                    public void handleApprovals(BaseResponse<List<ApprovalBean>> data) {
                        List<ApprovalBean> list = data.getData();
                        // Page 1 starts a new list instead of clearing the old one. Earlier
                        // adapters keep their own reference to the old list until they are
                        // replaced.
                        if (page == 1) {
                            approvalList = new LinkedList<>();
                        }
                        // A null page adds nothing and ends the loop. When it is the first page,
                        // the list shown is empty.
                        if (list != null) {
                            approvalList.addAll(list);
                            page++;

                            if (data.getData().size() == pageSize) {
                                loadApprovals();
                                return;
                            }
                        }
                        adapter = new AuthAccountsListAdapter(approvalList, AuthAccountsActivity.this,
                                handler, AuthAccountsActivity.this.house, AuthAccountsActivity.this.isHighOwnerType);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }




                    public void onRefreshDone(BaseResponse<List<ApprovalBean>> data) {
                        mPrlvAccounts.refreshComplete();
                    }

                    // A page greater than 1 means earlier pages were already collected. The
                    // failure then still shows those collected rows. A failure on page 1 leaves
                    // the previous adapter in place.
                    public void handleFailure(BaseResponse<List<ApprovalBean>> data) {
                        super.onFailedCall(data);
                        if (page > 1) {
                            adapter = new AuthAccountsListAdapter(approvalList, AuthAccountsActivity.this,
                                    handler, AuthAccountsActivity.this.house, AuthAccountsActivity.this.isHighOwnerType);
                            listView.setAdapter(adapter);
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        // A transport error follows the same rule as handleFailure, and it also
                        // has to clear the refresh indicator itself.
                        mPrlvAccounts.refreshComplete();
                        if (page > 1) {
                            adapter = new AuthAccountsListAdapter(approvalList, AuthAccountsActivity.this,
                                    handler, AuthAccountsActivity.this.house, AuthAccountsActivity.this.isHighOwnerType);
                            listView.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Approval values 102 and 103 go to the video-talk endpoint, keyed by unit, room, receipt, row
     * type and xid. Every other value is posted to the approval endpoint as a request body. In
     * both paths, completion and error each run finishRequest, which closes the progress dialog
     * and redraws the list.
     */
    void submitApproval(final ApprovalBean ab, final SubmitApprovalRequest request) {
        ProgressDlgHelper.openDialog(this);
        ThrowableAction errAction = new ThrowableAction(this) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finishRequest();
            }
        };
        if (request.getApproval() == 102
                || request.getApproval() == 103) {
            videoApi.setVideoTalkFirst(request.getUnit(), request.getRoom(), request.getReceipt(),
                    ab.getType(), userSession.getXid())
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {

                        @Override
                        public void onCompletedCall(BaseResponse result) {
                            handleCompleted(result);
                        }

                        public void handleCompleted(BaseResponse result) {
                            super.onCompletedCall(result);
                            finishRequest();
                        }

                        @Override
                        public void onSuccessedCall(BaseResponse result) {
                            handleSuccess(result);
                        }

                        public void handleSuccess(BaseResponse result) {

                            handleApprovalResult(ab, request);
                        }
                    }, errAction);
        } else {
            approvalApi.submitApproval(ScreenUtils.toRequestBody(request))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {

                        @Override
                        public void onCompletedCall(BaseResponse result) {
                            handleCompleted(result);
                        }

                        public void handleCompleted(BaseResponse result) {
                            super.onCompletedCall(result);
                            finishRequest();
                        }

                        @Override
                        public void onSuccessedCall(BaseResponse result) {
                            handleSuccess(result);
                        }

                        public void handleSuccess(BaseResponse result) {

                            handleApprovalResult(ab, request);
                        }
                    }, errAction);
        }
    }

    /**
     * This closes the progress dialog opened by submitApproval. It also notifies the adapter so
     * that any local changes made by handleApprovalResult appear in the list.
     */
    private void finishRequest() {
        ProgressDlgHelper.closeDialog();
        adapter.notifyDataSetChanged();
    }

    private void handleApprovalResult(ApprovalBean ab, SubmitApprovalRequest request) {
        // Value 1 reloads the whole list, because an approved account changes state rather than
        // disappearing. Value 2 sets RESULT_OK and then falls into the 0 and 40 cases, so a
        // rejected row is also removed locally. Values 0 and 40 only remove the row locally.
        switch (request.getApproval()) {
            case 1:
                //同意
                showToastRes2(R.string.auth_msg_allow_success);
                refresh();
                break;
            case 2:
                //拒绝
                setResult(RESULT_OK);
            case 0:
            case 40:
                approvalList.remove(ab);
                showToastRes2(R.string.msg_request_successed);
                break;
            case 102://设置首先招呼
                // Every row is marked "2" before the chosen row is marked "1", so at most one row
                // in the list holds "1" afterwards.
                for (int i = 0; i < approvalList.size(); i++) {
                    approvalList.get(i).setVtFirst("2");
                }
                ab.setVtFirst("1");
                showToastRes2(R.string.msg_request_successed);
                break;
            case 103://取消首先招呼
                ab.setVtFirst("2");
                showToastRes2(R.string.msg_request_successed);
                break;
        }
    }

    /**
     * The picker opens on the row's current valid time. The listener attached at construction does
     * nothing, and only the OK button set below applies the chosen date.
     */
    private void showValidTimeDialog(ApprovalBean approval) {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            }
        };
        Calendar maxC = Calendar.getInstance();
        maxC.setTimeInMillis(approval.getValidTime());
        DatePickerDialog dialog = new DatePickerDialog(this, listener,
                maxC.get(Calendar.YEAR),
                maxC.get(Calendar.MONTH),
                maxC.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Calendar calendar = Calendar.getInstance();
                        DatePicker datePicker = dialog.getDatePicker();
                        // The chosen day is taken at 00:00, so choosing today gives a time earlier
                        // than now, which is rejected. The earliest date accepted is therefore
                        // tomorrow.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),0,0);
                        long time = calendar.getTimeInMillis();
                        if (time <= System.currentTimeMillis()) {
                            //租户认证账号有效期只可以设置大于当前日期
                            showToastRes(R.string.auth_hint_renter_min_validtime);
                            return;
                        }
                        // The dialog stays open after this call. It is dismissed only after a
                        // successful update, and a rejected date returns without dismissing it.
                        updateValidTime(dialogInterface, approval, time);
                    }
                });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * This sends the new time for the row's room code and receipt. Only on success does it write
     * the time into the row, redraw the list and close the picker.
     */
    private void updateValidTime(final DialogInterface dialog, final ApprovalBean approval, final long time) {
        houseApi.updateUserValidTime(userSession.getXid(), house.getUid(), approval.getRoomCode(),
                approval.getReceipt(), time)
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<BaseResponse>(this){

            @Override
            public void onSuccessedCall(BaseResponse result) {
                handleSuccess(result);
            }

            public void handleSuccess(BaseResponse result) {

                approval.setValidTime(time);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                showToastRes(R.string.auth_hint_validtime_modify_success);
            }

        }, new ThrowableAction(this));
    }

    /**
     * The activity is held through WeakHandler, and getTarget() gives it back. It is handed to the
     * list adapter, which posts row actions to it as what codes with the ApprovalBean in obj.
     */
    private static class ApprovalHandler extends WeakHandler<AuthAccountsActivity> {

        public ApprovalHandler(AuthAccountsActivity obj) {
            super(obj);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // The fields shared by every code are filled first: town, unit, room, receipt from the
            // row, and xid. Each case then overrides what it needs. Code 105 does not use the
            // request at all.
            ApprovalBean ab = (ApprovalBean) msg.obj;
            SubmitApprovalRequest request = new SubmitApprovalRequest();
            request.setTown(getTarget().userSession.getUnitId());
            request.setUnit(getTarget().house.getUid());
            request.setRoom(getTarget().house.getRid());
            request.setReceipt(ab.getReceipt());
            request.setXid(getTarget().userSession.getXid());
            switch (msg.what) {
                // Code 1 leaves the approval value unset here, and showReviewDialog chooses it
                // later.
                case 1://审核通过
                    getTarget().showReviewDialog(ab, request);
                    break;
                case 0:
                    //删除账号
                    request.setApproval(0);
                    request.setRemark("delete");
                    getTarget().showConfirmDialog(ab, request, getTarget().getString(R.string.auth_msg_delete_info));
                    break;
                case 40:
                    request.setApproval(40);
                    request.setRemark("delete");
                    getTarget().showConfirmDialog(ab, request, getTarget().getString(R.string.auth_msg_delete_pre_data));
                    break;
                case 102://设置视频后首先招呼用户
                    request.setApproval(102);
                    request.setRemark("video");
                    // For setting the first-called user, the receipt is replaced with the row's
                    // uid instead of the row's receipt.
                    request.setReceipt(ab.getUid());
                    getTarget().showConfirmDialog(ab, request, getTarget().getString(R.string.auth_msg_set_called_first));
                    break;
                case 103://取消视频后首先招呼用户
                    request.setApproval(103);
                    request.setRemark("video");
                    // Cancelling the first-called user sends the current user's id as the receipt.
                    request.setReceipt(User.getIns(getTarget()).getUserId());
                    getTarget().showConfirmDialog(ab, request, getTarget().getString(R.string.auth_msg_cancel_called_first));
                    break;
                // Code 104 sends the same approval 103 request as code 103, with the current
                // user's id as the receipt. It differs only in the confirm message it shows.
                case 104:
                    request.setApproval(103);
                    request.setRemark("video");
                    request.setReceipt(User.getIns(getTarget()).getUserId());
                    getTarget().showConfirmDialog(ab, request, getTarget().getString(R.string.auth_msg_self_called_first));
                    break;
                case 105:
                    getTarget().showValidTimeDialog(ab);
                    break;
            }
        }
    }

}

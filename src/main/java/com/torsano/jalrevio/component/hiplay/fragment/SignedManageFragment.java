/*
 * Shows the sign-ups for one activity, filtered by an audit status, as a paged pull-to-refresh
 * list, and lets the user approve or reject entries. newInstance stores the tab, the status and
 * the activity id, and onCreateView reads them, builds the adapter and triggers the first load.
 * Each page request sends the activity id and the status, and its result updates the adapter and
 * the paging flags that onViewCreated replays when the view is rebuilt. On status 0 an adapter
 * callback opens an audit dialog. The choice made there is posted to the server, and a success
 * code refreshes the list.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.hiplay.adapter.RegistrationManageAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.SignManageAuditModel;
import com.torsano.jalrevio.models.SignedManageModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名管理列表页 fragment
 */


public class SignedManageFragment extends BaseHiplayFragment {
	/**
	 * Both the page request and the audit call go through this field, and nothing in this class
	 * assigns it, so it must be non-null before either runs.
	 */
	ActivityApi apiService; //活动api

	//成员变量定义
	private int activityId;
	/**
	 * Built once in onCreateView with the status value, so it is null until the view exists.
	 */
	private RegistrationManageAdapter adapter;

	/**
	 * 创建页面fragment对象
	 * @param position          当前fragment的位置
	 * @param currPosition      选中的分页位置
     * @param activityId        id
	 * @return SignedManageFragment
	 */
	public static SignedManageFragment newInstance(int position, int currPosition, int activityId) {
		// onCreateView reads these keys back. The activity id scopes every page request and every
		// audit made from this fragment.
		Bundle args = new Bundle();
		args.putInt("fragment_index", position);
		args.putInt("status", currPosition);
        args.putInt("activityid", activityId);
		SignedManageFragment fragment = new SignedManageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public SignedManageFragment() {
		App.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built only once. Later calls return the cached view and skip the adapter setup.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_signed_manage, container, false);
			pullRefreshListView = (PullRefreshListView) contentView.findViewById(R.id.prlvOrderList);
			pullRefreshListView.setPullRefreshListener(pullRefreshListener);
			pullRefreshListView.setStartPageIndex(1);    //列表起始页
			listView = pullRefreshListView.getListView();
			Bundle args = getArguments();
			if (args != null) {
				lastPosition = args.getInt("fragment_index");
				selectedIndex = args.getInt("status");
                activityId = args.getInt("activityid");
			}
            // Only status 0 gets the check callback, so only rows on that list can open the audit
            // dialog.
            adapter = new RegistrationManageAdapter(getActivity(), selectedIndex);
            if(selectedIndex == 0) adapter.setOnCheckListener(adapterClickListener);
            listView.setAdapter(adapter);

			// Must come before loadData, whose first condition needs it.
			isDataLoaded = true;
			loadData();
		}
		return contentView;
	}

	@Override
	protected void loadData() {
		// Same one-time guard as the other list tabs: after the first successful page, isPreloaded
		// blocks further auto-loads. Tab 0 also waits 150 ms before its first refresh.
		if (isDataLoaded && isUserVisible && !isPreloaded) {
			if (lastPosition == 0) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullRefreshListView.autoRefreshData();
					}
				}, 150);
			} else {
				pullRefreshListView.autoRefreshData();
			}

		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Picks the empty-state text by tab. A tab outside 0 to 3 gets no empty view at all.
		switch (lastPosition) {
			case 0:
				pullRefreshListView.attachState(MultiStateView.VIEW_STATE_EMPTY,
						new EmptyViewBuilder(R.string.registration_management_waitaudit_nodata, R.mipmap.ic_signmanage_nodata));
				break;
			case 1:
				pullRefreshListView.attachState(MultiStateView.VIEW_STATE_EMPTY,
						new EmptyViewBuilder(R.string.registration_management_pass_nodata, R.mipmap.ic_signmanage_nodata));
				break;
			case 2:
				pullRefreshListView.attachState(MultiStateView.VIEW_STATE_EMPTY,
						new EmptyViewBuilder(R.string.registration_management_refuse_nodata, R.mipmap.ic_signmanage_nodata));
				break;
			case 3:
				pullRefreshListView.attachState(MultiStateView.VIEW_STATE_EMPTY,
						new EmptyViewBuilder(R.string.registration_management_cacel_nodata, R.mipmap.ic_signmanage_nodata));
				break;
            default:
                break;
		}
		// Replays the paging flags and failure text saved by the last response, so a rebuilt view
		// matches it.
		pullRefreshListView.initLoadMore(isLoadingMore, isPullEnabled, isEmptyState, pageTag);
	}

	//分页listview监听回调
	BasePullRefreshList.PullRefreshListener pullRefreshListener = new BasePullRefreshList.PullRefreshListener() {
		@Override
		public void onPageRequest(int pageIndex, int pageCount) {
			loadSignedPage(pageIndex, pageCount);
		}
	};

	/**
	 * @param pageIndex     pageIndex
	 * @param pageCount     pageCount
	 */
	private void loadSignedPage(int pageIndex, int pageCount) {
		String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
		// The list is scoped by activityId and filtered by selectedIndex, the same status the
		// adapter was built with.
		apiService.getActivityJoinUsers(activityId, selectedIndex, pageIndex, pageCount, xid).subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
				new ResponseSubscriber(getActivity()) {
					@Override
					public void onFailedCall(Object o) {
						handleFailure((BaseResponse<SignedManageModel>) o);
					}

					@Override
					public void onSuccessedCall(Object o) {
						handleSuccess((BaseResponse<SignedManageModel>) o);
					}

					public void handleSuccess(BaseResponse<SignedManageModel> data) {
						// Blocks further auto-loads from loadData once a page has arrived.
						isPreloaded = true;
						List<SignedManageModel.JoinUserInfoBean> modelList = data.getData().JoinUserInfo;
						// A refresh clears the old rows first. The page is appended only when
						// onLoadSuccessed accepts it.
						if (pullRefreshListView.isClearAllData()) adapter.clearData();
						if (pullRefreshListView.onLoadSuccessed(modelList)) adapter.addData(modelList);
						isLoadingMore = pullRefreshListView.isEmpty();
						isPullEnabled = pullRefreshListView.hasMore();
						isEmptyState = false;
						pullRefreshListView.onLoadMoreFinish(isLoadingMore, isPullEnabled);
					}

					public void handleFailure(BaseResponse<SignedManageModel> data) {
						super.onFailedCall(data);
						// The flag and the description are kept so that initLoadMore can show the
						// same failure after the view is rebuilt.
						isEmptyState = true;
						pageTag = data.getDesc();
						pullRefreshListView.onLoadFailed(data.getDesc());
					}
				});
	}

    //报名审核回调
    RegistrationManageAdapter.CheckListener adapterClickListener = new RegistrationManageAdapter.CheckListener() {
        @Override
        public void onCheck(int position) {
            showAuditDialog(position);
        }
    };

    //显示审核弹框
    private void showAuditDialog(int position) {
        // The apply id is read once, before the dialog shows, so a list refresh while the dialog
        // is open does not change which entry gets audited.
        final int applyId = adapter.getItem(position).applyid;
        final EditText text = new EditText(getActivity());
        text.setHint("请添加备注，不超过20个字");
        // The LengthFilter is what caps the note at 20 characters; the watcher below only adds a
        // toast.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});    //20字
        text.addTextChangedListener(new TextWatcher() {
            // Holds the CharSequence given to beforeTextChanged, and afterTextChanged shows the
            // limit toast when its length is 20.
            private CharSequence previousText;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(previousText.length() == 20) ScreenUtils.showToast(getActivity(), "备注限20个字");
            }
        });
        new AlertDialog.Builder(getActivity()).setTitle("审核")
                .setView(text)
                .setPositiveButton(getString(R.string.signmanage_pass), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitAudit(applyId, 1, "");
                    }
                })
                .setNegativeButton(getString(R.string.signmanage_refuse), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reject needs a non-blank trimmed reason and sends status 2. With a blank
                        // one only a toast appears, and because AlertDialog buttons dismiss the
                        // dialog, the user has to open it again.
                        String reason = text.getText().toString().trim();
                        if(!TextUtils.isEmpty(reason)) submitAudit(applyId, 2, reason);
                        else ScreenUtils.showToast(getActivity(), "请输入拒绝原因");
                    }
                }).show();
    }

    //提交审核信息
    private void submitAudit(int applyId, int status, String reason) {
        String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
        // The reason is added only when non-empty, so a pass request never carries it.
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("applyId", applyId);
        map.put("status", status);
        if(!TextUtils.isEmpty(reason)) map.put("reason", reason);
        map.put("xid", xid);
        // Both response handlers close this progress dialog.
        ProgressDlgHelper.openDialog(getActivity());
        apiService.auditApplyUser(map)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(getActivity()) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleFailure((BaseResponse<SignManageAuditModel>) o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleSuccess((BaseResponse<SignManageAuditModel>) o);
                    }

                    public void handleSuccess(BaseResponse<SignManageAuditModel> data) {
                        SignManageAuditModel auditModel = data.getData();
                        if (auditModel != null) {
                            // Only status "100" refreshes the list; any other status just shows
                            // its detail. A missing body shows the response description instead,
                            // and the list stays as it was in both cases.
                            if (auditModel.status.equals("100")) {
                                ScreenUtils.showToast(getActivity(), auditModel.detail);
                                pullRefreshListView.autoRefreshData();
                            } else ScreenUtils.showToast(getActivity(), auditModel.detail);
                        } else ScreenUtils.showToast(getActivity(), data.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }

                    public void handleFailure(BaseResponse<SignManageAuditModel> data) {
                        super.onFailedCall(data);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(getActivity()));
    }

}

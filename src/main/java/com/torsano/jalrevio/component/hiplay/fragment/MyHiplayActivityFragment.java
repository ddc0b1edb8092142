/*
 * Shows one tab of the user's activity lists as a paged pull-to-refresh list, and on the sign-up
 * tab lets the user pay for an entry. The tab index passed to newInstance picks both the adapter
 * and the request: tab 0 loads the user's sign-ups, and tabs 1 to 3 load related activities
 * filtered by the status argument. Each page request runs off the main thread. Its result updates
 * the adapter and the paging flags kept on the fragment, which onViewCreated feeds back into the
 * list when the view is rebuilt. Paying runs in a fixed order: onPay stores the chosen item,
 * payOrder checks the order, startPayment opens the payment screen, and onActivityResult handles
 * the outcome.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.activity.ActivityDetailActivity;
import com.torsano.jalrevio.component.hiplay.activity.ApplyHiplayActivity;
import com.torsano.jalrevio.component.hiplay.activity.CreateActivitySucceedActviity;
import com.torsano.jalrevio.component.hiplay.activity.CreateHiplayActivity;
import com.torsano.jalrevio.component.hiplay.adapter.MyActivityApplyAdapter;
import com.torsano.jalrevio.component.hiplay.adapter.MyActivityOtherStatusAdapter;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.MyRelationActivityModel;
import com.torsano.jalrevio.models.MySignedActivityModel;
import com.torsano.jalrevio.models.PayCheckOrderModel;
import com.torsano.jalrevio.models.User;

import java.util.List;

public class MyHiplayActivityFragment extends BaseHiplayFragment {
	/**
	 * Every request in this fragment goes through this field, and nothing in this class assigns
	 * it, so it must be non-null before the first page or payment request.
	 */
	ActivityApi apiService; //活动api

	/**
	 * 创建页面fragment对象
	 *
	 * @param position      当前fragment的位置
	 * @param currPosition  选中的分页位置
	 * @return MyHiplayActivityFragment
	 */
	public static MyHiplayActivityFragment newInstance(int position, int currPosition) {
		// onCreateView reads these keys back. Position becomes lastPosition, the tab that picks
		// the adapter and the endpoint, and currPosition becomes selectedIndex, the status value
		// sent with related-activity requests.
		Bundle args = new Bundle();
		args.putInt("fragment_index", position);
		args.putInt("status", currPosition);
		MyHiplayActivityFragment fragment = new MyHiplayActivityFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public MyHiplayActivityFragment() {
		// Runs at construction, so it happens before onCreateView or any request touches this
		// fragment's fields.
		App.getAppComponent().inject(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// The view is built only once. Later calls return the cached contentView with its adapter
		// and rows, so the setup below never runs twice.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_my_signed_activity, container, false);
			pullRefreshListView = (PullRefreshListView) contentView.findViewById(R.id.prlvOrderList);
			pullRefreshListView.setPullRefreshListener(pullRefreshListener);
			pullRefreshListView.setStartPageIndex(1);    //列表起始页
			listView = pullRefreshListView.getListView();
			listView.setOnItemClickListener(itemClickListener);
			// Without arguments, lastPosition and selectedIndex keep whatever values they already
			// hold.
			Bundle args = getArguments();
			if (args != null) {
				lastPosition = args.getInt("fragment_index");
				selectedIndex = args.getInt("status");
			}
			// Only tab 0 gets the sign-up adapter and its pay listener, and every other tab gets
			// the status adapter. Exactly one of applyAdapter and otherStatusAdapter is therefore
			// non-null.
			if (lastPosition == 0) {
				applyAdapter = new MyActivityApplyAdapter(getActivity());
				applyAdapter.setPayListener(applyClickListener);
				listView.setAdapter(applyAdapter);
			} else {
				otherStatusAdapter = new MyActivityOtherStatusAdapter(getActivity(), selectedIndex);
				listView.setAdapter(otherStatusAdapter);
			}
			// Must be set before loadData, whose first condition would otherwise skip the request.
			isDataLoaded = true;
			loadData();
		}
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The empty view is attached on every view creation. initLoadMore then replays the flags
		// and the failure text that the last page result stored, so a rebuilt view shows the same
		// load-more, pull and error state.
		pullRefreshListView.attachState(MultiStateView.VIEW_STATE_EMPTY,
				new EmptyViewBuilder(R.string.label_hiplayactivity_nodata, R.mipmap.ic_myhiplayactivity_nodata));
		pullRefreshListView.initLoadMore(isLoadingMore, isPullEnabled, isEmptyState, pageTag);
	}

	@Override
	protected void loadData() {
		// Fetches automatically only until the first page succeeds; after that isPreloaded is true
		// and refreshes come from the user or refreshData. Tab 0 defers its auto-refresh by 150 ms
		// through a Handler, while the other tabs start it at once.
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

	public void refreshData() {
		// The null check lets callers use this before onCreateView has built the list, in which
		// case it does nothing.
		if(null != pullRefreshListView) pullRefreshListView.autoRefreshData();
	}

	//分页listview监听回调
	BasePullRefreshList.PullRefreshListener pullRefreshListener = new BasePullRefreshList.PullRefreshListener() {
		@Override
		public void onPageRequest(int pageIndex, int pageCount) {
			// The list supplies the page number, counted from 1 as set in onCreateView, together
			// with the page size.
			requestList(pageIndex, pageCount);
		}
	};

	/**
	 * @param pageIndex     pageIndex
	 * @param pageCount     pageCount
	 */
	private void requestList(int pageIndex, int pageCount) {
		// Tab 0 asks for the user's sign-ups. Tabs 1 to 3 share one endpoint and differ only by
		// selectedIndex, and any other tab value sends no request.
		String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
		switch (lastPosition) {
			case 0:
				loadApplyPage(pageIndex, pageCount, xid);
				break;
			case 1:
			case 2:
            case 3:
				loadOtherStatusPage(pageIndex, pageCount, xid);
				break;
        }
	}

	/**
	 * 加载其他状态分页数据data
	 * @param pageIndex     pageIndex
	 * @param pageCount     pageCount
	 * @param xid           xid
	 */
	private void loadOtherStatusPage(int pageIndex, int pageCount, String xid) {
		// Runs the call on the io scheduler and delivers on the main thread, because the handlers
		// below touch the list view and the adapter.
		apiService.getRelationActivities(selectedIndex, pageIndex, pageCount, xid).subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
			new ResponseSubscriber(getActivity()) {
				@Override
				public void onFailedCall(Object o) {
					handleFailure((BaseResponse<MyRelationActivityModel>) o);
				}

				@Override
				public void onSuccessedCall(Object o) {
					handleSuccess((BaseResponse<MyRelationActivityModel>) o);
				}

				public void handleSuccess(BaseResponse<MyRelationActivityModel> data) {
					// Stops loadData from auto-fetching again once any page has arrived.
					isPreloaded = true;
					List<MyRelationActivityModel.MyActivityOtherStatusResult> modelList = data.getData().activityList;
					// On a refresh the list reports isClearAllData, so the old rows are dropped
					// first. The new page is appended only when onLoadSuccessed returns true.
					if (pullRefreshListView.isClearAllData()) otherStatusAdapter.clearData();
					if (pullRefreshListView.onLoadSuccessed(modelList)) otherStatusAdapter.addData(modelList);
					// These flags live on the fragment so that onViewCreated can hand them to
					// initLoadMore if the view is recreated.
					isLoadingMore = pullRefreshListView.isEmpty();
					isPullEnabled = pullRefreshListView.hasMore();
					isEmptyState = false;
					pullRefreshListView.onLoadMoreFinish(isLoadingMore, isPullEnabled);
				}

				public void handleFailure(BaseResponse<MyRelationActivityModel> data) {
					super.onFailedCall(data);
					// Keeping the server's description in pageTag lets a recreated view show the
					// same failure message.
					isEmptyState = true;
					pageTag = data.getDesc();
					pullRefreshListView.onLoadFailed(data.getDesc());
				}
			}, new rx.functions.Action1() {
				@Override
				public void call(Object o) {
					handleError((Throwable) o);
				}

				public void handleError(Throwable throwable) {
					// Any throwable, whatever its cause, is shown as the no-network state.
					pullRefreshListView.onLoadNoInternet();
				}
			});
	}

	/**
	 * 加载我报名列表分页数据data
	 *
	 * @param pageIndex         pageIndex
	 * @param pageCount         pageCount
	 * @param xid               xid
	 */
	private void loadApplyPage(int pageIndex, int pageCount, String xid) {
		// Same flow as loadOtherStatusPage, except that the response body is the list itself
		// rather than a field of a wrapper, and rows go to applyAdapter.
		apiService.getMineApplyActivities(pageIndex, pageCount, xid).subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
				new ResponseSubscriber(getActivity()) {
					@Override
					public void onFailedCall(Object o) {
						handleFailure((BaseResponse<List<MySignedActivityModel>>) o);
					}

					@Override
					public void onSuccessedCall(Object o) {
						handleSuccess((BaseResponse<List<MySignedActivityModel>>) o);
					}

					public void handleSuccess(BaseResponse<List<MySignedActivityModel>> data) {
						isPreloaded = true;
						List<MySignedActivityModel> modelList = data.getData();
						if (pullRefreshListView.isClearAllData()) applyAdapter.clearData();
						if (pullRefreshListView.onLoadSuccessed(modelList)) applyAdapter.addData(modelList);
						isLoadingMore = pullRefreshListView.isEmpty();
						isPullEnabled = pullRefreshListView.hasMore();
						isEmptyState = false;
						pullRefreshListView.onLoadMoreFinish(isLoadingMore, isPullEnabled);
					}

					public void handleFailure(BaseResponse<List<MySignedActivityModel>> data) {
						super.onFailedCall(data);
						isEmptyState = true;
						pageTag = data.getDesc();
						pullRefreshListView.onLoadFailed(data.getDesc());
					}
				}, new rx.functions.Action1() {
					@Override
					public void call(Object o) {
						handleError((Throwable) o);
					}

					public void handleError(Throwable throwable) {
						pullRefreshListView.onLoadNoInternet();
					}
				});
	}

	//订单支付
	private void payOrder(int orderId) {
		String xid = ServiceModule2.getAppStorage(getActivity()).getXid();
		// Both response handlers below close this progress dialog.
		ProgressDlgHelper.openDialog(getActivity());
		apiService.payCheckOrder(orderId, xid).subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ResponseSubscriber(getActivity()) {
					@Override
					public void onFailedCall(Object o) {
						handleFailure((BaseResponse<PayCheckOrderModel>) o);
					}

					@Override
					public void onSuccessedCall(Object o) {
						handleSuccess((BaseResponse<PayCheckOrderModel>) o);
					}

					public void handleSuccess(BaseResponse<PayCheckOrderModel> data) {
						// Only code "200" with a body goes on to payment. A "200" with no body
						// just closes the dialog, and any other code shows the server's
						// description.
						if (data.getCode().equals("200")) {
							PayCheckOrderModel model = data.getData();
							if (model != null) startPayment(model);
						} else ScreenUtils.showToast(getActivity(), data.getDesc());
						ProgressDlgHelper.closeDialog();
					}

					public void handleFailure(BaseResponse<PayCheckOrderModel> data) {
						super.onFailedCall(data);
						ProgressDlgHelper.closeDialog();
					}
				}, new ThrowableAction(getActivity()));
	}

	/**
	 * 跳转支付页
	 *
	 * @param pay             支付model
	 */
	private void startPayment(final PayCheckOrderModel pay) {
		// Builds the payment request from two sources. The order id comes from signedActivity, set
		// in onPay, while the order number, name and amount come from the checked order.
		OrderInfo payRequest = new OrderInfo();
		payRequest.setXid(ServiceModule2.getAppStorage(getActivity()).getXid());
		payRequest.setBusinessId(pay.businessId);
		payRequest.setOrderNo(pay.orderNo);
		payRequest.setBizType(ServiceConfig.getAppHost());
		payRequest.setAreaId(ServiceModule2.getAppStorage(getActivity()).getUnitId());
		payRequest.setUserPoints(String.valueOf(pay.myIntegral));
		payRequest.setUserBalance(ScreenUtils.formatMoney(pay.myBalance));
		payRequest.setAccount(User.getIns(getActivity()).getTel());
		payRequest.setTotalOrderMoney(pay.realPayAmount);
		payRequest.setOrderId(String.valueOf(signedActivity.orderId));
		payRequest.setOrderPoints("0");                         //订单使用积分数量
		payRequest.setUserPoints("0");
		payRequest.setOrderName(pay.orderName);                 //订单名称
		payRequest.setCouponInfo("");
		payRequest.setPayChannel(User.getIns(getActivity()).getUserId());
		payRequest.setReceiveStatus("0");
		payRequest.setShopId(User.getIns(getActivity()).getUserId());

		Bundle mBundle = new Bundle();
		mBundle.putSerializable("pay_request", payRequest);
		Intent intent = new Intent(getActivity(), OEPayActivity.class);
		intent.putExtras(mBundle);
		// onActivityResult checks for request code 1001, and the outcome comes back under the
		// "pay_respond" extra.
		startActivityForResult(intent, 1001);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests with other codes, or that were not RESULT_OK, are ignored. Status "9000"
		// continues to the success flow. "-1" opens the login page and "6000" opens the main page
		// on its "me" tab, and both then finish the host activity. "5000" and any unlisted status
		// share the failure message.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
			String resultStatus = payResult.getResultStatus();
			switch (resultStatus) {
				case "9000":
					ScreenUtils.showToast(getActivity(), getString(R.string.name_pay_success));
					onPaymentSucceeded();
					break;
				case "-1":
					ScreenUtils.showToast(getActivity(), getString(R.string.error_user_auth_unavailable));
					startActivity(new Intent(getActivity(), LogonActivity.class));
					getActivity().finish();
					break;
				case "8000":
					ScreenUtils.showToast(getActivity(), getString(R.string.toast_payment_validate));
					break;
				case "4000":
					ScreenUtils.showToast(getActivity(), getString(R.string.msg_payment_faied));
					break;
				case "330":
					ScreenUtils.showToast(getActivity(), getString(R.string.msg_payment_cancel_payment));
					break;
				case "6000":
					ScreenUtils.showToast(getActivity(), getString(R.string.me_order_toast_wx_logon_invalid));
					MainActivity.startPage(getActivity(), "me");
					getActivity().finish();
					break;
				case "5000":
				default:
					ScreenUtils.showToast(getActivity(), getString(R.string.msg_payment_faied));
					break;
			}
		}
	}

	/**
	 * 支付成功后的处理
	 */
	private void onPaymentSucceeded() {
		//支付成功时跳创建结果页(状态有变化，需要刷新)
		ApplyHiplayActivity.needRefresh = true;
		// Status 0 gives signUpState 3 and status 1 gives 2; any other status leaves signUpState as
		// it was. These static flags must be set before the result page starts.
		if (signedActivity.status == 0)
			ApplyHiplayActivity.signUpState = 3;
		else if (signedActivity.status == 1)
			ApplyHiplayActivity.signUpState = 2;
		startActivity(new Intent(getActivity(), CreateActivitySucceedActviity.class));
		getActivity().finish();
	}

	//成员变量定义
	private MySignedActivityModel signedActivity;
	/**
	 * Created only on tab 0 and null on every other tab.
	 */
	private MyActivityApplyAdapter applyAdapter;
	/**
	 * Created only on tabs other than 0 and null on tab 0.
	 */
	private MyActivityOtherStatusAdapter otherStatusAdapter;

	//列表项点击回调
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// On tab 0 the status adapter is null, so the check short-circuits and the sign-up
			// bounds check further down applies instead. On the other tabs a position outside the
			// adapter, such as 5 when it holds 5 rows, is ignored.
			if (lastPosition == 0 || (position >= 0 && position < otherStatusAdapter.getCount())) {
				// Tab 3 opens the create page in draft mode for that activity. Every other tab
				// opens the detail page, passing identity 2 for tab 0, 3 for tab 1 and 1 for tab
				// 2.
				if (lastPosition == 3) {
                    //草稿状态，跳创建页
                    Intent intent = new Intent(getActivity(), CreateHiplayActivity.class);
                    intent.putExtra(CreateHiplayActivity.EXTRA_FROM_DRAFT_LIST, true);
                    intent.putExtra(CreateHiplayActivity.EXTRA_ACTIVITY_ID,
                            otherStatusAdapter.getDataItem(position).activityId);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                    intent.putExtra("extra_is_from_hilaylist", false);    //是否从活动列表页跳转
                    if (lastPosition == 0) {
                        //我的报名, 跳活动详情
                        if (position >= applyAdapter.getCount()) return;
                        // The return just above drops clicks past the last sign-up row, for
                        // example position 3 when the adapter holds 3 items.
                        intent.putExtra("extra_activity_id", applyAdapter.getDataItem(position).activityId);
                        intent.putExtra("extra_user_identity", 2);
                    } else {
                        //跳活动详情
                        if (lastPosition == 1) {
                            intent.putExtra("extra_user_identity", 3);
                        } else if (lastPosition == 2) intent.putExtra("extra_user_identity", 1);

                        if(lastPosition != 0) intent.putExtra("extra_activity_id",
                                otherStatusAdapter.getDataItem(position).activityId);
                    }

                    startActivity(intent);
                }
			}
		}
	};

	//报名项支付回调
	MyActivityApplyAdapter.PayListener applyClickListener = new MyActivityApplyAdapter.PayListener() {
		@Override
		public void onPay(int position) {
			// Kept in a field because startPayment reads its orderId, and onPaymentSucceeded its
			// status, only after the asynchronous order check returns.
			signedActivity = applyAdapter.getItem(position);
			payOrder(signedActivity.orderId);
		}
	};

}

/*
 * Shows one category of message-center messages in a paged pull-to-refresh list, opens a screen
 * chosen by each tapped message's numeric typeC code, and supports long-press multi-selection. The
 * category comes from the "typeB" argument set by newInstance. setupContent injects services,
 * builds the adapter over the messages list, and either starts a first load or restores the saved
 * page index. Each page goes through requestMessages, whose success handler appends items, saves
 * list state into fields for a recreated view and applies the select-all flag to the new rows. The
 * host activity hears about views, long presses, unread counts and empty lists through local
 * broadcasts, and it drives editing, selection, read marks and removals through the public
 * methods.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.activities.CouponDetailActivity;
import com.torsano.commerce.activities.CouponShopDetailActivity;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.base.BaseFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.lottery.activity.LotteryDetailActivity;
import com.torsano.jalrevio.component.me.activity.IdCheckActivity;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity;
import com.torsano.jalrevio.component.me.adapter.MessageAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.CarNotify;
import com.torsano.jalrevio.models.HiplayActivityId;
import com.torsano.jalrevio.models.HtmlNotify;
import com.torsano.jalrevio.models.MessageListBean;
import com.torsano.jalrevio.models.OrderId;
import com.torsano.jalrevio.models.RedPageNotify;
import com.torsano.jalrevio.models.VotingMessage;
import com.torsano.jalrevio.models.request.DetailIdItem;
import com.torsano.jalrevio.models.request.MessageListRequest;
import com.torsano.jalrevio.reactnative.model.UserBean;
import com.torsano.jalrevio.reactnative.reactactivity.FeebiUserActivity;
import com.torsano.jalrevio.reactnative.reactactivity.LifePayListActivity;
import com.torsano.jalrevio.reactnative.reactactivity.ReleaseReactActivity;
import com.torsano.jalrevio.reactnative.reactactivity.VotingActivity;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.session.PushNotifier;
import com.torsano.router.model.bean.ModuleAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 消息中心信息列表fragment
 */

public class MessageFragment extends BaseFragment {

    /**
     * Filled by MessageFragment_ViewBinding and set back to null on unbind, which is why refreshes
     * and network callbacks check it for null before use.
     */
    @BindView(R.id.prlv_select_list)
    PullRefreshListView mPrlvList;

    /**
     * Injected in setupContent and used by requestMessages for every page request.
     */
    @Inject
    MessageApi messageService;
    /**
     * Receives most of the navigation calls made from handleItemClick.
     */
    @Inject
    PushNotifier jumper;
    /**
     * Supplies the current unit id for the voting check and the stored latitude and longitude for
     * the coupon screens.
     */
    @Inject
    PrefsManager settings;

    /**
     * 当前消息类型
     */
    private String msgType;
    /**
     * 消息列表
     */
    private List<MessageListBean.MessageBean> messages = new ArrayList<>();
    /**
     * 列表适配器
     */
    private MessageAdapter adapter;
    /**
     * 是否编辑中
     */
    private boolean editMode;
    /**
     * 是否全选
     */
    private boolean selectAll;
    /**
     * 列表为空
     */
    private boolean listEmpty;
    /**
     * 加载失败
     */
    private boolean loadFailed;
    /**
     * 是否还有更多
     */
    private boolean hasMore = true;
    /**
     * 保存页索引
     */
    private int savedPageIndex;
    /**
     * 加载错误信息
     */
    private String errorMessage;

    /**
     * The layout must contain the prlv_select_list view, because the binding looks it up as a
     * required view.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_list_without_margin;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void setupContent() {
        // Injection has to come first, since the list setup and later requests use messageService,
        // jumper and settings.
        App.getAppComponent().inject(this);
        adapter = new MessageAdapter(getActivity(), messages);
        // Applies an edit mode set through setEditMode before the adapter existed.
        adapter.setEditMode(editMode);
        setupListView();
        msgType = resolveType();
        // Zero means nothing has been saved yet, so the pager's current index is stored and a full
        // load starts; otherwise the view was recreated and the pager is moved back to the saved
        // page without reloading.
        if (savedPageIndex == 0) {
            savedPageIndex = mPrlvList.getPageIndex();
            mPrlvList.autoRefreshData();
        } else {
            mPrlvList.setPageIndex(savedPageIndex);
        }
        // Restores the footer from the state saved by the last load callback; on a first setup
        // these are the defaults, with hasMore true.
        mPrlvList.initLoadMore(listEmpty, hasMore, loadFailed, errorMessage);
    }

    /**
     * 刷新列表
     */
    @Override
    public void refreshList() {
        // The view is null before binding and after unbind, and the call is skipped then.
        if (mPrlvList != null) {
            mPrlvList.autoRefreshData();
        }
    }

    /**
     * 可见时刷新列表
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible the list reloads from the first page; calls made
        // while the view is unbound do nothing.
        if (isVisibleToUser && mPrlvList != null) mPrlvList.autoRefreshData();
    }

    /**
     * 获取实例
     */
    public static MessageFragment newInstance(String typeB) {
        // resolveType reads this argument once, and it becomes the msgType of every list request.
        MessageFragment instance = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeB", typeB);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode) {
        // Kept in the field so setupContent can apply it when the adapter is created later.
        this.editMode = editMode;
        if (adapter != null) {
            adapter.setEditMode(editMode);
        }
    }

    /**
     * 查看过消息。
     */
    private void broadcastRead(MessageListBean.MessageBean msg) {
        // Only unread messages (isView not 1) are reported, and the send is synchronous, so the
        // host's receivers finish before handleItemClick starts navigating.
        if (msg.getIsView() != 1) {
            Intent intent = new Intent(MsgCenterActivity.ACTION_MESSAGE_VIEW);
            intent.putExtra(MsgCenterActivity.EXTRA_MSG_TYPE, msg);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
        }
    }

    /**
     * 初始化列表view
     */
    private void setupListView() {
        ListView listView = mPrlvList.getListView();
        // Shows the empty-message text and image when a load returns no items.
        mPrlvList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(
                R.string.me_msg_empty_message, R.mipmap.iv_empty_message));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Ignores positions outside the messages list and clicks whose view is the item
                // checkbox; a valid tap first reports the read and then navigates.
                if (pos >= 0 && pos < messages.size() && view.getId() != R.id.cb_msg_item_check) {
                    MessageListBean.MessageBean msg = messages.get(pos);
                    broadcastRead(msg);
                    handleItemClick(getContext(), jumper, msg);
                }
            }
        });
        // A long press on a data row always consumes the event. It only enters edit mode and
        // reports the item when the adapter is not already editing, so further long presses while
        // editing change nothing. It writes the adapter's flag directly and leaves this fragment's
        // editMode field unchanged.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                boolean result = false;
                if (position >= 0 && position < messages.size()) {
                    result = true;
                    if (!adapter.editMode) {
                        adapter.editMode = true;
                        adapter.notifyDataSetChanged();
                        broadcastSelect(messages.get(position));
                    }
                }
                return result;
            }
        });
        mPrlvList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                // 只有在首页的时候才去请求未读标签
                if (pageIndex == mPrlvList.getStartPageIndex()) {
                    Intent intent = new Intent(MsgCenterActivity.ACTION_UNREAD_COUNT);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
                }
                requestMessages(pageIndex, pageSize);
            }
        });
        // Pages are counted from 1, and onPageRequest compares against this start index to detect
        // the first page.
        mPrlvList.setStartPageIndex(1);
        // The adapter is attached last, after the listeners and the start index are set.
        listView.setAdapter(adapter);
    }

    /**
     * 跳转逻辑
     */
    public void handleItemClick(Context context, PushNotifier jumper, MessageListBean.MessageBean msg) {
        // A null or empty typeC becomes 0, which matches no case. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException; for example "2012" gives 2012.
        String temp = msg.getTypeC();
        int typeC = temp != null && !TextUtils.isEmpty(temp) ? Integer.parseInt(temp) : 0;
        msg.getModule();
        String detailId = msg.getDetailId();
        String title = msg.getTitle();
        if (typeC != 2014 && !TextUtils.isEmpty(detailId)) {
            if (detailId.contains("{")) {
                detailId.replace("{", "");
            }
            if (detailId.contains("}")) {
                detailId.replace("}", "");
            }
        }
        // Each case reads detailId in its own format, usually JSON parsed with
        // ScreenUtils.fromJson, and opens the matching screen; codes not listed do nothing.
        switch (typeC) {
            case 1:
            case 3:
            case 101:
            case 301: // 订单
                // An empty detailId skips navigation. Otherwise detailId is parsed as JSON that
                // carries the order id, and the type code is passed along with it.
                if (!TextUtils.isEmpty(detailId)) {
                    OrderId orderId = ScreenUtils.fromJson(detailId, OrderId.class);
                    jumper.openOrderDetail(context, orderId.getOrderId(), typeC);
                }
                break;
            case 4:
                jumper.prepare(context);
                break;
            case 7:
            case 8:
                // Both codes open the coupon list only when function permission 4001 is granted;
                // otherwise the tap has no effect.
                if (!checkPermission((short) 4001)) break;
                jumper.openMyCoupons(context);
                break;
            // 车位----------------------------------------------
            case 8001:
                // Every parking code parses detailId as CarNotify and passes the code along with
                // it.
                jumper.openCarActivity(context, typeC, ScreenUtils.fromJson(detailId, CarNotify.class));
                break;
            case 8002:
                jumper.openCarActivity(context, typeC, ScreenUtils.fromJson(detailId, CarNotify.class));
                break;
            case 8003:
                jumper.openCarActivity(context, typeC, ScreenUtils.fromJson(detailId, CarNotify.class));
                break;
            case 8004:
                jumper.openCarActivity(context, typeC, ScreenUtils.fromJson(detailId, CarNotify.class));
                break;
            case 8005:
                jumper.openCarActivity(context, typeC, ScreenUtils.fromJson(detailId, CarNotify.class));
                break;
            case 8006:
                jumper.openCarActivity(context, typeC, ScreenUtils.fromJson(detailId, CarNotify.class));
                break;
            case 8007:
                jumper.openCarActivity(context, typeC, ScreenUtils.fromJson(detailId, CarNotify.class));
                break;
            case 3000:
                // Needs permission 1007. This case and 3001 start the activity through the
                // fragment, not through the passed context.
                if (!checkPermission((short) 1007))
                    break;
                Intent mulakeupIntent = new Intent(App.getContext(), LotteryDetailActivity.class);
                mulakeupIntent.putExtra("SHOW_RULE", true);
                mulakeupIntent.putExtra("NEED_LOCATION", true);
                startActivity(mulakeupIntent);
                break;
            case 3001:
                if (!checkPermission((short) 1007))
                    break;
                // Passes detailId as the redId extra with list_type 7.
                startActivity(new Intent(getActivity(), LotteryDetailActivity.class)
                        .putExtra("list_type", 7)
                        .putExtra("redId", detailId.toString())
                        .putExtra("NEED_LOCATION", true));
                break;
            case 2007:
                // A null parse result leaves the tap without effect, the same as in the other JSON
                // cases below.
                ModuleAd moduleAd = ScreenUtils.fromJson(detailId, ModuleAd.class);
                if (moduleAd == null) break;
                AdvertRouter.openAdvertWithFlags(context, moduleAd, true);
                break;
            // Code 2009 opens nothing.
            case 2009:
                break;
            case 2011:
                RedPageNotify redPageNotify = ScreenUtils.fromJson(detailId.toString(), RedPageNotify.class);
                if (redPageNotify == null) break;
                String jumpUrl = redPageNotify.getJumpUrl();
                // Opens the notification's jump URL with no title.
                AdvertRouter.openLoggedInUrl(context, jumpUrl, null, null);
                break;
            case 2012:
            case 2013:
                HtmlNotify htmlNotify = ScreenUtils.fromJson(detailId.toString(), HtmlNotify.class);
                if (htmlNotify == null) break;
                String url = htmlNotify.getUrl();
                // Unlike 2011, this passes the message title along with the URL.
                AdvertRouter.openLoggedInUrl(context, url, title, null);
                break;
            case 2014:
                HiplayActivityId activityId = ScreenUtils.fromJson(detailId, HiplayActivityId.class);
                if (activityId == null) break;
                jumper.openActivityDetail(context, activityId.getActivityId());
                break;
            case 4000:
                jumper.openFeedback(context);
                break;
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
                // Here detailId is a plain decimal integer, not JSON: "42" gives 42, an empty
                // value passes null, and non-numeric text throws NumberFormatException.
                jumper.openFamilyDetail(context,
                        !TextUtils.isEmpty(detailId) ? Integer.valueOf(Integer.parseInt(detailId)) : null, typeC);
                break;
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
            case 606:
            case 607:
            case 608:
            case 609:
                // Only the code is passed; detailId is not used.
                jumper.openAuthHouses(context,typeC);
                break;
            case 4501:
            case 4502:
                Intent intent = new Intent(context, ReleaseReactActivity.class);
                // Activities started from the passed context get FLAG_ACTIVITY_NEW_TASK, which
                // Android requires when that context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("releaseId", detailId);
                context.startActivity(intent);
                break;
            case 7001:
            case 7002:
            case 7003:
                Intent idCheckIntent = new Intent(context, IdCheckActivity.class);
                idCheckIntent.putExtra("source", "msg");
                // CLEAR_TOP brings back an existing IdCheckActivity and closes the activities
                // above it, instead of stacking a new copy.
                idCheckIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(idCheckIntent);
                break;
            case 4505:
            case 4506:
                // The payload's room code and unit id are forwarded to the unpaid bill list page.
                DetailIdItem payItem = ScreenUtils.fromJson(detailId, DetailIdItem.class);
                if (payItem == null) break;
                String roomcode = payItem.roomCode;
                String unitId = payItem.unitId;
                Intent intentTo = new Intent(context, LifePayListActivity.class);
                intentTo.putExtra("keyPage", "unPayList");
                intentTo.putExtra("roomcode",roomcode);
                intentTo.putExtra("unitId",unitId);
                intentTo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentTo);
                break;
            case 7055:
                Intent tintent = new Intent(context, MyNewFeedBackDetailActivity.class);
                tintent.putExtra("suggestionId", detailId);
                tintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The intent is always built but is only started when detailId is non-empty.
                if (!TextUtils.isEmpty(detailId))
                    context.startActivity(tintent);
                break;
            case 4527:
                // Returns without navigating when the payload is null, has no msgType, has msgType
                // "4", or belongs to a unit other than the current one in settings.
                VotingMessage votingMessage = new Gson().fromJson(detailId, VotingMessage.class);
                if (votingMessage == null || votingMessage.msgType == null || votingMessage.msgType.equals("4"))
                    return;
                if (votingMessage.unitId == null || !votingMessage.unitId.equals(settings.getUnitId()))
                    return;
                context.startActivity(new Intent(context, VotingActivity.class)
                        .putExtra("id", votingMessage.id)
                        .putExtra("type", "detail")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 4522:
            case 4525:
                // detailId goes in as redId, together with the stored location.
                context.startActivity(new Intent(context, CouponDetailActivity.class)
                        .putExtra("redId", detailId.toString())
                        .putExtra("defaultLat", settings.getLat())
                        .putExtra("defaultLng", settings.getLng())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 4526:
                // Here detailId is the shop id for the coupon shop screen.
                context.startActivity(new Intent(context, CouponShopDetailActivity.class)
                        .putExtra("shopId", detailId.toString())
                        .putExtra("defaultLat", settings.getLat())
                        .putExtra("defaultLng", settings.getLng())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 4519:
                // Three checks each end with a toast instead of navigation: a null payload, a
                // missing room code, or permission 3004 not granted, which uses a different
                // message.
                UserBean userBean = ScreenUtils.fromJson(detailId, UserBean.class);
                if (userBean == null) {
                    ToastUtil.showToast(getActivity(), getString(R.string.feebi_user_msg));
                    return;
                }
                if (TextUtils.isEmpty(userBean.getRoomCode())) {
                    ToastUtil.showToast(getActivity(), getString(R.string.feebi_user_msg));
                    return;
                }
                if (!FunctionPermissionManager.isFunctionPermitted((short) 3004)) {
                    ToastUtil.showToast(getActivity(), getString(R.string.feebi_user_msg1));
                    return;
                }
                context.startActivity(new Intent(context, FeebiUserActivity.class)
                        .putExtra("roomCode", userBean.getRoomCode())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:
                break;
        }
    }

    /**
     * 是否有项
     */
    public boolean hasItems() {
        // Throws NullPointerException if called before setupContent has created the adapter.
        return adapter.getCount() > 0;
    }

    /**
     * 长按选中动作反馈给宿主
     */
    private void broadcastSelect(MessageListBean.MessageBean msg) {
        // Sent synchronously, so the host handles the long-pressed item before the listener
        // returns.
        Intent intent = new Intent(MsgCenterActivity.ACTION_LONG_PRESS_ITEM);
        intent.putExtra(MsgCenterActivity.EXTRA_MSG_TYPE, msg);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcastSync(intent);
    }

    /**
     * 检查功能权限
     */
    private static boolean checkPermission(short code) {
        return FunctionPermissionManager.isFunctionPermitted(code);
    }

    /**
     * 请求一页数据
     */
    private void requestMessages(final int pageIndex, int pageSize) {
        // Builds the query from the stored xid and unit id, this fragment's message type, and the
        // page index and size given by the pager; ScreenUtils.toMap turns it into request
        // parameters.
        MessageListRequest request = new MessageListRequest(ServiceModule2.getAppStorage(getActivity()).getXid(), ServiceModule2.getAppStorage(getActivity()).getUnitId(), msgType, pageIndex, pageSize);

        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they change the list view and the adapter.
        messageService.queryMsgList(ScreenUtils.toMap(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<MessageListBean>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<MessageListBean> result) {
                        handleSuccess(result);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<MessageListBean> result) {
                        handleFailure(result);
                    }

                    public void handleSuccess(BaseResponse<MessageListBean> result) {
                        // A null view means the fragment was unbound before the response arrived,
                        // and the result is then dropped.
                        if (mPrlvList != null) {
                            // A refresh replaces the list, while a load-more keeps the existing
                            // rows and appends.
                            if (mPrlvList.isClearAllData()) {
                                messages.clear();
                            }
                            // list is null when the response carries no data.
                            List<MessageListBean.MessageBean> list = result.getData() == null ? null : result.getData().getList();
                            // Items are appended only when onLoadSuccessed returns true.
                            if (mPrlvList.onLoadSuccessed(list)) {
                                int position = messages.size();
                                messages.addAll(list);
                                // New rows start at the old size. For example, with 20 rows and
                                // select-all on, a 20-item page marks indices 20 to 39 as checked.
                                setAllChecked(position, selectAll);
                            }
                            // These fields feed setPageIndex and initLoadMore in setupContent when
                            // the view is recreated.
                            listEmpty = mPrlvList.isEmpty();
                            hasMore = mPrlvList.hasMore();
                            savedPageIndex = mPrlvList.getPageIndex();
                            loadFailed = false;
                            adapter.notifyDataSetChanged();
                            // An empty list tells the host that nothing is selected; unlike the
                            // other broadcasts, this one is sent asynchronously.
                            if (listEmpty) {
                                Intent intent = new Intent(MsgCenterActivity.ACTION_NONE_SELECTED);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            }
                        }
                    }

                    public void handleFailure(BaseResponse<MessageListBean> result) {
                        if (mPrlvList != null) {
                            // The base subscriber's failure handling runs first, and then the
                            // server's description is kept so a recreated view can show the same
                            // error.
                            super.onFailedCall(result);
                            loadFailed = true;
                            errorMessage = result.getDesc();
                            mPrlvList.onLoadFailed(errorMessage);
                        }
                    }
                }, new ThrowableAction(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A thrown error, such as a network failure, is shown as the no-internet
                        // state, and its message is kept for initLoadMore.
                        if(mPrlvList != null) {
                            loadFailed = true;
                            errorMessage = e.getMessage();
                            mPrlvList.onLoadNoInternet();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 读取消息类型参数
     */
    private String resolveType() {
        // The argument is read only once. This expects arguments set by newInstance; without them
        // getArguments() returns null and the call throws.
        if (msgType == null) {
            msgType = getArguments().getString("typeB");
        }
        return msgType;
    }

    /**
     * 标记一项已读
     */
    public void markRead(MessageListBean.MessageBean msg) {
        // Matches by equals, so the bean passed in must equal a list entry, such as the one sent
        // in a broadcast; only the first match is updated.
        if (messages != null && adapter != null) {
            for (MessageListBean.MessageBean messageBean : messages) {
                if (messageBean.equals(msg)) {
                    messageBean.setIsView(1);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 按Id标记已读
     */
    public void markReadByIds(String[] ids) {
        // Each id marks at most the first message with that request id, and the adapter is
        // refreshed once after all ids are handled.
        if (adapter != null) {
            for (String id : ids) {
                for (MessageListBean.MessageBean messageBean : messages) {
                    if (messageBean.getReqId().equals(id)) {
                        messageBean.setIsView(1);
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除多个Id
     */
    public void removeByIds(String[] ids) {
        if (adapter != null) {
            Iterator<MessageListBean.MessageBean> iterator = messages.iterator();
            for (String id : ids) {
                while (iterator.hasNext()) {
                    MessageListBean.MessageBean bean = iterator.next();
                    if (bean.getReqId().equals(id)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // When fewer rows remain than one page holds, the list reloads so it fills up again.
            if (messages.size() < mPrlvList.getPageSize()) {
                mPrlvList.autoRefresh();
            }
            // Checked flags are stored by position, so after removals they are cleared instead of
            // being left on shifted rows.
            clearChecks();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 从指定位置起设置所有Item的选中状态
     */
    private void setAllChecked(int position, boolean isChecked) {
        // Sets positions from position up to the current size in the adapter's checked array. The
        // broadcast reports the fragment's selectAll flag, which is also the isChecked value in
        // both callers.
        if (adapter != null) {
            int size = messages.size();
            SparseBooleanArray checked = adapter.getCheckedItems();
            for (int i = position; i < size; i++) {
                checked.put(i, isChecked);
            }
            adapter.sendSelectAllBroadcast(selectAll);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除所有选择项
     */
    private void clearChecks() {
        // Only indices below the current list size are reset to false. Callers must make sure the
        // adapter exists.
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            adapter.getCheckedItems().put(i, false);
        }
    }

    /**
     * 设置全选不选标记
     */
    public void setSelectAll(boolean isChecked) {
        // Stored so that pages loaded later get the same state through setAllChecked in the
        // success handler.
        selectAll = isChecked;
        setAllChecked(0, isChecked);
    }

    /**
     * 列表中各自选择的项
     */
    public List<MessageListBean.MessageBean> getCheckedMessages() {
        List<MessageListBean.MessageBean> list;
        // Returns an empty list when the adapter has not been created yet.
        if (adapter == null) {
            list = new ArrayList<>();
        } else {
            SparseBooleanArray checkedItems = adapter.getCheckedItems();
            int total = messages.size();
            list = new ArrayList<>();
            if (checkedItems != null) {
                // SparseBooleanArray.size() counts stored keys, and get(i) is false for missing
                // ones. The cap keeps messages.get in bounds: with 30 stored keys and 25 messages,
                // only indices 0 to 24 are read.
                int size = checkedItems.size();
                if (size > total) size = total;
                for (int i = 0; i < size; i++) {
                    if (checkedItems.get(i)) {
                        list.add(messages.get(i));
                    }
                }
            }
        }
        return list;
    }

}

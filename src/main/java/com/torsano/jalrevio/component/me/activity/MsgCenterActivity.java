package com.torsano.jalrevio.component.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.api.MessageApi.MessageType;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.DefaultBadgeView;
import com.torsano.jalrevio.component.me.fragment.MessageFragment;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.MessageCount;
import com.torsano.jalrevio.models.MessageListBean;
import com.torsano.jalrevio.models.MessageListBean.MessageBean;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.UpdateMsgStateRequest;
import com.viewpagerindicator.CustomTabIndicator;
import com.viewpagerindicator.CustomTabProvider;

import java.util.List;

/**
 * @Description: 消息中心
 */

public class MsgCenterActivity extends CommunityActivity {
    /**
     * Must equal tabs.length. onUnreadCountChanged also uses it to decide when to reload counts.
     */
    private final int tabCount = 6;// tab的数量
    /**
     * Index 0 must stay the ALL tab. onMessageViewed skips it when matching by type and decrements
     * it as a running total.
     */
    private MessageTab[] tabs = new MessageTab[]{new MessageTab(MessageType.ALL),
            new MessageTab(MessageType.COMMUNIT), new MessageTab(MessageType.ORDERS),
            new MessageTab(MessageType.SYSTEM),
            new MessageTab(MessageType.ACTIVITY),
            new MessageTab(MessageType.FEEDBAC_REPLY)};

    @BindView(R.id.ctMsgType)
    CustomTabIndicator mCtMsgType;
    @BindView(R.id.vpPagers)
    ViewPager mVpPagers;
    @BindView(R.id.lyt_msg_center_all_select)
    LinearLayout lytMsgCenterAllSelect;
    @BindView(R.id.tv_msg_center_mark_read)
    TextView tvMsgCenterMarkRead;
    @BindView(R.id.tv_msg_center_del)
    TextView tvMsgCenterDel;
    @BindView(R.id.lyt_bottom_menu)
    LinearLayout lytMsgCenterBottom;
    @BindView(R.id.cb_msg_center_check)
    CheckBox cbMsgCenterCheck;

    private MessageTabAdapter pagerAdapter;
    private int currentPage;


    @Inject
    MessageApi messageService;

    /**
     * 消息中心接收消息广播标志
     **/
    public static String EXTRA_MSG_TYPE = "msgType";
    public static String ACTION_MESSAGE_VIEW = "com.torsano.jalrevio.msgcenter.message.view";
    public static String ACTION_UNREAD_COUNT = "com.torsano.jalrevio.msgcenter.unread.count";
    public static String ACTION_LONG_PRESS_ITEM = "com.torsano.jalrevio.msgcenter.long.press.item";
    public static String ACTION_ALL_CHECKED = "com.torsano.jalrevio.msgcenter.is.all.checked";
    public static String ACTION_NONE_SELECTED = "com.torsano.jalrevio.msgcenter.is.none.selected";

    private int unreadEventCount;
    /**
     * Registered through LocalBroadcastManager, so only broadcasts from this process arrive. It is
     * unregistered in onDestroy.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_MESSAGE_VIEW)) {
                // Expects a serialized MessageBean under EXTRA_MSG_TYPE. The key's name does not
                // match its content.
                MessageListBean.MessageBean messageBean = (MessageListBean.MessageBean) intent
                        .getSerializableExtra(EXTRA_MSG_TYPE);
                handleNewMessage(messageBean);

            } else if (action.equals(ACTION_LONG_PRESS_ITEM)) {
                handleLongPress();
            } else if (action.equals(ACTION_UNREAD_COUNT)) {
                onUnreadCountChanged();
            } else if (action.equals(ACTION_ALL_CHECKED)) {
                boolean isAll = intent.getBooleanExtra("isAll", false);
                cbMsgCenterCheck.setChecked(isAll);
                // The select-all box only mirrors the fragment's state here. Buttons are
                // re-evaluated against the actual checked items.
                updateOperButtons(false);
            } else if (action.equals(ACTION_NONE_SELECTED)) {
                setEditMode(false);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setupViewPager();
        registerMessageReceiver();
        setupListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_messages;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
    }

    private void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MESSAGE_VIEW);
        filter.addAction(ACTION_LONG_PRESS_ITEM);
        filter.addAction(ACTION_UNREAD_COUNT);
        filter.addAction(ACTION_ALL_CHECKED);
        filter.addAction(ACTION_NONE_SELECTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, filter);
    }

    private void setupListeners() {
        addTextAction(R.string.shop_car_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tv = (TextView) view;
                // Edit mode is toggled by comparing the button's current label, so both labels
                // must stay distinct strings.
                if (tv.getText().equals(getString(R.string.shop_car_edit_finished))) {
                    tv.setText(R.string.shop_car_edit);
                    setEditMode(false);
                } else {
                    tv.setText(R.string.shop_car_edit_finished);
                    setEditMode(true);
                }
            }
        });
        cbMsgCenterCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = cbMsgCenterCheck.isChecked();
                MessageFragment mf = getCurrentFragment();
                mf.setSelectAll(isCheck);
                // Unchecking select-all leaves nothing checked, so both buttons are disabled
                // without scanning.
                updateOperButtons(!isCheck);
            }
        });
        tvMsgCenterMarkRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markSelectedRead();
                updateOperButtons(false);
            }
        });
        tvMsgCenterDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
                updateOperButtons(false);
            }
        });

    }


    private void handleLongPress() {
        getMenuText().setText(R.string.shop_car_edit_finished);
        lytMsgCenterBottom.setVisibility(View.VISIBLE);
    }

    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            // Edit mode is entered only when the current list has items. Otherwise the bottom bar
            // stays hidden.
            if (getCurrentFragment().hasItems()) {//当前列表有消息条目
                lytMsgCenterBottom.setVisibility(View.VISIBLE);
                pagerAdapter.getFragmentAt(currentPage).setEditMode(true);
            } else {
                lytMsgCenterBottom.setVisibility(View.GONE);
            }
        } else {
            // Resets only when the bottom bar was showing, so leaving an edit mode that never
            // started does nothing.
            if (lytMsgCenterBottom.getVisibility() == View.VISIBLE) {
                lytMsgCenterBottom.setVisibility(View.GONE);
                resetEditState();
            }
        }
    }

    private MessageFragment getCurrentFragment() {
        return pagerAdapter.getFragmentAt(currentPage);
    }


    private void setupViewPager() {
        this.pagerAdapter = new MessageTabAdapter(this, getSupportFragmentManager(), tabs);
        mVpPagers.setAdapter(pagerAdapter);
        mCtMsgType.setViewPager(mVpPagers);
        mVpPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs before currentPage changes, so selection and edit mode are cleared on the
                // page being left, not the new one.
                resetEditState();
                lytMsgCenterBottom.setVisibility(View.GONE);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        loadUnreadCounts();
    }

    private void resetEditState() {
        cbMsgCenterCheck.setChecked(false);
        pagerAdapter.getFragmentAt(currentPage).setSelectAll(false);
        pagerAdapter.getFragmentAt(currentPage).setEditMode(false);
        updateOperButtons(true);
        getMenuText().setText(R.string.shop_car_edit);
    }


    private void loadUnreadCounts() {
        messageService.queryNoViewMsgCount(
                ServiceModule2.getAppStorage(this).getUserId(),
                ServiceModule2.getAppStorage(this).getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseSubscriber<BaseResponse<List<MessageCount>>>(MsgCenterActivity.this) {
                            @Override
                            public void onSuccessedCall(BaseResponse<List<MessageCount>> body) {
                                // Each tab takes the count of the entry whose type matches its
                                // code. If several entries match, the last one wins. A tab with no
                                // entry in the response is reset to 0 rather than keeping a stale
                                // value.
                                for (MessageTab tab : tabs) {
                                    boolean matched = false;
                                    for (MessageCount bean : body.getData()) {
                                        if (tab.type.code.equals(bean.getTypeB())) {
                                            tab.unreadCount = bean.getTotalCount();
                                            matched = true;
                                        }
                                    }
                                    if (!matched) {
                                        tab.unreadCount = 0;
                                    }
                                }
                                mCtMsgType.notifyDataSetChanged();
                            }
                        }, new ThrowableAction(this) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                            }
                        });
    }


    /**
     * Passing true disables both buttons. Passing false enables Delete when anything is checked,
     * and Mark read only when at least one checked message is unread.
     */
    private void updateOperButtons(boolean isDisable) {
        Log.i("TEST", "ctrlOperButtons entry ...");
        if (isDisable) {
            tvMsgCenterMarkRead.setEnabled(false);
            tvMsgCenterDel.setEnabled(false);
            return;
        }
        SelectionInfo delSelInfo = collectSelection(true);
        if (!TextUtils.isEmpty(delSelInfo.getIds())) {
            tvMsgCenterDel.setEnabled(true);
        } else {
            tvMsgCenterDel.setEnabled(false);
        }

        SelectionInfo readSelInfo = collectSelection(false);
        if (!TextUtils.isEmpty(readSelInfo.getIds())) {
            tvMsgCenterMarkRead.setEnabled(true);
        } else {
            tvMsgCenterMarkRead.setEnabled(false);
        }
    }


    /**
     * Counts are reloaded only on every tabCount-th event: with 6 tabs, the 6th and 12th events
     * reload and the others just count. A successful mark-read also feeds this counter.
     */
    private void onUnreadCountChanged() {
        unreadEventCount++;
        if (unreadEventCount % tabCount == 0) {
            loadUnreadCounts();
        }
    }


    private void handleNewMessage(MessageBean msgBean) {
        // The badges drop locally right away. The server request that marks the message read
        // follows.
        onMessageViewed(msgBean);
        // 修改消息状态
        SelectionInfo selInfo = new SelectionInfo();
        selInfo.setIds(msgBean.getReqId());
        updateMessageState(selInfo, false);
    }


    private void updateMessageState(final SelectionInfo selInfo,
                                    final boolean isDelete) {
        // Exactly one flag is set: isDelete 1 for delete, isView 1 for mark-read.
        final UpdateMsgStateRequest request = new UpdateMsgStateRequest(User
                .getIns(this).getXid(), selInfo.getIds());
        if (isDelete) { // 删除
            request.setIsDelete(1);// 已删除
        } else {// 只设置为已读
            request.setIsView(1);// 已读
        }
        ProgressDlgHelper.openDialog(MsgCenterActivity.this);
        messageService.updateMsgState(ScreenUtils.toMap(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<Object>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<Object> body) {
                        ProgressDlgHelper.closeDialog();
                        if (!isDelete) {
                            // After a successful mark-read nothing checked is still unread, so
                            // Mark read is disabled.
                            tvMsgCenterMarkRead.setEnabled(false);
                            onUnreadCountChanged();
                            applyStateLocally(selInfo, false);

                        } else {
                            applyStateLocally(selInfo, true);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<Object> body) {
                        super.onFailedCall(body);
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressDlgHelper.closeDialog();
                        e.printStackTrace();
                    }
                });
    }

    private void onMessageViewed(MessageBean msgBean) {
        String type = msgBean.getTypeB();
        // Starts at 1 to skip the ALL tab, which is decremented separately. A type matching no tab
        // changes nothing.
        for (int i = 1; i < tabs.length; i++) {
            MessageTab tab = tabs[i];
            if (tab.type.code.equals(type)) {
                decrementTabCount(tab, msgBean);
                decrementTabCount(tabs[0], msgBean);

                mCtMsgType.notifyDataSetChanged();
                break;
            }
        }
    }

    private void decrementTabCount(MessageTab tab, MessageBean msgBean) {
        // Can go below zero; bindTabView hides the badge for any value <= 0.
        tab.unreadCount--;
        if (tab.fragment != null) {
            tab.fragment.markRead(msgBean);
        }
    }


    private void applyStateLocally(SelectionInfo selInfo, boolean isDelete) {
        String[] localIds = selInfo.getIds().split(",");
        if (localIds == null || localIds.length <= 0) {
            return;
        }
        // Subtracts only the unread count from the selection, so deleting already-read messages
        // does not lower the badge. Counts are then reloaded from the server.
        tabs[currentPage].unreadCount = tabs[currentPage].unreadCount
                - selInfo.getCount();
        if (isDelete) {
            pagerAdapter.getFragmentAt(currentPage).removeByIds(localIds);
        } else {
            pagerAdapter.getFragmentAt(currentPage).markReadByIds(localIds);
        }
        mCtMsgType.notifyDataSetChanged();
        loadUnreadCounts();
    }

    private List<MessageListBean.MessageBean> getCurrentMessages() {
        return pagerAdapter.getFragmentAt(currentPage).getCheckedMessages();
    }

    private void markSelectedRead() {
        SelectionInfo selInfo = collectSelection(false);
        if (TextUtils.isEmpty(selInfo.getIds())) {
            showToastRes(R.string.me_msg_mark_unread_tip);
            return;
        }

        // 修改所选消息的状态为已读
        updateMessageState(selInfo, false);
    }


    /**
     * With containsRead true, every checked message is collected (for delete). With false, only
     * unread ones are (for mark-read). Count is always the number of unread among those collected.
     * Example: checked 5 (unread) and 7 (read) gives "5,7"/1 for true and "5"/1 for false. No
     * match gives "" and 0.
     */
    private SelectionInfo collectSelection(boolean containsRead) {
        SelectionInfo info = new SelectionInfo();
        StringBuffer sb = new StringBuffer();
        int readCount = 0;
        for (MessageBean msg : getCurrentMessages()) {
            if (containsRead) {
                sb.append(msg.getReqId()).append(",");
                if (msg.getIsView() == 0){
                    readCount++;
                }
            } else {
                if (msg.getIsView() == 0) {
                    sb.append(msg.getReqId()).append(",");
                    readCount++;
                }
            }
        }
        // Drops the trailing comma: "5,7," becomes "5,7".
        if (sb.toString().contains(",")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        info.setIds(sb.toString());
        info.setCount(readCount);
        return info;
    }

    private void deleteSelected() {
        SelectionInfo selInfo = collectSelection(true);
        if (TextUtils.isEmpty(selInfo.getIds())) {
            showToastRes(R.string.me_msg_delete_item_tip);
            return;
        }

        // 删除所选消息
        updateMessageState(selInfo, true);
    }

    /**
     * Comma-joined message ids plus how many of them are unread. ids defaults to "" so callers can
     * test it with TextUtils.isEmpty.
     */
    public static class SelectionInfo {
        String ids = "";
        int count;

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

    }

    /**
     * Per-tab state: message type, unread badge count and a lazily created fragment.
     */
    public class MessageTab {
        public MessageFragment fragment;
        public int unreadCount = 0;
        public MessageType type;

        public MessageTab(MessageType type) {
            this.type = type;
        }

        /**
         * Created on first access and cached, so the pager and this activity's direct calls reach
         * the same fragment instance.
         */
        public MessageFragment getFragment() {
            if (fragment == null) {
                fragment = MessageFragment.newInstance(type.code);
            }
            return fragment;
        }
    }

    private class MessageTabAdapter extends FragmentPagerAdapter implements
            CustomTabProvider {

        MessageTab[] tabs;
        private Context context;

        public MessageTabAdapter(Context context, FragmentManager fm,
                                 MessageTab[] tabs) {
            super(fm);
            this.tabs = tabs;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentAt(position);
        }

        /**
         * Both getItem and the activity go through the tab's cached fragment rather than creating
         * new ones.
         */
        public MessageFragment getFragmentAt(int position) {
            return tabs[position].getFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(tabs[position].type.textResId);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public View createTabView(ViewGroup parent) {
            View view = LayoutInflater.from(MsgCenterActivity.this).inflate(
                    R.layout.item_tab_messages_type, parent, false);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            DefaultBadgeView tvBadge = new DefaultBadgeView(context, tvTitle);
            // The badge is stored in the tag so bindTabView can reuse it instead of creating
            // another badge per bind.
            view.setTag(tvBadge);
            return view;
        }

        @Override
        public void bindTabView(View tabView, int position, boolean isSelected) {
            TextView tvTitle = (TextView) tabView.findViewById(R.id.tvTitle);
            DefaultBadgeView tvBadge = (DefaultBadgeView) tabView.getTag();

            MessageTab tab = tabs[position];
            tvTitle.setText(tab.type.textResId);
            if (tab.unreadCount <= 0) {
                tvBadge.hide();
            } else {
                String unreadCount = String.valueOf(tab.unreadCount);
                String badgeStr = unreadCount;
                // Counts above 99 show as "99+", so 150 displays "99+" and 42 displays "42".
                if (tab.unreadCount > 99) {
                    badgeStr = "99+";
                }
                tvBadge.show();
                tvBadge.setText(badgeStr);
            }
            tabView.setSelected(isSelected);
            tvTitle.setSelected(isSelected);
        }

    }

}

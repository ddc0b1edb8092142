/*
 * Shows the signed-in user's collected items of one kind in a paged pull-to-refresh list, and lets
 * the user filter them by type group, open an item's detail page, share it, or cancel one or many
 * collections. The kind comes from the "type" argument: 1 uses the goods adapter and product
 * detail, 2 uses the business adapter and shop detail. Adapters report taps and selection changes
 * back through MessageHandler, which calls the dialog, detail and count methods here. Every server
 * call runs on the io scheduler and delivers on the main thread, where the shared collections list
 * is changed and the adapter is notified. Edit mode gates item taps and shows the batch-cancel
 * bar, and leaving it notifies an optional host handler.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.commerce.activities.ShopDetailActivity;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CollectionApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.CollectDialog;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.common.widgets.ShareDialog;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.adapter.BaseCollectAdapter;
import com.torsano.jalrevio.component.me.adapter.BusinessCollectAdapter;
import com.torsano.jalrevio.component.me.adapter.GoodsCollectAdapter;
import com.torsano.jalrevio.models.CollectionBean;
import com.torsano.jalrevio.models.CollectionTypeBean;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.BatchCancelCollectRequest;
import com.torsano.jalrevio.models.request.CollectListRequest;
import com.torsano.jalrevio.models.request.CollectRequest;
import com.torsano.jalrevio.models.request.CollectTypeRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Expects newInstance arguments and dependency injection in onViewCreated before any server call,
 * because collectService, userSession and collectType are only set there.
 */
public class MyCollectionsFragment extends BaseFragment {

    @Inject
    CollectionApi collectService;
    @Inject
    PrefsManager userSession;

    @BindView(R.id.prlvCollect)
    PullRefreshListView mPrlvCollect;
    @BindView(R.id.cancelCollect)
    TextView mCancelCollect;
    @BindView(R.id.btnContainer)
    LinearLayout mBtnContainer;
    @BindView(R.id.groupName)
    TextView mGroupName;
    @BindView(R.id.groupArrow)
    ImageView mGroupArrow;
    @BindView(R.id.typeDivider)
    View mTypeDivider;
    @BindView(R.id.groupContainer)
    LinearLayout mGroupContainer;
    @BindView(R.id.ivAllSelector)
    ImageView mIvAllSelector;
    @BindView(R.id.llAllSelectorContainer)
    LinearLayout mLlAllSelectorContainer;

    /**
     * Optional host handler; exitEditMode sends it what=1 so the host can follow the mode change.
     */
    private Handler callbackHandler;
    private ListView listView;
    /**
     * Backing list shared by position with the adapter and the message handler; each message's
     * arg1 indexes into it, so it must only change on the main thread.
     */
    private List<CollectionBean> collections = new ArrayList<>();
    private BaseCollectAdapter adapter;
    /**
     * When true, item taps and long presses are ignored and the batch-cancel bar is visible.
     */
    private boolean editMode = false;
    /**
     * Null until loadCollectionTypes succeeds; showTypePopup tests this to decide between loading
     * and showing.
     */
    private List<CollectionTypeBean> collectionTypes;
    private PopupWindow typePopup;
    private ListView popupListView;

    /**
     * Position of the highlighted type group in collectionTypes; used to highlight the popup row
     * and to set the group label on dismiss.
     */
    private int selectedTypeIndex = 0;
    /**
     * Read from the "type" argument; decides the adapter, the detail screen and the value sent in
     * every request.
     */
    private int collectType;
    /**
     * Sent as the type filter of each list request; it starts null and takes a group's object type
     * once one is picked.
     */
    private String selectedObjectType = null;
    private int selectedCount = 0;

    /**
     * Passed to the adapters so their taps and selection changes arrive as messages on this
     * fragment's handler.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Puts the collection kind in the arguments so onViewCreated can read it back as collectType.
     */
    public static MyCollectionsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyCollectionsFragment fragment = new MyCollectionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches the type groups with their counts for the current user and kind; on success it only
     * replaces collectionTypes, so an open popup keeps its old rows until it is shown again.
     */
    private void loadCollectionTypes() {
        CollectTypeRequest request = new CollectTypeRequest(collectType, User.getIns(getActivity()).getXid());
        collectService.fetchCollectionTypes(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(getActivity()) {
                    @Override
                    public void onSuccessedCall(Object o) {
                        BaseResponse<List<CollectionTypeBean>> response = (BaseResponse<List<CollectionTypeBean>>) o;
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse<List<CollectionTypeBean>> response) {
                        collectionTypes = response.getData();
                    }
                }, new ThrowableAction(getActivity()));
    }

    /**
     * Turns the arrow to point up while the popup is open; dismissTypePopup turns it back.
     */
    public void expandTypeGroup() {
        mGroupArrow.setRotation(180);
        showTypePopup(selectedTypeIndex);
    }

    /**
     * Keeps the number and writes it into the cancel button label, for example 3 selected gives a
     * label ending in "(3)".
     */
    public void showSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        mCancelCollect.setText("取消收藏(" + selectedCount + ")");
    }

    /**
     * When no groups are loaded yet it starts a load, resets the arrow and shows a toast, so the
     * user must tap again once the data arrives. Otherwise the popup and its list are built once
     * and reused; on every show the adapter is rebuilt from the current groups, so refreshed
     * counts and the highlight appear.
     */
    public void showTypePopup(int selectedIndex) {
        if (collectionTypes == null) {
            loadCollectionTypes();// 加载收藏类型分组列表
            mGroupArrow.setRotation(0);
            ScreenUtils.showToast(getActivity(), R.string.me_collection_no_type_data);
        } else {
            if (typePopup == null) {
                View popContent = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list, null);
                popupListView = (ListView) popContent.findViewById(R.id.lvList);
                int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                int popupHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                typePopup = new PopupWindow(popContent, popupWidth, popupHeight, false);

                popupListView.setBackgroundColor(Color.WHITE);
                popupListView.setDividerHeight(0);
                // Closing by a tap outside or on the backdrop also runs dismissTypePopup, so the
                // arrow is reset on every kind of close.
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dismissTypePopup();
                    }
                });
                typePopup.setAnimationStyle(R.style.PopupAnimation);
                // A tap on the popup's own content view closes it, acting as a backdrop tap.
                popContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        typePopup.dismiss();
                    }
                });
            }

            // Focusable and outside-touchable with a transparent background so a tap outside the
            // list closes the popup.
            typePopup.setOutsideTouchable(true);
            typePopup.setFocusable(true);
            typePopup.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
            popupListView.setAdapter(new CollectTypeAdapter(getActivity(), collectionTypes, selectedIndex));
            popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a group stores its index and object type before refreshing, because
                    // the refresh reads selectedObjectType when it builds the request.
                    selectedTypeIndex = position;
                    CollectionTypeBean typeData = collectionTypes.get(position);
                    selectedObjectType = typeData.getObjectType();
                    mPrlvCollect.autoRefreshData();// 显示该类型的收藏信息
                    dismissTypePopup();
                }
            });
            typePopup.showAsDropDown(mTypeDivider);
        }
    }

    /**
     * The group label is set only while the popup is still showing, which is the row-click path; a
     * close through the dismiss listener only resets the arrow.
     */
    public void dismissTypePopup() {
        mGroupArrow.setRotation(0);
        if (typePopup.isShowing()) {
            typePopup.dismiss();
            mGroupName.setText(collectionTypes.get(selectedTypeIndex).getObjectTypeName());
        }
    }

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_collect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getAppComponent().inject(this);
        // collectType must be read before initListView, which picks the adapter from it.
        collectType = getArguments().getInt("type");
        // Pages start at 1 and hold up to 100 items; loadCollections compares against this start
        // index to tell a first page from a later one.
        mPrlvCollect.setStartPageIndex(1);
        mPrlvCollect.setPageSize(100);
        mPrlvCollect.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageIndex, int pageSize) {
                loadCollections(pageIndex, pageSize);
            }
        });

        // The list and adapter are wired before the first refresh so loaded data has an adapter to
        // show it.
        initListView();
        mPrlvCollect.autoRefreshData();
    }

    /**
     * Offers cancel and share for one item; position is the list index carried in the message
     * arg1. Share sends users who are not logged in to the logon screen instead.
     */
    public void showCollectActionDialog(final int position) {
        final CollectDialog dialog = CollectDialog.createDialog(getActivity());
        dialog.setCancelCollectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCollection(position);
                dialog.dismiss();
            }
        });
        dialog.setShareCollectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!userSession.isLogined()) {
                    startActivityClearTop(LogonActivity.class);
                } else {
                    ShareDialog.createDialog(getActivity(), ShareDialog.ShareType.INVITE_CODE, ShareDialog.ShareLocation.COLLECT_PRODUCT, collections.get(position).getObjectId(), "", collections.get(position).getObjectName()).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Keeps an existing adapter when the view is rebuilt and reapplies the current edit mode to
     * it. An adapter is created only for collectType 1 or 2.
     */
    public void initListView() {
        listView = mPrlvCollect.getListView();
        mPrlvCollect.disableWhenHorizontalMove(true);
        // View state 2 is tied to the empty-collection view here. setViewState(MultiStateView.VIEW_STATE_EMPTY) elsewhere shows
        // it.
        mPrlvCollect.attachState(
                MultiStateView.VIEW_STATE_EMPTY,
                new EmptyViewBuilder(R.string.me_collect_data_empty, R.mipmap.collect_empty_icon));
        if (adapter == null) {
            if (collectType == 1) {
                adapter = new GoodsCollectAdapter(getActivity(), collections, handler);
            } else if (collectType == 2) {
                adapter = new BusinessCollectAdapter(getActivity(), collections, handler);
            }
        }
        adapter.setEditMode(editMode);
        listView.setAdapter(adapter);
    }

    // 加载收藏信息
    private void loadCollections(int startPageIndex, int pageSize) {
        if (getActivity() != null) {
            String lastKey = startPageIndex == mPrlvCollect.getStartPageIndex() ? null
                    : collections.get(collections.size() - 1).getCollectId();
            User user = User.getIns(getActivity());
            CollectListRequest request = new CollectListRequest(collectType, selectedObjectType, user.getXid(), lastKey, pageSize);
            collectService.fetchCollections(ScreenUtils.toRequestBody(request))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(getActivity()) {
                        @Override
                        public void onSuccessedCall(Object o) {
                            BaseResponse<List<CollectionBean>> response = (BaseResponse<List<CollectionBean>>) o;
                            handleCollections(response);
                        }

                        @Override
                        public void onFailedCall(Object o) {
                            BaseResponse<List<CollectionBean>> response = (BaseResponse<List<CollectionBean>>) o;
                            handleFailure(response);
                        }

                        public void handleCollections(BaseResponse<List<CollectionBean>> response) {
                            // Views are nulled when the bindings are cleared, so a late response
                            // after the view is gone is dropped.
                            if (mPrlvCollect == null) return;
                            if (mPrlvCollect.isClearAllData()) {
                                collections.clear();
                            }
                            // This local shadows the field, so the field is reached through
                            // MyCollectionsFragment.this.
                            List<CollectionBean> collections = response.getData();
                            if (mPrlvCollect.onLoadSuccessed(collections)) {
                                MyCollectionsFragment.this.collections.addAll(collections);
                                // With select-all on, newly loaded items are selected too, and the
                                // count is the whole list size, for example 100 + 40 = 140.
                                if (mIvAllSelector.isSelected()) {
                                    adapter.setAllSelected(true);
                                    showSelectedCount(MyCollectionsFragment.this.collections.size());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }

                        public void handleFailure(BaseResponse<List<CollectionBean>> response) {
                            // Runs the base failure handling first, then shows the server's
                            // description in the list's failed state.
                            super.onFailedCall(response);
                            if (mPrlvCollect != null)
                                mPrlvCollect.onLoadFailed(response.getDesc());
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object throwable) {
                            handleError((Throwable) throwable);
                        }

                        // Any transport error is shown as the no-internet state.
                        public void handleError(Throwable e) {
                            e.printStackTrace();
                            if (mPrlvCollect != null)
                                mPrlvCollect.onLoadNoInternet();
                        }
                    });
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Does nothing when the mode is unchanged. Leaving edit mode clears the select-all icon and
     * resets the button label to zero.
     */
    public void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            if (!editMode) {
                mIvAllSelector.setSelected(false);
                mCancelCollect.setText("取消收藏(0)");
            }
            this.editMode = editMode;
            adapter.setEditMode(editMode);
            if (this.editMode)
                mBtnContainer.setVisibility(View.VISIBLE);
            else
                mBtnContainer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cancelCollect, R.id.groupContainer, R.id.llAllSelectorContainer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelCollect:
                cancelSelectedCollections();
                break;
            case R.id.groupContainer:
                expandTypeGroup();
                break;
            case R.id.llAllSelectorContainer:
                // Select-all toggles: on selects every loaded item and counts collections.size(),
                // off clears all and counts 0.
                if (mIvAllSelector.isSelected()) {
                    adapter.setAllSelected(false);
                    mIvAllSelector.setSelected(false);
                    showSelectedCount(0);
                } else {
                    adapter.setAllSelected(true);
                    mIvAllSelector.setSelected(true);
                    showSelectedCount(collections.size());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * With nothing selected it shows a toast and leaves edit mode. Otherwise it joins the selected
     * collectIds with commas and drops the trailing one: positions 0 and 2 with ids a and c give
     * "a,c".
     */
    private void cancelSelectedCollections() {
        final List<Integer> selected = adapter.getSelectedPositions();
        if (selected.isEmpty()) {
            ScreenUtils.showToast(getActivity(), R.string.me_toast_no_collections_selected);
            exitEditMode();
        } else {
            StringBuffer collectIds = new StringBuffer();
            for (int i = 0; i < selected.size(); i++) {
                int index = selected.get(i);
                collectIds.append(collections.get(index).getCollectId()).append(",");
            }
            collectIds.delete(collectIds.length() - 1, collectIds.length());
            BatchCancelCollectRequest request = new BatchCancelCollectRequest(User.getIns(getActivity()).getXid(), collectIds.toString());
            collectService.batchCancelCollect(ScreenUtils.toRequestBody(request))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(getActivity()) {
                        @Override
                        public void onSuccessedCall(Object o) {
                            BaseResponse<Object> response = (BaseResponse<Object>) o;
                            handleCancelSuccess(response);
                        }

                        public void handleCancelSuccess(BaseResponse<Object> response) {
                            ScreenUtils.showToast(getActivity(), R.string.me_toast_cancel_collect_successed);
                            // Removes from the last selected position back to the first, so when
                            // positions are ascending the earlier indices stay valid. The int
                            // local makes this List.remove(int), removal by position.
                            for (int i = selected.size() - 1; i >= 0; i--) {
                                int index = selected.get(i);
                                collections.remove(index);
                            }
                            adapter.notifyDataSetChanged();
//                            有下一页数据的时候执行刷新操作,如果刷新大于或者等于到最后一页,则显示空界面
                            if (mIvAllSelector.isSelected()) {
                                if (mPrlvCollect.hasMore()) {
                                    mPrlvCollect.autoRefreshData();
                                } else if (!mPrlvCollect.hasMore()) {
                                    mPrlvCollect.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                                }
                            }
                            // Leaves edit mode, then reloads the groups so their counts reflect
                            // the removal.
                            exitEditMode();
                            loadCollectionTypes();
                        }
                    }, new ThrowableAction(getActivity()), new rx.functions.Action0() {
                        @Override
                        public void call() {
                        }
                    });
        }
    }

    /**
     * Cancels one collection found by position when the dialog opens. On success it removes the
     * captured object, not the index, so the right item goes even if positions have moved, then
     * reloads the group counts and shows the empty state when nothing is left.
     */
    public void cancelCollection(final int position) {
        final CollectionBean product = collections.get(position);
        User user = User.getIns(getActivity());
        CollectRequest request = new CollectRequest(user.getXid(), product.getCollectId());
        collectService.cancelCollect(ScreenUtils.toRequestBody(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(getActivity()) {
                    @Override
                    public void onSuccessedCall(Object o) {
                        BaseResponse<Object> response = (BaseResponse<Object>) o;
                        handleCancelSuccess(response);
                    }

                    public void handleCancelSuccess(BaseResponse<Object> response) {
                        ScreenUtils.showToast(getActivity(), R.string.me_toast_cancel_collect_successed);
                        collections.remove(product);
                        adapter.notifyDataSetChanged();
                        loadCollectionTypes();
                        if (collections.isEmpty()) {
                            mPrlvCollect.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                    }
                }, new ThrowableAction(getActivity()), new rx.functions.Action0() {
                    @Override
                    public void call() {
                    }
                });
    }

    /**
     * Used after a batch cancel or an empty selection so the mode bar and the host stay in step.
     */
    private void exitEditMode() {
// 编辑状态改变(区域)后，需要重置选中项
        setEditMode(false);
        if (callbackHandler != null) {
            callbackHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detail screens are started with request code 12; a 330 result from them reloads the
        // list.
        if (requestCode == 12 && resultCode == 330) {
            mPrlvCollect.autoRefresh();
        }
    }

    /**
     * Dispatches adapter messages on the main thread; arg1 carries a list position for what 1 and
     * 2 and a selected count for what 3.
     */
    private class MessageHandler extends WeakHandler<MyCollectionsFragment> {

        public MessageHandler(MyCollectionsFragment self) {
            super(self);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                case 1:
// 弹出收藏操作对话框
                    if (!getTarget().editMode) {
                        final int position = msg.arg1;
                        getTarget().showCollectActionDialog(position);
                    }
                    break;
                case 2:
// 打开收藏对象的详情页
                    if (!getTarget().editMode) {
                        // A product opens only when its status is 1, otherwise a toast is shown;
                        // shops open regardless of status.
                        CollectionBean CollectionBean = getTarget().collections.get(msg.arg1);
                        String id = CollectionBean.getObjectId();
                        int status = CollectionBean.getStatus();
                        Intent intent = null;
                        if (getTarget().collectType == 1) {//商品
                            if (status == 1) {
                                intent = new Intent(getTarget().getActivity(), ProductDetailActivity.class);
                                intent.putExtra("productId", id);
                            } else {
                                showToastRes(R.string.me_havenot);
                            }
                        } else if (getTarget().collectType == 2) {//商户
                            intent = new Intent(getTarget().getActivity(), ShopDetailActivity.class);
                            intent.putExtra("ShopId", id);
                        }
                        if (intent != null) {
                            if (getTarget().collectType == 1) {
                                getTarget().startActivityForResult(intent, 12);
                            } else {
                                getTarget().startActivityForResult(intent, 12);
                            }
                        }
                    }
                    break;
                case 3:
// 选择状态改变
                    showSelectedCount(msg.arg1);
                    // The select-all icon follows the adapter, so selecting the last unselected
                    // item by hand turns it on.
                    if (getTarget().adapter.isAllSelected()) {
                        getTarget().mIvAllSelector.setSelected(true);
                    } else {
                        getTarget().mIvAllSelector.setSelected(false);
                    }
                    break;
            }
        }

    }

    /**
     * Renders each type group as one text row; the -1 resource is never inflated because getView
     * inflates its own row.
     */
    private class CollectTypeAdapter extends ArrayAdapter<CollectionTypeBean> {

        private int selectedIndex;

        public CollectTypeAdapter(Context context, List<CollectionTypeBean> list, int selectedIndex) {
            super(context, -1, list);
            this.selectedIndex = selectedIndex;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView item = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pop_list_text, parent, false);
            }
            item = (TextView) convertView;
            // The row at the selected index is green and the others are gray; a recycled row gets
            // its color reset here too.
            if (selectedIndex == position) {
                item.setTextColor(getResources().getColor(R.color.font_green));
            } else {
                item.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
            CollectionTypeBean typeData = getItem(position);
            // The row text is the group name and its collection count, filled into a string
            // resource template.
            item.setText(getContext().getString(R.string.me_collection_type_format, typeData.getObjectTypeName(), typeData.getCollectCount()));
            return convertView;
        }
    }

}

/*
 * Builds and fills the header of a comment list for either a repair record (type 2) or a complaint
 * record. createView inflates one shared layout and shows or hides its rows for the type. bindData
 * then fetches the record by id off the main thread. On success it stores the record, and
 * bindDetail copies it into the views. bindDetail also posts counts to the handler, broadcasts the
 * record locally and tells the host activity its status. createView must run before a fetch
 * completes, because bindDetail writes into repairHolder and the two adapters. The image lists are
 * shared with those adapters, so filling a list and notifying its adapter redraws the grids.
 */
package com.torsano.jalrevio.component.family.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cwidget.widget.CustomGridView;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.family.activity.ComplaintInfoActivity;
import com.torsano.jalrevio.component.family.activity.RepairInfoActivity;
import com.torsano.jalrevio.component.family.fragment.CommentFragment;
import com.torsano.jalrevio.component.shop.adapter.ImageListAdapter;
import com.torsano.jalrevio.models.ComplaintInfo;
import com.torsano.jalrevio.models.ImageItemInfo;
import com.torsano.jalrevio.models.RepairInfo;
import com.torsano.jalrevio.models.request.IdRequest;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class PropertyHeader extends CommentFragment.FeedHeader {

    /**
     * Value 2 selects the repair branch everywhere. createView treats every other value as a
     * complaint, while bindData only fetches for 2 and 3.
     */
    int type;

    /**
     * Record id sent in the IdRequest of the detail call.
     */
    int itemId;
    /**
     * For complaints, 0 hides the submit-way row and any other value shows it with the record's
     * submit type.
     */
    int preWayMode;

    /**
     * Set only by a successful fetch, so it stays null until the response arrives; refresh expects
     * it to be loaded when type is 2.
     */
    RepairInfo repairInfo;
    /**
     * Complaint counterpart of repairInfo, set by the type 3 fetch and expected by refresh when
     * type is 3.
     */
    ComplaintInfo complaint;

    /**
     * Same list instance the submitted-images adapter reads, so adding here and notifying is how
     * the grid gets its items.
     */
    LinkedList<ImageItemInfo> imageItems = new LinkedList<>();
    /**
     * Backs the reply-images adapter in the same way as imageItems.
     */
    LinkedList<ImageItemInfo> repairedImageItems = new LinkedList<>();

    /**
     * Receives messages with what 4 (review and praise counts) and, for complaints, what 3 (a 0 or
     * 1 flag derived from the submit type).
     */
    private Handler handler;

    @Inject
    CommunityApi service;

    @Inject
    PrefsManager helper;

    /**
     * Created in createView; bindDetail dereferences it, so a record must not be bound before the
     * view exists.
     */
    RepairHolder repairHolder;

    ImageListAdapter imageAdapter;
    ImageListAdapter repairedImageAdapter;
    final LocalBroadcastManager broadcastManager;

    /**
     * Injection fills service and helper before any other method runs; type and preWayMode from
     * here decide the layout built in createView.
     */
    public PropertyHeader(Activity activity,Handler handler, int type,int preWayMode) {
        super(activity);
        App.getAppComponent().inject(this);
        this.broadcastManager = LocalBroadcastManager.getInstance(activity);
        this.handler = handler;
        this.type = type;
        this.preWayMode = preWayMode;
    }

    /**
     * Both branches inflate the same layout with no parent and attach three-column image grids.
     * They differ only in which rows are visible and which label strings are shown. For
     * complaints, each label is chosen once here from FunctionPermissionManager.isAppModuleOpen(),
     * so a later change of that flag does not relabel an existing header.
     */
    @Override
    public View createView() {
        View headerView = null;
        switch (type) {
            case 2: {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_repair_header, null);
                repairHolder = new RepairHolder(headerView);
                // Three columns, so up to six submitted images fill two rows.
                repairHolder.mGvShopDetail.setNumColumns(3);
                imageAdapter = new ImageListAdapter(imageItems, getActivity());
                imageAdapter.setLayoutId(R.layout.item_evaluate_list);
                repairHolder.mGvShopDetail.setAdapter(imageAdapter);

                repairHolder.mGvRepairedImgRepairHeader.setNumColumns(3);
                repairedImageAdapter = new ImageListAdapter(repairedImageItems,getActivity());
                repairedImageAdapter.setLayoutId(R.layout.item_evaluate_list);
                repairHolder.mGvRepairedImgRepairHeader.setAdapter(repairedImageAdapter);

                repairHolder.mTvRepairInfoHintRepairHeader.setText(R.string.family_repair_info_hint);
                repairHolder.mTvTimeHintRepairHeader.setText(R.string.family_repair_time_hint);
                repairHolder.mTvPreTimeHintRepairHeader.setText(R.string.family_repair_time);
                // Repairs never show the submit-way row; bindDetail only toggles it in the
                // complaint branch.
                repairHolder.mLlPreway.setVisibility(View.GONE);
                repairHolder.mLinePreWay.setVisibility(View.GONE);

                repairHolder.mLlComplainLocationRepairHeader.setVisibility(View.GONE);
                repairHolder.mDividerComplainLocation.setVisibility(View.GONE);

                repairHolder.mTvTitleHintRepairHeader.setText(R.string.family_repair_title_hint);

                repairHolder.mTvReplyHintRepairHeader.setText(R.string.family_repair_reply_info_hint);
                repairHolder.mTvRepairTimeHintRepairHeader.setText(R.string.family_repair_reply_time_hint);

                // Repairs show the reply, type and fee rows from the start; bindDetail may hide
                // the reply block again when no reply exists.
                repairHolder.mLLReplyLayout.setVisibility(View.VISIBLE);
                repairHolder.mLLRepairTypeLayout.setVisibility(View.VISIBLE);
                repairHolder.mLLRepairFeeLayout.setVisibility(View.VISIBLE);
                repairHolder.mDividerType.setVisibility(View.VISIBLE);
                repairHolder.mDividerFee.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_repair_header, null);
                repairHolder = new RepairHolder(headerView);
                repairHolder.mGvShopDetail.setNumColumns(3);

                imageAdapter = new ImageListAdapter(imageItems,getActivity());
                imageAdapter.setLayoutId(R.layout.item_evaluate_list);
                repairHolder.mGvShopDetail.setAdapter(imageAdapter);

                repairHolder.mGvRepairedImgRepairHeader.setNumColumns(3);
                repairedImageAdapter = new ImageListAdapter(repairedImageItems,getActivity());
                repairedImageAdapter.setLayoutId(R.layout.item_evaluate_list);
                repairHolder.mGvRepairedImgRepairHeader.setAdapter(repairedImageAdapter);

                // Each complaint label has two variants, picked by whether the app module is open.
                repairHolder.mTvRepairInfoHintRepairHeader.setText(FunctionPermissionManager.isAppModuleOpen() ? R.string.family_complain_info_hint : R.string.family_complain_info_hint_not);
                repairHolder.mTvTimeHintRepairHeader.setText(FunctionPermissionManager.isAppModuleOpen() ? R.string.family_complain_time_hint : R.string.family_complain_time_hint_not);
                repairHolder.mTvPreTimeHintRepairHeader.setText(FunctionPermissionManager.isAppModuleOpen() ? R.string.family_complaint_envir : R.string.family_complaint_envir_not);
                repairHolder.mLlComplainLocationRepairHeader.setVisibility(View.VISIBLE);
                repairHolder.mDividerComplainLocation.setVisibility(View.VISIBLE);

                repairHolder.mTvTitleHintRepairHeader.setText(FunctionPermissionManager.isAppModuleOpen() ? R.string.family_complain_title_hint : R.string.family_complain_title_hint_not);
                // Complaints have no theme container.
                repairHolder.mContainerTheme.setVisibility(View.GONE);

                repairHolder.mTvReplyHintRepairHeader.setText(FunctionPermissionManager.isAppModuleOpen() ? R.string.family_complain_reply_info_hint : R.string.family_complain_reply_info_hint_not);
                repairHolder.mTvRepairTimeHintRepairHeader.setText(R.string.family_complain_reply_time_hint);


                // The reply block starts hidden for complaints; bindDetail shows it once reply
                // text or reply images arrive. The type and fee rows stay hidden because the
                // complaint branch never fills them.
                repairHolder.mLLReplyLayout.setVisibility(View.GONE);
                repairHolder.mLLRepairTypeLayout.setVisibility(View.GONE);
                repairHolder.mLLRepairFeeLayout.setVisibility(View.GONE);
                repairHolder.mDividerType.setVisibility(View.GONE);
                repairHolder.mDividerFee.setVisibility(View.GONE);

                break;
            }
        }

        return headerView;
    }

    /**
     * Overwrites the type passed to the constructor, so bindDetail, refresh and the broadcast
     * follow this value. The row setup chosen in createView stays as it was built. Types other
     * than 2 and 3 start no request.
     */
    @Override
    public void bindData(int type, int itemId) {
        this.type = type;
        this.itemId = itemId;


        // Passed as the error callback of each subscription, so stream errors go to this action
        // rather than to the subscriber.
        final ThrowableAction loadingAction = new ThrowableAction(getActivity());
        switch (type) {
            // The request runs on the io scheduler, and results are observed on the Android main
            // thread, so the callbacks may touch views.
            case 2: {
                // 获取维修
                service.getRepairDetail(new IdRequest(itemId))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<BaseResponse<List<RepairInfo>>>(getActivity()) {
                            @Override
                            public void onSuccessedCall(BaseResponse<List<RepairInfo>> response) {
                                handleRepairSuccess(response);
                            }

                            // Only the first element of the returned list is used, so a successful
                            // response must carry at least one record.
                            public void handleRepairSuccess(BaseResponse<List<RepairInfo>> response) {
                                repairInfo = response.getData().get(0);
                                bindDetail();
                                broadcastProgress(repairInfo);
                            }

                            @Override
                            public void onFailedCall(BaseResponse<List<RepairInfo>> response) {
                                handleRepairFailure(response);
                            }

                            // Falls back to ResponseSubscriber's own failure handling; nothing in
                            // the header changes on failure.
                            public void handleRepairFailure(BaseResponse<List<RepairInfo>> response) {
                                super.onFailedCall(response);
                            }
                        }, loadingAction);
                break;
            }

            // The complaint subscriber overrides only success, so a failed response gets
            // ResponseSubscriber's default handling.
            case 3: {
                service.getComplaintById(new IdRequest(itemId))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<BaseResponse<List<ComplaintInfo>>>(getActivity()) {
                            @Override
                            public void onSuccessedCall(BaseResponse<List<ComplaintInfo>> response) {
                                handleComplaintSuccess(response);
                            }

                            public void handleComplaintSuccess(BaseResponse<List<ComplaintInfo>> response) {
                                complaint = response.getData().get(0);
                                bindDetail();
                                broadcastProgress(complaint);
                            }
                        }, loadingAction);
                break;
            }
        }
    }

    /**
     * Sends the loaded record and the current type under one action name through
     * LocalBroadcastManager. Only receivers registered in this process for that action get it, on
     * the main thread after sendBroadcast queues it.
     */
    private void broadcastProgress(Serializable data) {
        Intent intent = new Intent();
        intent.setAction("com.torsano.jalrevio.family.property.progress");
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Only bumps the stored review count by one; no view is redrawn and no message is sent until
     * bindDetail runs again. The record for the current type must already be loaded, or the getter
     * call fails.
     */
    @Override
    public void refresh() {
        switch (type) {
            case 2: {
                repairInfo.setReviewcount(repairInfo.getReviewcount() + 1);
                break;
            }
            case 3: {
                complaint.setReviewcount(complaint.getReviewcount() + 1);
                break;
            }
        }
    }

    /**
     * Does nothing while the record for the current type is still null, so calling it before the
     * fetch completes is harmless.
     */
    void bindDetail() {
        switch (type) {
            case 2: {
                if (repairInfo != null) {
                    repairHolder.mTvContentRepairHeader.setText(repairInfo.getDetail());
                    repairHolder.mTvTimeRepairHeader.setText(repairInfo.getSubmittime());
                    repairHolder.mTvTitleRepairHeader.setText(repairInfo.getTitle());
                    // Without a start date a fixed text replaces the time range. The end date is
                    // read only when a start date exists.
                    if (repairInfo.getStartexpectdate() == null) {
                        repairHolder.mTvPreTimeRepairHeader.setText("尽快");
                    } else {
                        Date startexpectdate = ScreenUtils.parseDate(repairInfo.getStartexpectdate());
                        Date endexpectdate = ScreenUtils.parseDate(repairInfo.getEndexpectdate());
                        // Renders the start day, then start and end times: a start of 09:00 and
                        // end of 11:30 show as the start's yyyy-MM-dd followed by "09:00~11:30".
                        repairHolder.mTvPreTimeRepairHeader.setText(ScreenUtils.formatDate(startexpectdate, "yyyy-MM-dd") + " " +
                                ScreenUtils.formatDate(startexpectdate, "HH:mm") + "~" + ScreenUtils.formatDate(endexpectdate, "HH:mm"));
                    }

                    // Message 4 carries the review count in arg1 and the praise count in arg2 for
                    // the handler's owner to display.
                    Message message = new Message();
                    message.what = 4;
                    message.arg1 = repairInfo.getReviewcount();
                    message.arg2 = repairInfo.getPraisecount();
                    handler.sendMessage(message);

                    // Images are filled only while the list is empty, so a second bindDetail never
                    // adds duplicates. They are added from 6 down to 1 with addFirst, which leaves
                    // them in order 1 to 6 with empty slots skipped. For example, only image1 and
                    // image3 give [image1, image3].
                    if (imageItems.size() <= 0) {

                        if (!TextUtils.isEmpty(repairInfo.getImage6())) {
                            imageItems.addFirst(new ImageItemInfo(repairInfo.getImage6()));
                        }

                        if (!TextUtils.isEmpty(repairInfo.getImage5())) {
                            imageItems.addFirst(new ImageItemInfo(repairInfo.getImage5()));
                        }

                        if (!TextUtils.isEmpty(repairInfo.getImage4())) {
                            imageItems.addFirst(new ImageItemInfo(repairInfo.getImage4()));
                        }

                        if (!TextUtils.isEmpty(repairInfo.getImage3())) {
                            imageItems.addFirst(new ImageItemInfo(repairInfo.getImage3()));
                        }

                        if (!TextUtils.isEmpty(repairInfo.getImage2())) {
                            imageItems.addFirst(new ImageItemInfo(repairInfo.getImage2()));
                        }

                        if (!TextUtils.isEmpty(repairInfo.getImage1())) {
                            imageItems.addFirst(new ImageItemInfo(repairInfo.getImage1()));
                        }
                        // The adapter is notified only when at least one image was added.
                        if (imageItems.size() > 0) {
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    // The reply block appears when there is reply text or at least one reply
                    // image; otherwise it is hidden.
                    if (!TextUtils.isEmpty(repairInfo.getReplyContent()) || (repairInfo.getImageList() != null && repairInfo.getImageList().size() != 0)) {
                        repairHolder.mLLReplyLayout.setVisibility(View.VISIBLE);

                        repairHolder.mTvCompanyRepairHeader.setText(repairInfo.getOrganizeName());
                        repairHolder.mTvRepairTypeRepairHeader.setText(repairInfo.getCostName());
                        repairHolder.mTvRepairTimeRepairHeader.setText(repairInfo.getTaskFinishTime());
                        // With no cost price the fee view keeps whatever text it had. Otherwise it
                        // shows formatPrice's result plus the currency suffix, and formatText then
                        // restyles it.
                        if (repairInfo.getCostPrice() != null) {
                            repairHolder.mTvFeeRepairHeader.setText(formatPrice(repairInfo.getCostPrice().doubleValue()) + "元");
                            repairHolder.mTvFeeRepairHeader.formatText();
                        }

                        repairHolder.mTvRepairContentRepairHeader.setText(repairInfo.getReplyContent());
                        if (repairedImageItems.size() <= 0) {
                            if (repairInfo.getImageList() != null && repairInfo.getImageList().size() != 0) {
                                // Walking the server list backwards while inserting at the front
                                // keeps its order: [a, b, c] adds c, then b, then a, giving [a, b,
                                // c].
                                for (int index = repairInfo.getImageList().size() - 1; index >= 0; index--) {
                                    repairedImageItems.addFirst(new ImageItemInfo(repairInfo.getImageList().get(index)));
                                }
                            }
                            if (repairedImageItems.size() > 0) {
                                repairedImageAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        repairHolder.mLLReplyLayout.setVisibility(View.GONE);
                    }
                    // Runs only after all views are filled, so the activity sees the status of the
                    // record now on screen.
                    onDetailBound();
                }
                break;
            }

            case 3: {
                if (complaint != null) {
                    repairHolder.mTvTimeRepairHeader.setText(complaint.getSubmittime());
                    repairHolder.mTvContentRepairHeader.setText(complaint.getDetail());
                    repairHolder.mTvTitleRepairHeader.setText(complaint.getTitle());
                    // Complaints reuse the preferred-time field for the complaint type name;
                    // createView already gave it a complaint label.
                    repairHolder.mTvPreTimeRepairHeader.setText(complaint.getComplaintTypeName());
                    repairHolder.mTvExactLocationRepairHeader.setText(complaint.getAddress());
                    if(preWayMode == 0){
                        repairHolder.mLlPreway.setVisibility(View.GONE);
                        repairHolder.mLinePreWay.setVisibility(View.GONE);
                    }else{
                        repairHolder.mLlPreway.setVisibility(View.VISIBLE);
                        repairHolder.mLinePreWay.setVisibility(View.VISIBLE);
                        // Submit type 0 shows the property text; every other value shows the
                        // government text.
                        repairHolder.mTvPreWay.setText(complaint.getComplaintSubmitType() == 0 ? getActivity().getResources().getString(R.string.submit_to_property) : getActivity().getResources().getString(R.string.submit_to_gov));
                    }

                    // Message 3 sends arg1 0 when the submit type is 1 and 1 for every other
                    // submit type.
                    Message openFlagMessage = new Message();
                    openFlagMessage.what = 3;
                    if(complaint.getComplaintSubmitType() == 1){
                        openFlagMessage.arg1 = 0;
                    }else{
                        openFlagMessage.arg1 = 1;
                    }
                    handler.sendMessage(openFlagMessage);

                    Message message = new Message();
                    message.what = 4;
                    message.arg1 = complaint.getReviewcount();
                    message.arg2 = complaint.getPraisecount();
                    handler.sendMessage(message);

                    if (imageItems.size() <= 0) {
                        if (!TextUtils.isEmpty(complaint.getImage6())) {
                            imageItems.addFirst(new ImageItemInfo(complaint.getImage6()));
                        }

                        if (!TextUtils.isEmpty(complaint.getImage5())) {
                            imageItems.addFirst(new ImageItemInfo(complaint.getImage5()));
                        }

                        if (!TextUtils.isEmpty(complaint.getImage4())) {
                            imageItems.addFirst(new ImageItemInfo(complaint.getImage4()));
                        }

                        if (!TextUtils.isEmpty(complaint.getImage3())) {
                            imageItems.addFirst(new ImageItemInfo(complaint.getImage3()));
                        }

                        if (!TextUtils.isEmpty(complaint.getImage2())) {
                            imageItems.addFirst(new ImageItemInfo(complaint.getImage2()));
                        }

                        if (!TextUtils.isEmpty(complaint.getImage1())) {
                            imageItems.addFirst(new ImageItemInfo(complaint.getImage1()));
                        }
                        if (imageItems.size() > 0) {
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    // Same visibility rule as for repairs, but complaints fill no repair type or
                    // fee fields.
                    if (!TextUtils.isEmpty(complaint.getReplyContent()) || (complaint.getImageList() != null && complaint.getImageList().size() != 0)) {
                        repairHolder.mLLReplyLayout.setVisibility(View.VISIBLE);
                        repairHolder.mTvCompanyRepairHeader.setText(complaint.getOrganizeName());
                        repairHolder.mTvRepairTimeRepairHeader.setText(complaint.getTaskFinishTime());

                        repairHolder.mTvRepairContentRepairHeader.setText(complaint.getReplyContent());

                        if (repairedImageItems.size() <= 0) {
                            if (complaint.getImageList() != null && complaint.getImageList().size() != 0) {
                                for (int index = complaint.getImageList().size() - 1; index >= 0; index--) {
                                    repairedImageItems.addFirst(new ImageItemInfo(complaint.getImageList().get(index)));
                                }
                            }

                            if (repairedImageItems.size() > 0) {
                                repairedImageAdapter.notifyDataSetChanged();
                            }
                        }

                    } else {
                        repairHolder.mLLReplyLayout.setVisibility(View.GONE);
                    }
                    onDetailBound();
                }
                break;
            }


        }
    }

    /** Hands the bound detail's status to its screen, which offers the actions the status allows. */
    private void onDetailBound() {
        // The host must be a RepairInfoActivity when type is 2 and a ComplaintInfoActivity for any
        // other type, or the cast fails.
        if (type == 2) {
            ((RepairInfoActivity) getActivity()).setRepairStatus(repairInfo.getStatus());
        } else {
            ((ComplaintInfoActivity) getActivity()).selectTabPosition(complaint.getStatus());
        }
    }

    /**
     * Whole amounts drop the fraction: 25.0 gives "25", while 25.5 stays "25.5".
     */
    public String formatPrice(double price) {
        return (price % 1 == 0) ? String.valueOf((long) price) : String.valueOf(price);
    }

    /**
     * Holds the repair header views; its constructor binds every annotated field from the given
     * view, so each id must exist in the inflated layout.
     */
    static class RepairHolder {
        @BindView(R.id.tv_time_repairHeader)
        TextView mTvTimeRepairHeader;
        @BindView(R.id.tv_preTime_repairHeader)
        TextView mTvPreTimeRepairHeader;
        @BindView(R.id.tv_title_repairHeader)
        TextView mTvTitleRepairHeader;
        @BindView(R.id.tv_content_repairHeader)
        TextView mTvContentRepairHeader;
        @BindView(R.id.gv_shop_detail)
        CustomGridView mGvShopDetail;
        @BindView(R.id.rl_contentImgLayout_repairHeader)
        RelativeLayout mRlContentImgLayoutRepairHeader;
        @BindView(R.id.tv_company_repairHeader)
        TextView mTvCompanyRepairHeader;
        @BindView(R.id.tv_repairType_repairHeader)
        TextView mTvRepairTypeRepairHeader;
        @BindView(R.id.tv_repairTime_repairHeader)
        TextView mTvRepairTimeRepairHeader;
        @BindView(R.id.tv_fee_repairHeader)
        MoneyTextView mTvFeeRepairHeader;
        @BindView(R.id.tv_repairContent_repairHeader)
        TextView mTvRepairContentRepairHeader;
        @BindView(R.id.gv_repairedImg_repairHeader)
        CustomGridView mGvRepairedImgRepairHeader;
        @BindView(R.id.rl_repairImgLayout_repairHeader)
        RelativeLayout mRlRepairImgLayoutRepairHeader;
        @BindView(R.id.ll_propertyReplyLayout_repairHeader)
        LinearLayout mLLReplyLayout;
        @BindView(R.id.tv_repairInfoHint_repairHeader)
        TextView mTvRepairInfoHintRepairHeader;
        @BindView(R.id.tv_timeHint_repairHeader)
        TextView mTvTimeHintRepairHeader;
        @BindView(R.id.tv_preTimeHint_repairHeader)
        TextView mTvPreTimeHintRepairHeader;
        @BindView(R.id.tv_exactLocation_repairHeader)
        TextView mTvExactLocationRepairHeader;

        @BindView(R.id.ll_complainLocation_repairHeader)
        LinearLayout mLlComplainLocationRepairHeader;
        @BindView(R.id.divider_complainLocation)
        View mDividerComplainLocation;
        @BindView(R.id.tv_titleHint_repairHeader)
        TextView mTvTitleHintRepairHeader;
        @BindView(R.id.tv_replyHint_repairHeader)
        TextView mTvReplyHintRepairHeader;
        @BindView(R.id.tv_repairTimeHint_repairHeader)
        TextView mTvRepairTimeHintRepairHeader;
        @BindView(R.id.ll_preWay_repairHeader)
        LinearLayout mLlPreway;
        @BindView(R.id.tv_preWay_repairHeader)
        TextView mTvPreWay;
        @BindView(R.id.line_preWay_repaireHeader)
        View mLinePreWay;
        @BindView(R.id.ll_repairType_repairHeader)
        LinearLayout mLLRepairTypeLayout;
        @BindView(R.id.ll_repairFee_repairHeader)
        LinearLayout mLLRepairFeeLayout;
        @BindView(R.id.container_theme)
        LinearLayout mContainerTheme;
        @BindView(R.id.divider_type)
        View mDividerType;
        @BindView(R.id.divider_fee)
        View mDividerFee;

        /**
         * Binding happens immediately, so the fields can be used as soon as the holder is
         * constructed.
         */
        RepairHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps the ids of a user and manager header layout to fields; its binding class fills and
     * clears them.
     */
    static class HeaderViewHolder {
        @BindView(R.id.mi_header_image)
        ImageView Head;
        @BindView(R.id.tv_nickname)
        TextView NickName;
        @BindView(R.id.tv_time)
        TextView Time;
        @BindView(R.id.tv_praise)
        TextView Praise;
        @BindView(R.id.tv_content)
        TextView Content;
        @BindView(R.id.gv_shop_detail)
        CustomGridView GridView;
        @BindView(R.id.rl_images)
        RelativeLayout Images;
        @BindView(R.id.rl_user_container)
        RelativeLayout mRlUserMsgContainer;
        @BindView(R.id.iv_manager_head)
        ImageView mMiManagerHead;
        @BindView(R.id.tv_manager_name)
        TextView mTvManagerName;
        @BindView(R.id.tv_manager_content)
        TextView mTvManagerContent;
        @BindView(R.id.iv_manager_pic)
        ImageView mIvManagerPic;
        @BindView(R.id.rl_manager_container)
        RelativeLayout mRlManagerContainer;
        @BindView(R.id.ll_praise)
        LinearLayout mLlPraise;
        @BindView(R.id.iv_praise)
        ImageView mIvPraise;
    }
}

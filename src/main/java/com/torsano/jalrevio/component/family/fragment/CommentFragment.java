/*
 * Shows the comments for one post under a header chosen by project type, with a bottom bar for
 * posting top-level comments and a praise action. initData injects the services, builds the header
 * and the adapter, then starts a refresh. loadData fetches comment pages into the shared comments
 * list, which the adapter displays. Replies from list taps and events from the header and adapter
 * arrive as CommentHandler messages, which also carry the counts and the comments-open flag. A
 * successful post reloads page 0 and scrolls back to the first comment.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.ReplyPopWindow;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.adapter.CommentAdapter;
import com.torsano.jalrevio.component.family.adapter.NewsCommentAdapter;
import com.torsano.jalrevio.component.family.item.NewsHeader;
import com.torsano.jalrevio.component.family.item.PropertyHeader;
import com.torsano.jalrevio.models.CommentBean;
import com.torsano.jalrevio.models.request.CommentListRequest;
import com.torsano.jalrevio.models.request.SubmitComment;
import com.torsano.jalrevio.models.request.SubmitPraise;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CommentFragment extends TabListFragment {

    /**
     * These four fields are null until initData calls inject, which is why setUserVisibleHint uses
     * familyService as its "initData has run" check.
     */
    HeadLineApi familyService;
    CommunityApi apiService;
    HouseStore houseRepository;
    PrefsManager userSession;

    /**
     * Only one of the two adapters is created: the news adapter when projectType is 5, otherwise
     * this one. Every later notifyDataSetChanged call branches on the same test.
     */
    private CommentAdapter commentAdapter;
    private NewsCommentAdapter newsCommentAdapter;
    FeedHeader header;
    /**
     * Reloaded on every onStart. The item-click path refuses to reply when it is empty, and
     * submitComment takes its room and unit fields from the first entry.
     */
    private List<House> houses;
    private int projectType;
    /**
     * initData overwrites this with getInt("way"). That returns 0 when the fragment was built by
     * the noticeType overload, which stores no "way" key.
     */
    private int propertyWay = -1;
    private int waterfallId;
    LinearLayout praiseLayout;
    TextView commentCountView;
    TextView praiseCountView;
    EditText contentEdit;
    RelativeLayout bottomBar;
    private View headerView;
    /**
     * Only message 4 assigns this. The praise success path displays one more than it but leaves it
     * unchanged.
     */
    private int praiseCount;

    /**
     * Builds arguments for the property headers. type selects the header, adapter and permission
     * code, and id is the post sent as waterfallsdetailid.
     */
    public static CommentFragment newInstance(int type, int id, int propertyWay) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        bundle.putInt("way", propertyWay);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same as above but stores noticeType instead of "way", so initData reads propertyWay as 0 and
     * noticeType from here.
     */
    public static CommentFragment newInstance(int type, int id,String noticeType) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        bundle.putString("noticeType", noticeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reading on each start picks up houses added while the user was sent away to choose an
        // address.
        houses = houseRepository.findHouses(userSession.getUnitId(),false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The familyService test skips the refresh when the hint arrives before initData, because
        // the list, header and services do not exist yet.
        if (isVisibleToUser && familyService != null) {
            org.linphone.mediastream.Log.e("UserVisible");
            getPullRefreshListView().autoRefreshData();
            header.bindData(projectType, waterfallId);
        }
    }

    /**
     * The adapters are given this same list instance, so adding or clearing entries followed by
     * notifyDataSetChanged redraws the rows. Because of the list header, entry i sits at list
     * position i + 1.
     */
    List<CommentBean> comments = new LinkedList<>();
    private String noticeType;
    /**
     * Index of the comment being replied to. Set by message 1 and reset to 0 for top-level posts.
     * On success the new comment is inserted at replyPosition + 1, or at 0 when it is 0.
     */
    public int replyPosition = 0;
    /**
     * Set after a successful post so that the next load success selects the first comment row and
     * then clears the flag.
     */
    private boolean scrollToTop = false;
    private int reviewOpen = 1;

    @Override
    public void initData() {
        // Must run first: everything below, including bindBottomBar's listeners and loadData, uses
        // the injected fields.
        App.getAppComponent().inject(this);

        Bundle bundle = getArguments();
        projectType = bundle.getInt("type");
        waterfallId = bundle.getInt("id");
        propertyWay = bundle.getInt("way");
        noticeType = bundle.getString("noticeType");
        // Runs after projectType is read, because the praise layout and the posting listener
        // depend on it.
        bindBottomBar();
        header = createHeader();
        headerView = header.getHeaderView();
        // createHeader returns null for types other than 2, 3 and 5, and getHeaderView is called
        // on it here. The type must therefore be one of those three.
        getListView().addHeaderView(headerView);
        setTabType(projectType);
        if (projectType == 5) {
            newsCommentAdapter = new NewsCommentAdapter(getActivity(), comments);
            getListView().setAdapter(newsCommentAdapter);
        }else {
            commentAdapter = new CommentAdapter(comments, getActivity(), handler);
            getListView().setAdapter(commentAdapter);
        }
        getListView().setDividerHeight(0);
        // Tapping a row to reply is wired only for the non-news types. News comments can only be
        // added from the bottom bar.
        if (projectType != 5) {
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    //帖子是否开放点评、不开放时不允许操作
                    if (!hasPermission()) {
                        showToast(R.string.family_comment_no_permission);
                        return;
                    }
                    //用户登录验证
                    if (!userSession.isLogined()) {
                        toLogon();
                        return;
                    }

                    if (houses == null || houses.size() <= 0) {
                        ScreenUtils.toast(getActivity(), getString(R.string.family_tip_no_house));
                        toSelectAddress();
                        return;
                    }

                    // position 0 is the list header
                    if (position == 0)
                        return;
                    // For example, tapping list position 3 replies to comments.get(2).
                    final int commentIndex = position - 1;
                    final CommentBean commentBean = comments.get(commentIndex);
                    showReplyWindow(new ReplyPopWindow.IReplyListener() {
                        @Override
                        public void onReply(PopupWindow window, String content) {
                            SubmitComment comment = new SubmitComment();
                            comment.setContent(content);
                            comment.setSendtouserid(commentBean.getUserid()+"");
                            comment.setSendtoUserName(commentBean.getUserName());
                            comment.setSendtoUserImage(commentBean.getUserImage());
                            comment.setParentId(commentBean.getId());
                        // arg1 carries the comment index. CommentHandler case 1 fills in the post
                        // id, the user and the project type, then submits.
                        handler.obtainMessage(1, commentIndex, 0, comment).sendToTarget();
                            window.dismiss();
                        }
                    }, getString(R.string.me_msg_type_reply)+(TextUtils.isEmpty(commentBean.getUserName())
                            ?getString(R.string.family_no_nickname):commentBean.getUserName()));
                }
            });
        }
        getPullRefreshListView().autoRefreshData();
        header.bindData(projectType, waterfallId);
    }

    /**
     * Types 2 and 3 both get PropertyHeader, with propertyWay passed only for 3 and -1 for 2. Type
     * 5 gets NewsHeader. Each header receives the handler so it can send the count and open-flag
     * messages.
     */
    public FeedHeader createHeader() {
        FeedHeader header = null;
        switch (projectType) {
            case 2:
                header = new PropertyHeader(getActivity(), handler,  2,-1);
                break;
            case 3:
                header = new PropertyHeader(getActivity(), handler,  3,propertyWay);
                break;
            case 5:
                header = new NewsHeader(getActivity(), handler,  projectType);
                break;
            default:
                break;
        }
        return header;
    }

    /**
     * Looks up the bottom bar views and wires the posting and praise listeners. The listeners read
     * projectType, waterfallId and houses when clicked, not when bound.
     */
    private void bindBottomBar() {
        bottomBar = getBottomLayout();
        bottomBar.setVisibility(View.VISIBLE);
        praiseLayout = (LinearLayout) bottomBar.findViewById(R.id.ll_praiseLayout_reply);
        if(projectType == 5){
            praiseLayout.setVisibility(View.GONE);
        }else {
            praiseLayout.setVisibility(View.GONE);
        }
        commentCountView = (TextView) bottomBar.findViewById(R.id.tv_commentCount_reply);
        praiseCountView = (TextView) bottomBar.findViewById(R.id.tv_praiseCount_reply);
        // praiseCount is still 0 here. Handler message 4 sets the real count later.
        praiseCountView.setText("(" + praiseCount + ")");
        contentEdit = (EditText) bottomBar.findViewById(R.id.et_content);
        // Without focus the field never takes typing. A tap fires the click listener, which opens
        // the reply popup instead.
        contentEdit.setFocusable(false);
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //帖子是否是开放点评，不开放时不允许操作
              if (!hasPermission()) {
                  showToast(R.string.family_comment_no_permission);
                    return;
                }

                if (!userSession.isLogined()) {
                    toLogon();
                    return;
                }

                //未开通社区功能
              if (OEHelper.hasAuthHouse(getActivity(), R.string.family_not_commend) == Const.HouseStatus.OWN) {
                    showReplyWindow(new ReplyPopWindow.IReplyListener() {
                        @Override
                        public void onReply(PopupWindow window, String content) {
                            SubmitComment comment = new SubmitComment();
                            comment.setContent(content);
                            comment.setWaterfallsdetailid(waterfallId+"");
                            comment.setUserName(getUser().getNickName());
                            // A top-level comment has empty recipient fields and no parent id. The
                            // reply path fills these from the tapped comment.
                            comment.setSendtouserid("");
                            comment.setSendtoUserName("");
                            comment.setSendtoUserImage("");
                            comment.setProjectTypeId(projectType + "");
                            // A zero replyPosition makes a successful post insert at the head of
                            // the list.
                            replyPosition = 0;
                            submitComment(comment);
                            window.dismiss();
                        }
                    }, getString(R.string.family_hint_reply_limit));
                }
            }
        });
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise();
            }
        });
    }

    @Override
    public void setCommentCount(int commentCount) {
        // Called from message 4 with the count sent by the header.
        commentCountView.setText("(" + commentCount + ")");
    }


    /**
     * Sends to the login screen when no xid is stored. Otherwise it posts the praise under a
     * progress dialog and, on success, shows the count plus one.
     */
    private void praise() {
        if (!isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LogonActivity.class);
            getActivity().startActivity(intent);
        } else {
            SubmitPraise praise = new SubmitPraise();
            praise.setProjectTypeId(projectType + "");
            praise.setWaterfallsdetailid(waterfallId + "");
            praise.setXid(userSession.getXid());
            // The dialog is closed by the completion action passed as the third subscribe
            // argument.
            ProgressDlgHelper.openDialog(getActivity());
            apiService.submitPraise(praise)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(getActivity()){
                        @Override
                        public void onSuccessedCall(Object o) {
                            handlePraiseSuccess((BaseResponse<Object>) o);
                        }

                        public void handlePraiseSuccess(BaseResponse response) {
                            showToast(R.string.family_comment_praise_success);
                            // Shows one more than the stored count without updating praiseCount.
                            // The display stays at that value until message 4 sets the count
                            // again.
                            praiseCountView.setText("(" + (praiseCount + 1) + ")");
                        }
                    }, new ThrowableAction(getActivity()), new rx.functions.Action0() {
                        @Override
                        public void call() {
                            ProgressDlgHelper.closeDialog();
                        }
                    });
        }
    }

    /**
     * Tests only whether an xid is stored, unlike the other checks, which call isLogined.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(userSession.getXid());
    }


    @Override
    public void loadData(int page, int size) {
        CommentListRequest request = new CommentListRequest();
        request.setWaterfallsdetailid(waterfallId + "");
        request.setStatus("1");
        request.setProjectTypeId(projectType + "");
        // Pages are zero-based here but one-based on the server: page 0 is sent as "1". The size
        // argument is ignored and 10 is always sent.
        request.setPageNo((page + 1) + "");
        request.setPageSize(10 + "");
        request.setAreaid(userSession.getUnitId());
        request.setXid(userSession.getXid());
        //获取评论列表
        apiService.listComments(request)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onFailedCall(Object o) {
                        handleLoadFailure((BaseResponse<List<CommentBean>>)o);
                    }

                    @Override
                    public void onSuccessedCall(Object o) {
                        handleLoadSuccess((BaseResponse<List<CommentBean>>)o);
                    }

                    public void handleLoadSuccess(BaseResponse<List<CommentBean>> response){
                        // The response arrives asynchronously on the main thread, and the list
                        // view may be gone by then.
                        if (getPullRefreshListView() == null) return;
                        // Replacing null with an empty list lets onLoadSuccessed and
                        // appendComments run without null checks.
                        if(response.getData() == null){
                            response.setData(new ArrayList<CommentBean>());
                        }
                        // On a full refresh the old rows are dropped before the new page is
                        // merged.
                        if (getPullRefreshListView().isClearAllData()) {
                            comments.clear();
                        }
                        if (getPullRefreshListView().onLoadSuccessed(response.getData())) {
                            /*应该在通知适配器刷星之前*/
                            appendComments(response.getData());
                        }
                        if (projectType == 5) {
                            newsCommentAdapter.notifyDataSetChanged();
                        } else {
                            commentAdapter.notifyDataSetChanged();
                        }
                        // Position 1 is the first comment, because position 0 is the header.
                        if (scrollToTop){
                            mPrTablist.getListView().setSelection(1);
                            scrollToTop = false;
                        }
                    }

                    public void handleLoadFailure(BaseResponse<List<CommentBean>> response){
                        // Runs the base failure handling first, then reports the server's
                        // description to the list view.
                        super.onFailedCall(response);
                        if (getPullRefreshListView() == null) return;
                        getPullRefreshListView().onLoadFailed(response.getDesc());
                    }
                }, new ThrowableAction(this){
                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors end the loading state with the exception
                        // message.
                        if (getPullRefreshListView() == null) return;
                        getPullRefreshListView().onLoadFailed(e.getMessage());
                    }
                });
    }

    // permission code depends on the project type
    private boolean hasPermission() {
        // Types 2, 3 and 5 each map to their own function code. Any other type asks about code 0.
        short permId = 0;
        switch (projectType) {
            case 2:
                permId = 1018;
                break;
            case 3:
                permId = 1020;
                break;
            case 5:
                permId = 1019;
                break;
        }
        return FunctionPermissionManager.isFunctionPermitted(permId);
    }

    /**
     * Drops the overlap between the new page and the list's tail by matching the page's first id
     * from the end. For example, with comments ids [10,9,8,7] and a page [8,7,6,5], the match is
     * at i=2, so start = 4-2 = 2, and only 6 and 5 are added. With no match the whole page is
     * added.
     */
    void appendComments(List<CommentBean> lists) {
        if (lists == null || lists.size() == 0) return;
        CommentBean curMinComment = lists.get(0);
        for (int i = comments.size()-1; i >= 0 ; i--) {
            if(curMinComment.getId() == comments.get(i).getId()){
                // skip the part of the page that is already in the list
                int start = comments.size()-i;
                comments.addAll(lists.subList(start,lists.size()));
                return;
            }
        }
        comments.addAll(lists);
    }

    /**
     * When logged in, it fills in the room and unit from the first house plus the xid, then posts
     * under a progress dialog.
     */
    private void submitComment(SubmitComment comment) {
        if(!userSession.isLogined()){
            toLogon();
        }else {
            House house = houses.get(0);
            comment.setRoomCode(house.getRid());
            comment.setRoomName(house.getRoom_name());
            comment.setUnitName(house.getUnit_name());
            comment.setUnitId(house.getUid());
            comment.setXid(userSession.getXid());
            // activity comes from the base class, not from getActivity().
            ProgressDlgHelper.openDialog(activity);
            apiService.submitComment(comment)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(CommentFragment.this) {
                        @Override
                        public void onCompletedCall(Object o) {
                            handleSubmitComplete((BaseResponse<Object>)o);
                        }

                        @Override
                        public void onSuccessedCall(Object o) {
                            handleSubmitSuccess((BaseResponse<Object>)o);
                        }

                        // The outcome is judged by the body code: only "200" updates the list. Any
                        // other code shows the server's description as a toast.
                        public void handleSubmitSuccess(BaseResponse<Object> result) {
                            if(result.getCode().equals("200")){
                                if (replyPosition != 0) {
                                    comments.add(replyPosition + 1, buildComment(comment));
                                } else {
                                    comments.add(0, buildComment(comment));
                                }
                                if (CommentFragment.this.projectType == 5) {
                                    newsCommentAdapter.notifyDataSetChanged();
                                } else {
                                    commentAdapter.notifyDataSetChanged();
                                }
                                // The list is then emptied and page 0 reloaded. scrollToTop is set
                                // here on the main thread, before the asynchronous response can
                                // arrive.
                                comments.clear();
                                loadData(0, 10);
                                scrollToTop = true;
                                // The header is rebound and refreshed so its counts include the
                                // new comment.
                                header.bindData(projectType, waterfallId);
                                header.refresh();
                                showToast(R.string.family_comment_success);
                            }else{
                                ScreenUtils.toast(CommentFragment.this.getActivity(),result.getDesc());
                            }
                        }

                        // The progress dialog is closed only here, after the base completion
                        // handling.
                        public void handleSubmitComplete(BaseResponse<Object> response){
                            super.onCompletedCall(response);
                            ProgressDlgHelper.closeDialog();
                        }
                    }, new ThrowableAction(this));
        }
    }

    /**
     * Dispatches messages from the header, the adapter and the reply popup. The target comes from
     * the WeakHandler getTarget call. Case 3 falls into default, which does nothing.
     */
    private class CommentHandler extends WeakHandler<CommentFragment>{
        public CommentHandler(CommentFragment object) {
            super(object);
        }

        @Override
        public void onHandleMessage(Message msg) {
            CommentFragment act = getTarget();
            switch (msg.what) {
                // comment and praise counts
                case 4:
                    // arg1 is the comment count and arg2 the praise count.
                    setCommentCount(msg.arg1);
                    praiseCount = msg.arg2;
                    praiseCountView.setText("(" + praiseCount + ")");
                    break;
                // reply to a comment
                case 1:
                    SubmitComment comment = (SubmitComment) msg.obj;
                    comment.setWaterfallsdetailid(waterfallId+"");
                    comment.setUserName(act.getUser().getNickName());
                    comment.setUserImage(act.getUser().getImage());
                    comment.setProjectTypeId(projectType + "");
                    // Stored before submitting so the success handler knows where to insert the
                    // reply.
                    replyPosition = msg.arg1;
                    act.submitComment(comment);
                    break;
                // whether comments are open
                case 3:
                    org.linphone.mediastream.Log.e("Jorin","isOpenReview"+msg.arg1);
                    // 1 shows the bottom bar and 0 hides it. Other values change only the field.
                    reviewOpen = msg.arg1;
                    if (reviewOpen == 1) {
                        bottomBar.setVisibility(View.VISIBLE);
                    }else if(reviewOpen == 0){
                        bottomBar.setVisibility(View.GONE);
                    }
                default:
                    break;
            }
        }

    }

    /**
     * A field initializer, so it exists before initData passes it to the header and the adapter.
     */
    Handler handler = new CommentHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Contract for list headers: createView builds the view once, bindData loads the header's
     * content for a project type and post id, and refresh redraws it after a new comment.
     */
    public abstract static class FeedHeader {
        public Activity activity;

        public FeedHeader(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        public View headerView;

        /**
         * Builds the view lazily on the first call, then returns the cached view so later calls
         * add no second copy.
         */
        public View getHeaderView() {
            if(headerView != null){
                return headerView;
            }
            return headerView = createView();
        }

        public abstract void bindData(int projectType, int waterfallId);

        public abstract View createView();

        public abstract void refresh();
    }
}

/*
 * Base fragment for tabbed, paged lists that have a comment and praise bar at the bottom;
 * subclasses supply initData and loadData. onCreateView registers loadData as the page callback of
 * the pull-to-refresh list and then calls initData. Helpers open a reply popup that is set up from
 * tabType, commentCount and praiseCount, and build a CommentBean locally from a submitted comment.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.ReplyPopWindow;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.models.CommentBean;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.SubmitComment;

import java.util.Date;

public abstract class TabListFragment extends BaseFragment {
    @BindView(R.id.pr_tablist)
    PullRefreshListView mPrTablist;
    @BindView(R.id.tv_commentCount_reply)
    TextView mTvCommentCountReply;
    @BindView(R.id.tv_praiseCount_reply)
    TextView mTvPraiseCountReply;
    @BindView(R.id.ll_praiseLayout_reply)
    LinearLayout mLlPraiseLayoutReply;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rl_bottomLayout_tabList)
    RelativeLayout mRlBottomLayoutTabList;

    private ListView listView;
    /**
     * Only the value 6 changes behaviour: it turns on the praise section in the reply window.
     */
    private int tabType=0;
    private int commentCount=0;
    private int headLineId=0;
    private int praiseCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tablist;
    }

    /**
     * mPrTablist is read before the explicit ButterKnife.bind call, so it must already be set by
     * super.onCreateView. The page listener is set before initData so that a refresh started by
     * the subclass reaches loadData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        listView=mPrTablist.getListView();
        ButterKnife.bind(this,view);
        mPrTablist.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {

            @Override
            public void onPageRequest(int currentPage, int pageSize) {
                loadData(currentPage, pageSize);
            }
        });
        initData();
        return view;
    }

    public ListView getListView(){
        return listView;
    }

    public RelativeLayout getBottomLayout(){
        return mRlBottomLayoutTabList;
    }

    public PullRefreshListView getPullRefreshListView(){
        return mPrTablist;
    }

    public User getUser(){
        return User.getIns(getActivity());
    }

    public void showToast(int resourceId){
        ScreenUtils.showToast(getActivity(), resourceId);
    }

    /**
     * Opens the logon screen with the back stack cleared and finishes the current activity.
     */
    public void toLogon(){
        startActivityClearTop(LogonActivity.class);

        getActivity().finish();
    }

    public void setTabType(int tabType){
        this.tabType=tabType;
    }

    public void setCommentCount(int commentCount){
        this.commentCount=commentCount;
    }

    public void toSelectAddress(){
        startActivityClearTop(AuthSelectAddrActivity.class);
    }


    /**
     * The window is shown at the bottom of the activity's decor view first and filled in
     * afterwards. With tabType 6 it also gets the headline id and praise count; the comment count
     * and hint are set for every tab type.
     */
    public ReplyPopWindow showReplyWindow(ReplyPopWindow.IReplyListener listener, String stringHintKey){
        ReplyPopWindow replyPopWindow=new ReplyPopWindow(activity);
        replyPopWindow.setOnReplyListener(listener);
        replyPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (tabType==6) {
            replyPopWindow.setShowPraise();
            replyPopWindow.setHeadLineId(headLineId);
            replyPopWindow.setPraiseCount(praiseCount);
        }
        replyPopWindow.setCommentCount(commentCount);
        replyPopWindow.setHintText(stringHintKey);
        return replyPopWindow;
    }

    /**
     * Creation time is the current local time in the pattern yyyy-MM-dd HH:mm:ss. The author image
     * comes from the logged-in User, while every other field is copied from submitComment.
     */
    public CommentBean buildComment(SubmitComment submitComment){
        CommentBean commentBean=new CommentBean();
        commentBean.setContent(submitComment.getContent());
        commentBean.setCreateDate(ScreenUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        commentBean.setUserName(submitComment.getUserName());
        commentBean.setSendtoUserName(submitComment.getSendtoUserName());
        commentBean.setSendtouserid(submitComment.getSendtouserid());
        commentBean.setUserImage(User.getIns(activity).getImage());
        commentBean.setSendtoUserImage(submitComment.getSendtoUserImage());
        commentBean.setProjectTypeId(submitComment.getProjectTypeId());
        commentBean.setWaterfallsdetailid(submitComment.getWaterfallsdetailid());
        return commentBean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*
       加载数据
        */
    public abstract void loadData(int currentPage, int pageSize);

    /**
     * Called once for each view creation, after the page listener is set.
     */
    public abstract void initData();
}

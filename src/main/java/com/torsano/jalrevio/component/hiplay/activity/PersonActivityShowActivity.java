/*
 * Displays one activity show in a pull-to-refresh list, backed by PersonShowAdapter: its detail
 * entries, its comments, its praise state and its comment count. The first page request fetches
 * the show detail and the first comment page together through Observable.zip. Once showInfo
 * exists, later page requests fetch only comments, and a request for the start page also refreshes
 * the comment count. Show detail entries page separately through pageNo, ten per request, and a
 * message with what 1 on the handler passed to the adapter calls loadShowDetail for the next page.
 * Praising and commenting open the logon screen when the user is not logged in.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cbase.ui.pullrefresh.PullRefreshRecyclerView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.ReplyPopWindow;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.hiplay.adapter.PersonShowAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.CommentNumberModel;
import com.torsano.jalrevio.models.NewsComments;
import com.torsano.jalrevio.models.PersonActivityShowListModel;
import com.torsano.jalrevio.models.request.NewsCommentListRequest;
import com.torsano.jalrevio.models.request.SubmitNewsComment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 个人活动秀
 */
public class PersonActivityShowActivity extends CommunityActivity {

    /**
     * Owns the paging state for comments: the start page index, page size and clear-on-refresh
     * flag that the comment loaders read back.
     */
    @BindView(R.id.prrv_shows)
    PullRefreshRecyclerView mPrrvShows;
    @BindView(R.id.tv_activityshow_messagecount)
    TextView mTvMsgCount;
    @BindView(R.id.tv_activityshow_priasecount)
    TextView mTvPraiseCount;
    /**
     * Despite its name this is the publish-comment view; hideKeyboard also uses its window token.
     */
    @BindView(R.id.tv_activityshow_publish_comment)
    TextView mEtMessageCount;

    @Inject
    ActivityApi showApi;
    @Inject
    CommentApi commentApi;

    private PersonShowAdapter adapter;
    /**
     * Page counter for show detail entries only, separate from the list's comment page number;
     * applyShowInfo advances it and clears showDetailList when it is 1.
     */
    private int pageNo = 1;
    /**
     * Set while a praise request is outstanding so repeated taps do not send a second request.
     */
    private boolean praiseInProgress = false;
    /**
     * Object type sent with the comment count, comment list and comment submission requests, so
     * all three address the same comment thread.
     */
    private final String objectType = "ACTIVITY_SHOW";
    /**
     * Read from the "showid" extra, -1 when absent, and sent as a number or as a string depending
     * on the API.
     */
    private int showId;
    /**
     * Copied into showInfo.creatorType; a value of 3 selects the creator-based title in
     * updateHeader.
     */
    private int showType;
    /**
     * Chooses the "main" or "detail" addType sent with every show detail request.
     */
    private boolean fromMainShow = false;
    /**
     * Handed to the adapter in setupList; a message with what 1 reloads show detail through
     * loadShowDetail.
     */
    ActivityHandler handler = new ActivityHandler(this);
    /**
     * -1 until updateHeader sees isPraise 0 or 1; togglePraise and handlePraiseResult only flip it
     * between 0 and 1.
     */
    private int praiseState = -1;
    private String creator;
    private String creatorImage;
    /**
     * Null until the first successful detail response; onPageRequest uses null to decide whether
     * the combined request is still needed.
     */
    private PersonActivityShowListModel showInfo;
    /**
     * Passed to the adapter's constructor and changed in place here, each change followed by
     * notifyDataSetChanged.
     */
    private List<PersonActivityShowListModel.ShowDetailInfoBean> showDetailList = new ArrayList<>();
    private List<NewsComments> commentList = new ArrayList<>();


    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before setupList, whose autoRefreshData starts requests through
        // showApi and commentApi.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        Intent data = getIntent();
        showId = data.getIntExtra("showid", -1);
        showType = data.getIntExtra("type", -1);
        creator = data.getStringExtra("creater");
        creatorImage = data.getStringExtra("image");
        // fromMainShow has to be read before setupList, because the first request built by
        // buildRequestParams includes it.
        fromMainShow = getIntent().getBooleanExtra("extra_is_from_main_show", false);
        initListeners();
        setupList();
    }

    private void initListeners() {
        // Long-pressing the comment field takes the same login check as a tap: without login it
        // hides the keyboard and opens the logon screen, otherwise it opens the reply popup.
        mEtMessageCount.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!ServiceModule2.getAppStorage(PersonActivityShowActivity.this).isLogined()) {
                    hideKeyboard();
                    startActivityClearTop(LogonActivity.class);
                    // Consumes the long press once it has redirected to login.
                    return true;
                }
                showReplyWindow(new ReplyPopWindow.IReplyListener() {
                    @Override
                    public void onReply(PopupWindow window, String revertContent) {
                        submitComment(revertContent, window);
                    }
                }, getString(R.string.personshow_comment_hint));
                return false;
            }
        });
        // The back icon and onKeyDown return the same result.
        getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                if (showInfo != null) {
                data.putExtra("count", showInfo.readCount);
                }
                // "count" carries readCount only after the show has loaded; otherwise the intent
                // has no extra.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Fetches the comment count for this show and shows the commentNum of the first element; a
     * null or empty list leaves the current count text unchanged.
     */
    private void loadCommentCount() {
        commentApi.fetchCommentCounts( showId+ "", objectType).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<CommentNumberModel>>>(this) {

                          @Override
                          public void onFailedCall(BaseResponse<List<CommentNumberModel>> data) {
                              super.onFailedCall(data);

                          }

                          @Override
                          public void onSuccessedCall(BaseResponse<List<CommentNumberModel>> data) {
                              List<CommentNumberModel> list = data.getData();
                              if(list != null && list.size() > 0){
                                  CommentNumberModel number = list.get(0);
                                  int commentCount = number.commentNum;
                                  setCommentCount(commentCount);
                              }
                          }
                      }, new ThrowableAction(this)
                );
    }

    /**
     * Zero or negative counts blank the label rather than showing "0", so 0 shows nothing and 12
     * shows "12".
     */
    private void setCommentCount(int commentCount) {
        String str = commentCount + "";
        if (commentCount <= 0) {
            mTvMsgCount.setText("");
        } else {
            mTvMsgCount.setText(str);
        }
    }


    private void setupList() {
        adapter = new PersonShowAdapter(this, null, showDetailList,commentList,handler);
        // Page numbering starts at 1; onPageRequest compares against this index to decide when to
        // refresh the comment count.
        mPrrvShows.setStartPageIndex(1);
        mPrrvShows.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        mPrrvShows.setAdapter(adapter);
        // In the error state, tapping retry calls autoRefreshData, which raises onPageRequest
        // again; since showInfo is still null after a failed first load, the combined request is
        // retried.
        mPrrvShows.attachState(MultiStateView.VIEW_STATE_ERROR, ClickRetryBuilder.create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPrrvShows.autoRefreshData();
            }
        }));
        mPrrvShows.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNumber, int pageSize) {
                // Show detail is fetched only until showInfo is set; after that, refreshes and
                // further pages request comments only, and detail paging goes through
                // loadShowDetail.
                if (showInfo == null) {
                    loadShowAndComments(pageNumber, pageSize);
                } else {
                    loadComments(pageNumber, pageSize,false);
                }
                // The count is refreshed only on the start page, so a pull-to-refresh updates it
                // but loading more comments does not.
                if (pageNumber == mPrrvShows.getStartPageIndex()) {
                    loadCommentCount();
                }


            }
        });

        // Starts the first load, which reaches onPageRequest with the start page.
        mPrrvShows.autoRefreshData();
    }

    /**
     * Builds the show detail request from showId, fromMainShow, the current pageNo and a fixed
     * page size of 10, together with the stored xid.
     */
    private rx.Observable<BaseResponse<PersonActivityShowListModel>> buildRequestParams(){
        String xid = ServiceModule2.getAppStorage(this).getXid();
        Map<String, Object> params  = new HashMap<>();
        params.put("showId",showId);
        if (fromMainShow) {
            params.put("addType","main");
        } else {
            params.put("addType","detail");
        }
        params.put("pageNo",pageNo);
        // Must stay equal to the 10 that applyShowInfo compares against to decide whether more
        // detail pages remain.
        params.put("pageSize",10);
        params.put("xid",xid);
        return showApi.getActivityShowDetail(params);
    }

    /**
     * Builds a comment page request for this show and converts it to a parameter map with
     * ScreenUtils.toMap.
     */
    private rx.Observable<BaseResponse<List<NewsComments>>> fetchComments(int pageNumber, int pageSize){
        NewsCommentListRequest request = new NewsCommentListRequest();
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        request.setObjectId( showId+ "");
        request.setObjectType(objectType);
        return commentApi.fetchComments(ScreenUtils.toMap(request));
    }

    /**
     * Runs the show detail and comment requests in parallel with zip, so a single subscriber
     * handles both results and a failure of either puts the list into its error state.
     */
    private void loadShowAndComments(int pageNumber, int pageSize) {
        rx.Observable.zip(buildRequestParams(), fetchComments(pageNumber, pageSize),new rx.functions.Func2<BaseResponse<PersonActivityShowListModel>, BaseResponse<List<NewsComments>>, BaseResponse<Object[]>>() {
            @Override
            public BaseResponse<Object[]> call(BaseResponse<PersonActivityShowListModel> r1, BaseResponse<List<NewsComments>> r2) {
                // The success path reads index 0 of the combined data as the show model and index
                // 1 as the comment list.
                return ApiUtil.combinResult(r1, r2);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<Object[]>>(this) {

                              @Override
                              public void onCompletedCall(BaseResponse<Object[]> data) {
                                  super.onCompletedCall(data);
                                  // Ends the refresh indicator after the combined result has been
                                  // handled.
                                  mPrrvShows.refreshComplete();
                              }

                              @Override
                              public void onFailedCall(BaseResponse<Object[]> data) {
                                  mPrrvShows.setViewState(MultiStateView.VIEW_STATE_ERROR);
                              }

                              @Override
                              public void onSuccessedCall(BaseResponse<Object[]> data) {

                                  Object[] combineResult = data.getData();
                                  // applyShowInfo runs before showComments, so showInfo is set
                                  // before the comment rows are redrawn.
                                  applyShowInfo((PersonActivityShowListModel) combineResult[0]);
                                  showComments((List<NewsComments>) combineResult[1]);
                              }
                          }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable error) {
                        mPrrvShows.setViewState(MultiStateView.VIEW_STATE_ERROR);
                        mPrrvShows.refreshComplete();
                    }
                }
                );
    }

    /**
     * Loads one page of comments; when scrollToEnd is true, a successful load scrolls so that the
     * row at index adapter.getContentRowCount() sits at the top.
     */
    private void loadComments(int pageNumber, int pageSize, final boolean scrollToEnd) {
        fetchComments(pageNumber, pageSize).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<NewsComments>>>(this) {

                          @Override
                          public void onCompletedCall(BaseResponse<List<NewsComments>> data) {
                              super.onCompletedCall(data);
                              mPrrvShows.refreshComplete();
                          }

                          @Override
                          public void onFailedCall(BaseResponse<List<NewsComments>> data) {
                              // A failed response calls onLoadFailed with an empty message, while
                              // a thrown error passes the Throwable itself.
                              mPrrvShows.onLoadFailed("");
                          }

                          @Override
                          public void onSuccessedCall(BaseResponse<List<NewsComments>> data) {
                              showComments(data.getData());
                              if(scrollToEnd){
                                  ((LinearLayoutManager) mPrrvShows.getRecyclerView().getLayoutManager())
                                          .scrollToPositionWithOffset(adapter.getContentRowCount(), 0);
                              }

                          }
                      }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable error) {
                        mPrrvShows.onLoadFailed(error);
                        mPrrvShows.refreshComplete();
                    }
                }
                );
    }

    private void showComments(List<NewsComments> beens) {
        // When the list reports it is clearing all data, old comments are dropped before the new
        // page is appended; otherwise the page is added after the existing rows.
        if (mPrrvShows.isClearAllData()) {
            commentList.clear();
        }
        // Comments are appended only when onLoadSuccessed accepts the page; the adapter is redrawn
        // either way.
        if (mPrrvShows.onLoadSuccessed(beens)) {
            commentList.addAll(beens);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Requests the next page of show detail entries using the current pageNo, with contentStatus
     * set to 1 while the request is in flight.
     */
    private void loadShowDetail() {
        if (showInfo != null) {
            // Setting contentStatus to 1 before the request is sent lets the adapter redraw for
            // the pending load.
            showInfo.contentStatus = 1;
            adapter.notifyDataSetChanged();
        }
        buildRequestParams().subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<PersonActivityShowListModel>>(this) {
                          @Override
                          public void onFailedCall(BaseResponse<PersonActivityShowListModel> data) {
                              super.onFailedCall(data);
                              showToast2(data.getDesc());
                              // On failure contentStatus goes back to 0, so another load can be
                              // triggered.
                              resetContentStatus();
                          }

                          @Override
                          public void onSuccessedCall(BaseResponse<PersonActivityShowListModel> data) {
                              applyShowInfo(data.getData());
                          }
                      }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        resetContentStatus();
                    }
                }
                );
    }

    /**
     * Stores the show, overwrites its creator fields with the values from the intent, updates the
     * title and praise header, and merges the detail entries into showDetailList.
     */
    private void applyShowInfo(PersonActivityShowListModel bean) {
        showInfo = bean;
        showInfo.creatorType = showType;
        showInfo.creator = creator;
        showInfo.creatorDefaultImg = creatorImage;
        updateHeader(showInfo);
        adapter.setActivityModel(showInfo);
        List<PersonActivityShowListModel.ShowDetailInfoBean> detailList = showInfo.showDetailInfo;
        boolean finished = true;
        // Page 1 replaces the detail entries; later pages append to them.
        if (pageNo == 1) {
            showDetailList.clear();
        }
        if (detailList != null && detailList.size() > 0) {
            showDetailList.addAll(detailList);
            // A full page means more may follow: 10 entries leave finished false and move pageNo
            // from 1 to 2, while 7 entries set finished true; a null or empty list also counts as
            // finished.
            finished = detailList.size() != 10;
        }
        // contentStatus ends at 2 when no more detail pages remain, or at 0 after pageNo has been
        // advanced.
        if (finished) {
            showInfo.contentStatus = 2;
            adapter.notifyDataSetChanged();
        } else {
            pageNo++;
            resetContentStatus();
        }

    }

    /**
     * Requires showInfo to be set, since it writes showInfo.contentStatus.
     */
    private void resetContentStatus() {
        showInfo.contentStatus = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * When the response has no userName, the title comes from the creator extra if showType is 3
     * and creator is present, from a generic title if showType is 3 without a creator, or from a
     * fixed community title for any other showType.
     */
    private void updateHeader(PersonActivityShowListModel bean) {
        if (TextUtils.isEmpty(bean.userName)) {
            if (showType == 3) {
                if (!TextUtils.isEmpty(creator)) {
                    setTitleText(creator + "的活动秀");
                } else {
                    setTitleText("活动秀");
                }
            } else {
                setTitleText("示例社区的活动秀");
            }
        } else {
            setTitleText(bean.userName + "的活动秀");
        }
        updatePraiseCount();
        // Only isPraise values 0 and 1 set the icon and praiseState; any other value leaves both
        // unchanged.
        if (bean.isPraise == 1) {
            Drawable left;
            left = getResources().getDrawable(R.mipmap.ic_praised);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            mTvPraiseCount.setCompoundDrawables(left, null, null, null);
            praiseState = 1;
        } else if (bean.isPraise == 0) {
            Drawable left;
            left = getResources().getDrawable(R.mipmap.ic_not_praise);
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            mTvPraiseCount.setCompoundDrawables(left, null, null, null);
            praiseState = 0;
        }
    }



    /**
     * Praise and publish-comment taps require login and otherwise open the logon screen; the
     * publish path also hides the keyboard first.
     */
    @OnClick({R.id.tv_activityshow_priasecount, R.id.tv_activityshow_messagecount, R.id.tv_activityshow_publish_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activityshow_messagecount:

                break;
            case R.id.tv_activityshow_priasecount:
                if (ServiceModule2.getAppStorage(this).isLogined()) {
                    togglePraise();
                } else {
                    startActivityClearTop(LogonActivity.class);
                }
                break;
            case R.id.tv_activityshow_publish_comment:
                if (ServiceModule2.getAppStorage(this).isLogined()) {
                    showReplyWindow(new ReplyPopWindow.IReplyListener() {
                        @Override
                        public void onReply(PopupWindow window, String revertContent) {
                            submitComment(revertContent,window);
                        }
                    }, getString(R.string.personshow_comment_hint));
                } else {
                    hideKeyboard();
                    startActivityClearTop(LogonActivity.class);
                }
                break;
        }
    }


    /**
     * Does nothing when the input method manager reports no active input; otherwise it toggles the
     * soft input and then hides it for the comment field's window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.hideSoftInputFromWindow(mEtMessageCount.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens a reply popup anchored at the bottom of the decor view; the listener receives the
     * popup and the typed text, and the callers pass that to submitComment.
     */
    public ReplyPopWindow showReplyWindow(ReplyPopWindow.IReplyListener listener, String hint) {
        ReplyPopWindow window = new ReplyPopWindow(this);
        window.getEditText().addTextChangedListener(new TextWatcher() {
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
                // Warns when the sequence held from beforeTextChanged has length 100, the limit
                // stated in the toast.
                if (previousText.length() == 100) {
                    showToast2("评论内容限100个字");
                }
            }
        });
        window.setOnReplyListener(listener);
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        window.setHintText(hint);
        return window;
    }

    /**
     * Sends the opposite of the current praise state: praiseState 0 sends 1, while 1 or the
     * initial -1 sends 0. The flag stops a second request until the current one completes or
     * errors.
     */
    private void togglePraise() {
        if (!praiseInProgress) {
            praiseInProgress = true;
            ProgressDlgHelper.openDialog(this);
            String xid = ServiceModule2.getAppStorage(this).getXid();
            int isPraise = 0;
            if (praiseState != 1) {
                if (praiseState == 0) {
                    isPraise = 1;
                }
            }
            showApi.praiseShow(showId,isPraise,xid).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                              @Override
                              public void onCompletedCall(BaseResponse data) {
                                  super.onCompletedCall(data);
                                  // Clearing the flag here and in onError lets the next tap send a
                                  // request.
                                  praiseInProgress = false;
                              }

                              @Override
                              public void onFailedCall(BaseResponse data) {
                                  super.onFailedCall(data);
                                  showToast2(data.getDesc());
                                  ProgressDlgHelper.closeDialog();
                              }

                              @Override
                              public void onSuccessedCall(BaseResponse data) {
                                  handlePraiseResult(data);
                              }
                          },new ThrowableAction(this) {
                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            praiseInProgress = false;
                        }
                    }
                    );
        }
    }

    /**
     * Closes the progress dialog, then treats a parsed code of 200 as success; any other code
     * shows the server description and leaves the praise state unchanged.
     */
    private void handlePraiseResult(BaseResponse response) {
        ProgressDlgHelper.closeDialog();
        // Integer.parseInt throws if the response code is not numeric.
        int code = Integer.parseInt(response.getCode());
        if (code == 200) {
            // On success the state flips and the count moves with it, so praiseState 0 with
            // praiseCount 4 becomes state 1 with count 5; with praiseState -1 nothing changes.
            if (praiseState == 0) {
                praiseState = 1;
                showToast2("点赞成功");
                Drawable left = getResources().getDrawable(R.mipmap.ic_praised);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                mTvPraiseCount.setCompoundDrawables(left, null, null, null);
                showInfo.praiseCount++;
                updatePraiseCount();
            } else if (praiseState == 1) {
                praiseState = 0;
                Drawable left = getResources().getDrawable(R.mipmap.ic_not_praise);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                mTvPraiseCount.setCompoundDrawables(left, null, null, null);
                showInfo.praiseCount--;
                updatePraiseCount();
            }
        } else {
            showToast2(response.getDesc());
        }
    }

    /**
     * Zero, negative or not-yet-loaded counts show an empty label.
     */
    private void updatePraiseCount() {
        if (showInfo != null && showInfo.praiseCount > 0) {
            mTvPraiseCount.setText(String.valueOf(showInfo.praiseCount));
        } else {
            mTvPraiseCount.setText("");
        }
    }

    /**
     * Posts a comment with the stored xid and unitId for this show; on success it reloads the
     * first comment page, scrolls to the comments and refreshes the count.
     */
    private void submitComment(String content, final PopupWindow popupWindow) {
        ProgressDlgHelper.openDialog(this);
        String xid = ServiceModule2.getAppStorage(this).getXid();
        String unitId = ServiceModule2.getAppStorage(this).getUnitId();

        SubmitNewsComment request = new SubmitNewsComment();
        request.setObjectType(objectType);
        request.setObjectId(showId + "");
        request.setContent(content);
        request.setXid(xid);
        request.setUnitId(unitId);
        // 提交评论
        ProgressDlgHelper.openDialog(this);
        commentApi.postComment(ScreenUtils.toMap(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<Object>>(this) {
                        @Override
                        public void onSuccessedCall(BaseResponse<Object> data) {
                            adapter.notifyDataSetChanged();
                            // The start page index is read before resetPageConfig, so the reload
                            // requests page 1 and the list treats it as a fresh first page.
                            int pageIndex = mPrrvShows.getStartPageIndex();
                            mPrrvShows.resetPageConfig();
                            loadComments(pageIndex, mPrrvShows.getPageSize(), true);
                            loadCommentCount();
                            ScreenUtils.showToast(PersonActivityShowActivity.this, R.string.family_comment_success);
                            ProgressDlgHelper.closeDialog();
                        }

                        @Override
                        public void onCompletedCall(BaseResponse<Object> data) {
                            super.onCompletedCall(data);
                            ProgressDlgHelper.closeDialog();
                            // The popup is dismissed both on completion and on error, so it closes
                            // whatever the outcome.
                            popupWindow.dismiss();
                        }
                    },new ThrowableAction(PersonActivityShowActivity.this) {
                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            ScreenUtils.showToast(PersonActivityShowActivity.this, R.string.family_comment_fail);
                            popupWindow.dismiss();
                        }
                    });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_activity_show;
    }

    /**
     * The hardware back key is handled the same way as the back icon: it returns RESULT_OK with
     * the read count once loaded, and it consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            if (showInfo != null) {
            data.putExtra("count", showInfo.readCount);
            }
            setResult(RESULT_OK, data);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Holds the activity through WeakHandler so that queued messages do not keep it alive;
     * messages are dispatched through onHandleMessage.
     */
    private static class ActivityHandler extends WeakHandler<PersonActivityShowActivity> {

        public ActivityHandler(PersonActivityShowActivity obj) {
            super(obj);
        }

        @Override
        public void onHandleMessage(Message msg) {
            switch (msg.what) {
                // What 1 loads the next page of show detail entries; other message codes are
                // ignored.
                case 1:
                    getTarget().loadShowDetail();
                    break;
            }
        }
    }
}

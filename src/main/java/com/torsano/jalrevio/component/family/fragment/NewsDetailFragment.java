/*
 * Shows one headline item with a header and a paged, pull-to-refresh list of comments, plus a
 * bottom bar for praising and replying. newInstance stores the type and id as arguments. initData
 * injects dependencies, binds the bar, builds the header for types 5 and 6 and starts a refresh.
 * loadData binds the header on the first page and fetches comment pages, which appendComments
 * merges into the shared comments list shown by the adapter. A reply goes through submitComment,
 * which clears that list and reloads page zero, and handler messages from the header update the
 * comment and praise counts.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.ultra_ptr.PtrUIHandler;
import com.torsano.cwidget.ultra_ptr.indicator.PtrIndicator;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.CommunityApi;
import com.torsano.jalrevio.api.HeadLineApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.ReplyPopWindow;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.adapter.CommentListAdapter;
import com.torsano.jalrevio.component.family.item.NewsHeader;
import com.torsano.jalrevio.models.NewsComments;
import com.torsano.jalrevio.models.request.SubmitNewsComment;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewsDetailFragment extends TabListFragment {
    /**
     * Read from the "type" argument. Only 5 and 6 get a header and an adapter, and several later
     * steps are guarded on the same pair.
     */
    private int newsType;
    /**
     * Id of the headline, sent as objectId in every fetch, praise and comment.
     */
    private int objectId;
    private CommentFragment.FeedHeader header;
    private View headerView;
    TextView commentCountView;
    TextView praiseCountView;

    EditText contentInput;
    RelativeLayout bottomBar;
    LinearLayout praiseLayout;

    PrefsManager session;
    HouseStore houseRepository;
    HeadLineApi praiseApi;
    CommentApi commentApi;
    CommunityApi repairApi;

    private List<House> houses;

    private CommentListAdapter commentAdapter;
    private int pendingCount = 0;
    /**
     * Set only by handler messages; the label shown after a praise is computed from it.
     */
    private int praiseCount;
    /**
     * Set after a successful post so that the next loaded page scrolls the list to the first
     * comment row; cleared once used.
     */
    private boolean scrollToTopAfterSubmit = false;

    /**
     * Passed to each NewsHeader so it can post count updates back to this fragment, which the
     * handler reaches through getTarget.
     */
    Handler uiHandler = new CommentHandler(this);
    private class CommentHandler extends WeakHandler<NewsDetailFragment> {
        public CommentHandler(NewsDetailFragment fragment) {
            super(fragment);
        }

        @Override
        public void onHandleMessage(Message msg) {
            NewsDetailFragment fragment = getTarget();
            // Message 4 carries the comment count in arg1 and the praise count in arg2. Any other
            // code is ignored.
            switch (msg.what) {
                case 4: {
                    fragment.setCommentCount(msg.arg1);
                    fragment.praiseCount = msg.arg2;
                    fragment.praiseCountView.setText("(" + fragment.praiseCount + ")");
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The keys "type" and "id" must match the ones read back in initData.
     */
    public static NewsDetailFragment newInstance(int newsType, int targetId) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putInt("type", newsType);
        args.putInt("id", targetId);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsDetailFragment()
    {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every start, so a house added elsewhere is seen when the user returns. The
        // reply click uses this list to decide whether commenting is allowed.
        houses = houseRepository.findHouses(session.getUnitId(), false);
    }

    @Override
    public void initData() {
        // Injection comes first because the listeners and requests set up below read the injected
        // session and APIs.
        App.getAppComponent().inject(this);
        bindViews();
        Bundle args = getArguments();
        newsType = args.getInt("type");
        objectId = args.getInt("id");
        header = createHeader();
        headerView = header.getHeaderView();
        // The header takes list position 0, so comment rows start at position 1.
        getListView().addHeaderView(headerView);

        // The adapter exists only for types 5 and 6. For other types commentAdapter stays null,
        // which is why each later notifyDataSetChanged call repeats this check.
        if (newsType == 5 || newsType == 6) {
            commentAdapter = new CommentListAdapter(getActivity(), comments);
            getListView().setAdapter(commentAdapter);
        }

        getListView().setDividerHeight(0);
        getPullRefreshListView().addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
                Log.i("Avery", " onUIRefreshPrepare");
                // Selecting position 0 puts the header back at the top as soon as a pull starts.
                getListView().setSelection(0);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean b, byte b1, PtrIndicator indicator) {

            }
        });

        // Starts the first load without waiting for the user to pull.
        getPullRefreshListView().autoRefreshData();

        praiseLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Praising needs a logged-in user; otherwise the
                                                // login screen opens and nothing is sent.
                                                if (session.isLogined()) {
                                                    praise();
                                                } else {
                                                    Intent intent = new Intent(getContext(),LogonActivity.class);
                                                    getContext().startActivity(intent);

                                                }
                                            }
                                        }
        );


    }

    private void praise() {
        String xid = session.getXid();
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the toast and the label can be changed.
        praiseApi.praiseHeadLine(xid, objectId, "1").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<String>>(getActivity()) {
            public void onSuccessedCall(BaseResponse<String> response) {
                // On code "200" only the label changes; praiseCount itself stays as the header
                // last reported it.
                if (response.getCode().equals("200")) {
                    Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                    praiseCountView.setText("(" + (praiseCount + 1) + ")");
                }
            }
        }, new ThrowableAction(this));
    }

    private void bindViews() {
        bottomBar = getBottomLayout();
        bottomBar.setVisibility(View.VISIBLE);
        praiseLayout = (LinearLayout)bottomBar.findViewById(R.id.ll_praiseLayout_reply);
        praiseLayout.setVisibility(View.VISIBLE);
        commentCountView = (TextView)bottomBar.findViewById(R.id.tv_commentCount_reply);
        praiseCountView = (TextView)bottomBar.findViewById(R.id.tv_praiseCount_reply);
        contentInput = (EditText) bottomBar.findViewById(R.id.et_content);
        // Not focusable, so a tap reaches the click listener and opens the reply pop-up instead of
        // typing into the bar.
        contentInput.setFocusable(false);
        contentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three checks run in order. A user who is not logged in goes to login. A user
                // with no house in the current unit gets a tip and goes to address selection. Only
                // then is the reply window shown.
                if (!session.isLogined()) {
                    toLogon();
                    return;
                }
                if (houses == null || houses.size() <= 0) {
                    ScreenUtils.toastText(getActivity(), getString(R.string.family_tip_no_house));
                    toSelectAddress();
                    return;
                }
                showReplyWindow(new ReplyPopWindow.IReplyListener() {
                    @Override
                    public void onReply(PopupWindow popWindow, String content) {
                        // The comment is tied to this headline as a UNIT_HEADLINE object in the
                        // user's current unit. The pop-up is dismissed right after the request
                        // starts, not when it finishes.
                        SubmitNewsComment submitNewsComment = new SubmitNewsComment();
                        submitNewsComment.setContent(content);
                        submitNewsComment.setObjectId(objectId+"");
                        submitNewsComment.setUnitId(session.getUnitId());
                        submitNewsComment.setObjectType("UNIT_HEADLINE");
                        submitNewsComment.setXid(session.getXid());
                        submitComment(submitNewsComment);
                        popWindow.dismiss();
                    }
                }, getString(R.string.family_hint_reply_limit));
            }
        });
    }

    @Override
    public void setCommentCount(int commentCount) {
        commentCountView.setText("(" + commentCount + ")");
    }

    /**
     * Types 5 and 6 both build a NewsHeader; any other type returns null.
     */
    public CommentFragment.FeedHeader createHeader() {
        CommentFragment.FeedHeader header = null;
        switch (newsType) {
            case 5: {
                header = new NewsHeader(getActivity(), uiHandler,  newsType);
                break;
            }
            case 6: {
                header = new NewsHeader(getActivity(), uiHandler,  newsType);
                break;
            }
        }
        return header;
    }

    @Override
    public void loadData(final int mCurrentPage, int pageSize) {
        // Page 0 is a full reload: the header is rebound to fetch its own data and the list jumps
        // to the top.
        if (mCurrentPage == 0) {
            header.bindData(newsType, objectId);
            mPrTablist.getListView().setSelection(0);
        }

        Map<String, String> params = new HashMap<>();
        params.put("objectId", objectId + "");
        params.put("objectType", "UNIT_HEADLINE");
        params.put("source", "");
        // Page indexes start at 0 here but are sent starting at 1, so index 0 goes out as
        // pageNumber "1".
        params.put("pageNumber", (mCurrentPage + 1) + "");
        params.put("pageSize", pageSize + "");

        Log.e("Avery", params.toString());

        commentApi.fetchComments(params).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<List<NewsComments>>>(this) {
            public void onSuccessedCall(BaseResponse<List<NewsComments>> response) {

                // The list view may be gone if the fragment was torn down while the request ran,
                // so every result path checks it first.
                if (getPullRefreshListView() != null) {
                    // A null page becomes an empty list, so the load-success handling and
                    // appendComments always receive a list.
                    if (response.getData() == null) {
                        response.setData(new ArrayList<NewsComments>());
                    }
                    // On a refresh the list view asks for the old rows to be dropped before the
                    // new page is merged.
                    if (getPullRefreshListView().isClearAllData()) {
                        comments.clear();
                    }
                    // Rows are appended only when the list view accepts the page as a success.
                    if (getPullRefreshListView().onLoadSuccessed(response.getData())) {

                        appendComments(response.getData());
                    }
                    if (newsType == 5 || newsType == 6) {
                        commentAdapter.notifyDataSetChanged();
                    }
                    // After a post, position 1 is the first comment row just below the header.
                    if (scrollToTopAfterSubmit) {
                        mPrTablist.getListView().setSelection(1);
                        scrollToTopAfterSubmit = false;
                    }
                }
            }

            // Failures and errors both pass a message to the list view so it can report the failed
            // load.
            public void onFailedCall(BaseResponse<List<NewsComments>> response) {
                super.onFailedCall(response);
                if (getPullRefreshListView() != null) {
                    getPullRefreshListView().onLoadFailed(response.getDesc());
                }
            }
        }, new ThrowableAction(this) {
            public void onError(Throwable throwable) {
                if (getPullRefreshListView() != null) {
                    getPullRefreshListView().onLoadFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * The list handed to commentAdapter. Each load or clear of it is followed by
     * notifyDataSetChanged when the adapter exists.
     */
    List<NewsComments> comments = new LinkedList<>();

    // Skips the leading entries of the new page that are already at the end of the list.
    void appendComments(List<NewsComments> newComments) {
        // A null or empty page leaves the list unchanged.
        if (newComments == null || newComments.size() == 0) {
            return;
        }

        // Overlap is found by searching backward through the held rows for the id of the page's
        // first entry.
        NewsComments first = newComments.get(0);

        int position = -1;

        for (int i = comments.size() - 1; i >= 0; i--) {
            if (first.getCommentId() == comments.get(i).getCommentId()) {
                // Example: with 10 rows held and the first new id matching index 8, position is 10
                // - 8 = 2. The two rows already held (indexes 8 and 9) are skipped and the rest of
                // the page is added.
                position = comments.size() - i;
                break;
            }
        }

        if (position != -1) {
            comments.addAll(newComments.subList(position, newComments.size()));
            return;
        }

        // No match means no overlap, so the whole page is appended.
        comments.addAll(newComments);
    }

    public void submitComment(SubmitNewsComment comment) {
        // Login is checked here as well as in the reply click; without it nothing is posted.
        if (!this.session.isLogined()) {
            toLogon();
        } else {
            commentApi.postComment(ScreenUtils.toMap(comment)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<Object>>(this) {
                public void onSuccessedCall(BaseResponse<Object> response) {
                    if (response.getCode().equals("200")) {
                        // On success the header is refreshed and rebound, the rows are cleared,
                        // and page 0 is reloaded with a page size of 10.
                        header.refresh();
                        showToast(R.string.family_comment_news_success);
                        comments.clear();
                        if (newsType == 5 || newsType == 6) {
                            commentAdapter.notifyDataSetChanged();
                        }
                        header.bindData(newsType, objectId);
                        loadData(0, 10);
                        // Setting the flag after loadData is still early enough, because the
                        // response is delivered later through the main-thread scheduler.
                        scrollToTopAfterSubmit = true;
                    }
                }

                public void onFailedCall(BaseResponse<Object> response) {
                    super.onFailedCall(response);
                    ScreenUtils.toastRes(getActivity(), R.string.family_comment_fail);
                }

                public void onCompletedCall(BaseResponse<Object> response) {
                    super.onCompletedCall(response);
                    ProgressDlgHelper.closeDialog();
                }
            }, new ThrowableAction(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

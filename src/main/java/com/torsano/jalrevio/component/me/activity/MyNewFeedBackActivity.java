/*
 * Shows the user's submitted feedback in a paged pull-to-refresh list and opens a detail screen
 * when an entry is tapped. initView sets 20 rows per page, starting at page 1, registers
 * loadFeedbacks as the page callback and starts the first load. Tapping an entry still marked
 * unviewed (isView 0) sends an update that marks it viewed and records 10004 in resultCode.
 * onBackPressed passes that code back to the screen that opened this one. A 10004 result from the
 * detail screen reloads the list from page 1.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.MessageApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.EmptyViewBuilder;
import com.torsano.jalrevio.component.me.adapter.MyFeedbackAdapter;
import com.torsano.jalrevio.models.MyFeedbackModel;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.UpdateMsgStateRequest;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.lib.helper.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyNewFeedBackActivity extends CommunityActivity {

    @Inject
    CommonProblemApi feedbackService;
    @Inject
    MessageApi updateMsgService;
    @Inject
    PrefsManager sessionManager;
    @BindView(R.id.pr_my_feedback)
    PullRefreshListView mMyfeedbackList;
    private ListView listView;
    /**
     * Shared with the adapter and changed in place by the load callbacks, which then notify the
     * adapter.
     */
    List<MyFeedbackModel> feedbacks = new ArrayList<>();

    MyFeedbackAdapter feedbackAdapter;
    /**
     * Result handed to the caller on back press. It stays at its default of 0, the value of
     * RESULT_CANCELED, unless an unviewed entry was opened. Inside onActivityResult the parameter
     * of the same name hides this field.
     */
    int resultCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_my_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getAppComponent().inject(this);

        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        initView();
    }

    public void initView(){
        // These two settings must match the fixed reload in onActivityResult, which asks for page
        // 1 with 20 rows.
        mMyfeedbackList.setPageSize(20);
        mMyfeedbackList.setStartPageIndex(1);
        mMyfeedbackList.attachState(MultiStateView.VIEW_STATE_EMPTY, new EmptyViewBuilder(R.string.helpcenter_feedback_empty, R.mipmap.iv_answer_empty_message));
        listView = mMyfeedbackList.getListView();
        feedbackAdapter = new MyFeedbackAdapter(this, feedbacks);
        mMyfeedbackList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int pageNo, int pageSize) {
                MyNewFeedBackActivity.this.loadFeedbacks(pageNo, pageSize);
            }
        });
        listView.setAdapter(feedbackAdapter);
        mMyfeedbackList.autoRefreshData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the end of the loaded entries are ignored, so the get below
                // cannot go out of range.
                if (position < feedbacks.size()) {
                    MyFeedbackModel myFeedbackModel = feedbacks.get(position);
                    // isView is boxed and may be null, and only an explicit 0 counts as unviewed.
                    // The mark-as-viewed request is sent before the detail screen opens, and
                    // nothing waits for it.
                    if (myFeedbackModel.isView != null && myFeedbackModel.isView == 0) {
                        resultCode = 10004;
                        updateMsgState(myFeedbackModel.reqId,false);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("feedbackDetail", myFeedbackModel);
                    intent.setClass(MyNewFeedBackActivity.this, MyNewFeedBackDetailActivity.class);
                    // Request code 10000 ties the detail screen's result to the reload check in
                    // onActivityResult.
                    startActivityForResult(intent, 10000);
                }

            }
        });
    }

    /**
     * Builds a request from the user's xid and the message id and sets exactly one of isDelete or
     * isView to 1. A successful reply is not used. On a thrown error, the progress dialog is
     * closed and the stack trace is printed.
     */
    private void updateMsgState(String reqId, boolean isDelete){
        UpdateMsgStateRequest request = new UpdateMsgStateRequest(User.getIns(this).getXid(), reqId );
        if(isDelete){
            request.setIsDelete(1);
        }else{
            request.setIsView(1);
        }
        updateMsgService.updateMsgState( ScreenUtils.toMap(request) )
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<Object>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<Object> response) {

            }

            @Override
            public void onFailedCall(BaseResponse<Object> response) {
                super.onFailedCall(response);
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ProgressDlgHelper.closeDialog();
                throwable.printStackTrace();
            }
        });
    }

    private void loadFeedbacks(int pageNo, int pageSize) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("xid", sessionManager.getXid());
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", pageSize);
        feedbackService.getSuggestionPageList(paramsMap)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<MyFeedbackModel>>>(this) {

                    @Override
                    public void onSuccessedCall(BaseResponse<List<MyFeedbackModel>> response) {
                        // A null response changes nothing, not even the adapter.
                        if (response != null) {
                            List<MyFeedbackModel> feedbackModels = response.getData();
                            // Rows are dropped only when the list reports isClearAllData;
                            // otherwise this page is appended.
                            if (mMyfeedbackList.isClearAllData()) {
                                feedbacks.clear();
                            }

                            if (mMyfeedbackList.onLoadSuccessed(feedbackModels)) {
                                feedbacks.addAll(feedbackModels);
                            }
                            feedbackAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<MyFeedbackModel>> response) {
                        super.onFailedCall(response);
                        // A failed reply and a thrown error both report an empty message to the
                        // list.
                        mMyfeedbackList.onLoadFailed("");
                    }
                }, new ThrowableAction(this) {

                    @Override
                    public void onError(Throwable throwable) {
                        mMyfeedbackList.onLoadFailed("");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Detail screen reported a change: reload from the first page
        if (requestCode == 10000 && resultCode == 10004) {
            mMyfeedbackList.resetPageConfig();
            loadFeedbacks(1, 20);
        }
    }

    @Override
    public void onBackPressed() {
        // Hands the recorded resultCode to the caller before the default back handling finishes
        // the activity.
        setResult(resultCode);
        super.onBackPressed();
    }
}

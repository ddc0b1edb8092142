/*
 * Shows one feedback entry and its reply. If the intent carries a serialized model, it is shown at
 * once. Otherwise a non-empty "suggestionId" triggers a request for the user's feedback list, and
 * the first item whose reqId or suggestionFeedbackId equals that id is shown. If neither extra is
 * usable, or no item matches, the views keep their layout text.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.MyFeedbackModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * One feedback with its reply. Opened from the feedback list with the model ("feedbackDetail"),
 * or from a push or message with only "suggestionId", in which case it is looked up in the user's
 * feedback list.
 */
public class MyNewFeedBackDetailActivity extends CommunityActivity {

    @Inject
    CommonProblemApi feedbackService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_new_feedback_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(BarMode.DEFAULT);
        setTitleRes(R.string.me_feedback_detail);
        MyFeedbackModel model = (MyFeedbackModel) getIntent().getSerializableExtra("feedbackDetail");
        if (model != null) {
            show(model);
        } else {
            String suggestionId = getIntent().getStringExtra("suggestionId");
            if (!TextUtils.isEmpty(suggestionId)) load(suggestionId);
        }
    }

    private void load(final String suggestionId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("xid", ServiceModule2.getAppStorage(this).getXid());
        // Only the first page of 100 items is searched, so a feedback beyond the user's hundredth
        // is never found.
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        feedbackService.getSuggestionPageList(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<MyFeedbackModel>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<MyFeedbackModel>> response) {
                        if (response.getData() == null) return;
                        for (MyFeedbackModel item : response.getData()) {
                            // The id sits on the left of equals, so items whose reqId or
                            // suggestionFeedbackId is null are passed over without throwing.
                            // suggestionId itself is non-null here, because load runs only after
                            // the isEmpty check.
                            if (suggestionId.equals(item.reqId) || suggestionId.equals(item.suggestionFeedbackId)) {
                                show(item);
                                // Stops at the first match, so a later item carrying the same id
                                // is not shown.
                                return;
                            }
                        }
                    }
                }, new ThrowableAction(this));
    }

    /**
     * Both times are read as milliseconds since the epoch. The reply time is left blank when
     * feedbackTime is zero or less, so a feedbackTime of 0 shows an empty text rather than the
     * epoch date. suggestionTime is always formatted, whatever its value.
     */
    private void show(MyFeedbackModel model) {
        ((TextView) findViewById(R.id.tv_feedback_detail_type)).setText(model.suggestionTypeName);
        ((TextView) findViewById(R.id.tv_feedback_detail_content)).setText(model.suggestionContent);
        ((TextView) findViewById(R.id.tv_feedback_detail_time)).setText(
                ScreenUtils.formatDate(new Date(model.suggestionTime), "yyyy-MM-dd HH:mm"));
        ((TextView) findViewById(R.id.tv_feedback_detail_reply)).setText(model.feedbackContent);
        ((TextView) findViewById(R.id.tv_feedback_detail_reply_time)).setText(
                model.feedbackTime > 0 ? ScreenUtils.formatDate(new Date(model.feedbackTime), "yyyy-MM-dd HH:mm") : "");
    }
}

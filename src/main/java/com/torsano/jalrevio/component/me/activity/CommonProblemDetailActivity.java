/*
 * Shows one common-problem answer, passed in through the launching Intent, as HTML in a WebView
 * and lets the user rate it as helpful or not. onCreate injects the API and session objects, reads
 * the model, fills the page and posts the xid and requestId to reportBuriedPoint. A tap on praise
 * or tread posts the rating with the same two ids. On a successful response it switches the rating
 * row to its finished state. The value in resultCode is handed back to the caller when the user
 * presses back.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.CommonProblemChildrenModel;
import com.torsano.jalrevio.session.PrefsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CommonProblemDetailActivity extends CommunityActivity {

    /**
     * userSession and problemService are filled by the inject call in onCreate, and both server
     * requests read them.
     */
    PrefsManager userSession;
    CommonProblemApi problemService;
    @BindView(R.id.wv_common_problem)
    WebView wvCommonProblem;
    @BindView(R.id.ll_common_divier)
    LinearLayout llCommonDivier;
    @BindView(R.id.tv_problem_praise)
    TextView tvProblemPraise;
    @BindView(R.id.tv_problem_tread)
    TextView tvProblemTread;
    @BindView(R.id.ll_proble_evaluate)
    LinearLayout llProbleEvaluate;
    @BindView(R.id.tv_common_problem_evaluate)
    TextView tvFeedbackEvaluate;
    @BindView(R.id.iv_common_problem_evaluate)
    ImageView ivFeedbackEvaluate;
    @BindView(R.id.ll_problem_evaluate_done)
    LinearLayout llProblemEvaluateDone;
    @BindView(R.id.tv_feedback_title)
    TextView tvFeedbackTitle;

    /**
     * Read from the Intent extra "commonproble"; it may stay null, and setupWebView,
     * submitEvaluate and markProblemViewed each skip their work in that case.
     */
    CommonProblemChildrenModel problemModel;
    //返回结果码
    int resultCode = 10003;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before markProblemViewed, and loadIntentData before setupWebView
        // and markProblemViewed, since those read the injected fields and problemModel.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        loadIntentData();
        setupWebView();
        markProblemViewed();
    }

    private void setupWebView() {
        // A color int of 0 is fully transparent, so the layout behind the WebView shows through.
        wvCommonProblem.setBackgroundColor(0); // 设置背景色
        WebSettings webSettings=wvCommonProblem.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(false);
        // JavaScript and DOM storage are turned on for the answer HTML, which is loaded from a
        // string rather than fetched from a URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDefaultFontSize(16);
        wvCommonProblem.setWebChromeClient(new WebChromeClient());
        if (problemModel != null) {
            // The HTML in resolvent is loaded directly as a string, decoded as UTF-8, with an
            // empty history URL.
            wvCommonProblem.loadDataWithBaseURL(null, problemModel.resolvent, "text/html", "UTF-8", "");
            tvFeedbackTitle.setText(problemModel.requestName);
            //状态，null未评论 1好评 其余差评
            if (problemModel.cancelPraise == null) {
                llProbleEvaluate.setVisibility(View.VISIBLE);
                llProblemEvaluateDone.setVisibility(View.GONE);
            } else {
                llProbleEvaluate.setVisibility(View.GONE);
                llProblemEvaluateDone.setVisibility(View.VISIBLE);
                // cancelPraise is an Integer that is unboxed for this test; 1 picks the praise
                // state, and any other non-null value, such as 0, shows the tread state.
                if (problemModel.cancelPraise == 1) {
                    tvFeedbackEvaluate.setText(R.string.helpcenter_feedback_service_praise_done);
                    tvFeedbackEvaluate.setTextColor(getResources().getColor(R.color.common_orange));
                    ivFeedbackEvaluate.setImageResource(R.mipmap.feedback_done_good);
                } else {
                    tvFeedbackEvaluate.setText(R.string.helpcenter_feedback_service_tread_done);
                    tvFeedbackEvaluate.setTextColor(getResources().getColor(R.color.affirm_gray));
                    ivFeedbackEvaluate.setImageResource(R.mipmap.feedback_done_bad);
                }
            }
        }

    }

    private void loadIntentData() {
        // The cast expects the extra to hold a CommonProblemChildrenModel; a missing extra leaves
        // problemModel null.
        Intent intent =getIntent();
        if (intent != null) {
            problemModel =(CommonProblemChildrenModel) intent.getSerializableExtra("commonproble");
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity; the caller
        // gets 10003 unless the rating callback has changed it to 10004.
        setResult(resultCode);
        super.onBackPressed();
    }

    @OnClick({R.id.ll_problem_praise, R.id.ll_problem_tread})
    public void onViewClicked(View view) {
        // Praise sends 1 and tread sends 0, matching the rule setupWebView applies to
        // cancelPraise, where 1 means praise.
        switch (view.getId()) {
            case R.id.ll_problem_praise:
                submitEvaluate(1);
                break;
            case R.id.ll_problem_tread:
                submitEvaluate(0);
                break;
            default:
                break;
        }
    }

    private void submitEvaluate(final int praise) {
        if (problemModel == null) {
            return;
        }
        // The body carries the user's xid, the problem's requestId and praise as 1 or 0. The
        // request runs on the io scheduler and its callbacks run on the main thread because they
        // change views.
        Map<String, Object> params = new HashMap<>();
        params.put("xid", userSession.getXid());
        params.put("requestId", problemModel.requestId);
        params.put("praise", praise);
        problemService.addCancelPraise(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onFailedCall(BaseResponse o) {
                        onEvaluateFailed(o);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse o) {
                        onEvaluateSuccess(o);

                    }

                    public void onEvaluateSuccess(BaseResponse response) {
                        // The panels swap only when the response reports success; praise, captured
                        // from the enclosing call, picks the same text, icon and color that
                        // setupWebView uses for that state.
                        if (response != null && response.isSuccess()) {
                            llProblemEvaluateDone.setVisibility(View.VISIBLE);
                            llProbleEvaluate.setVisibility(View.GONE);
                            if (praise == 1) {
                                tvFeedbackEvaluate.setText(R.string.helpcenter_feedback_service_praise_done);
                                ivFeedbackEvaluate.setImageResource(R.mipmap.feedback_done_good);
                                tvFeedbackEvaluate.setTextColor(getResources().getColor(R.color.common_orange));
                            } else {
                                tvFeedbackEvaluate.setText(R.string.helpcenter_feedback_service_tread_done);
                                ivFeedbackEvaluate.setImageResource(R.mipmap.feedback_done_bad);
                                tvFeedbackEvaluate.setTextColor(getResources().getColor(R.color.affirm_gray));
                            }
                        }
                            resultCode = 10004;
                    }

                    public void onEvaluateFailed(BaseResponse response) {
                        // Runs the subscriber's inherited failure handling before showing the
                        // praise or tread failure toast.
                        super.onFailedCall(response);
                        showEvaluateFailure(praise);
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        // A thrown error gets the same toast as a failed response.
                        showEvaluateFailure(praise);
                    }
                });
    }

    /**
     * 标记常见问题
     */
    private void markProblemViewed() {
        // Sends xid and requestId to reportBuriedPoint once per onCreate. The reply is not used,
        // the error callback does nothing, and a failed response gets only the subscriber's
        // inherited handling.
        if (problemModel == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("xid", userSession.getXid());
        params.put("requestId", problemModel.requestId);
        problemService.reportBuriedPoint(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onFailedCall(BaseResponse o) {
                        onMarkFailed(o);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse o) {
                        onMarkSuccess(o);

                    }

                    public void onMarkSuccess(BaseResponse response) {

                    }
                    // Only the inherited failure handling runs here, with no toast, unlike a
                    // failed rating.
                    public void onMarkFailed(BaseResponse response) {
                        super.onFailedCall(response);
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    void showEvaluateFailure(int praise) {
        // A praise value of 1 picks the praise failure text; 0 or any other value picks the tread
        // one.
        ScreenUtils.showToast(this, praise == 1 ? R.string.helpcenter_feedback_praise_fail : R.string.helpcenter_feedback_tread_fail);
    }
}

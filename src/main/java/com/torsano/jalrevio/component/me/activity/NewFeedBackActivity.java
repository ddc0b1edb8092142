/*
 * Collects and submits user feedback. Feedback types load from CommonProblemApi into a
 * three-column grid, and picking one records its id. A watcher shows the length of the content
 * text. Submit checks content, type and phone, where an empty phone falls back to the account
 * phone, then posts. The outcome opens FeedbackResultActivity. The bar item opens
 * MyNewFeedBackActivity; when it returns result 10004, message counts are fetched again, stored in
 * PrefsManager and broadcast through MessageObserver, and the badge is updated.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommonProblemApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.me.adapter.FeedbackTypeAdapter;
import com.torsano.jalrevio.models.CountInfo;
import com.torsano.jalrevio.models.FeedBackType;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NewFeedBackActivity extends CommunityActivity {

    @BindView(R.id.rv_feedback_type)
    RecyclerView mRvBacktype;

    @BindView(R.id.sv_container)
    ScrollView svContainer;
    @BindView(R.id.login_root_layout)
    LinearLayout loginRootLayout;
    @BindView(R.id.ed_feedback_tel)
    EditText edFeedbackTel;
    @BindView(R.id.ed_feedback_content)
    EditText edFeedbackContent;
    @BindView(R.id.bt_feedback_submit)
    Button btFeedbackSubmit;


    /**
     * This list is reassigned when types load. The selection listener indexes whichever list this
     * field holds at the time of the click.
     */
    List<FeedBackType> feedBackTypes = new ArrayList<>();
    FeedbackTypeAdapter feedbackTypeAdapter;

    /**
     * An empty value means no type has been picked, and submitFeedback refuses to send until one
     * is.
     */
    String selectedTypeId = "";

    @Inject
    PrefsManager feedbackSession;
    @Inject
    CommonProblemApi feedbackApi;
    @Inject
    UserApi countApi;

    //title badge view
    TextView badgeView;

    @BindView(R.id.tv_feedback_length)
    TextView tvFeedbackLength;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_feedback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since loadFeedBackTypes and initViews use feedbackSession and
        // the APIs.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        feedbackTypeAdapter = new FeedbackTypeAdapter(feedBackTypes);
        mRvBacktype.setAdapter(feedbackTypeAdapter);
        // Three columns, with 12dp spacing converted to pixels for the item decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvBacktype.addItemDecoration(new FeedbackTypeAdapter.SpacingItemDecoration(ScreenUtils.dip2px(this, 12)));
        mRvBacktype.setLayoutManager(gridLayoutManager);
        loadFeedBackTypes();
        // initViews registers its listener on feedbackTypeAdapter and assigns badgeView, so it
        // must run after the adapter is created and before onResume calls updateBadge.
        initViews();
    }

    private void refreshCounts() {
        String xid = feedbackSession.getXid();
        // Without an xid no count request is made, and the stored counts and the badge stay as
        // they were.
        if(TextUtils.isEmpty(xid)){
            return;
        }
        countApi
                .getCollectInfo(xid, feedbackSession.getUnitId())
                .asObservable()
                .map(new rx.functions.Func1<BaseResponse<CountInfo>, BaseResponse<CountInfo>>() {
                    @Override
                    public BaseResponse<CountInfo> call(BaseResponse<CountInfo> countInfoBaseResponse) {
                        // map runs before observeOn, so it runs on the io thread. Counts are
                        // stored only when the code is "200", and the response passes through
                        // either way.
                        if(countInfoBaseResponse.getCode().equals("200")){
                            CountInfo info = countInfoBaseResponse.getData();
                            feedbackSession.setCountInfo(info);
                        }
                        return countInfoBaseResponse;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        // Broadcast first, then read the badge count again from the session the
                        // map step just updated.
                        notifyCountChanged();
                        updateBadge();
                    }
                }, new ThrowableAction(this){
                    @Override
                    public void onError(Throwable e) {
                        // The override does not call the parent's onError and only prints the
                        // stack trace.
                        e.printStackTrace();
                    }
                });
    }



    public void initViews() {

        // The header view is inflated with no parent, then handed to addViewAction as the bar
        // item.
        View actionView = LayoutInflater.from(this).inflate(R.layout.head_right_view, null);
        TextView tvName = (TextView)actionView.findViewById(R.id.tvName);
        badgeView = (TextView)actionView.findViewById(R.id.tvBadge);
        tvName.setText(R.string.helpcenter_feedback_mine);

        updateBadge();

        addViewAction(actionView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10003 is checked in onActivityResult together with result code
                // 10004.
                launchActivityForResult(MyNewFeedBackActivity.class, 10003);
            }
        });


        tvFeedbackLength.setText(getString(R.string.helpcenter_feedback_common_length, "0"));
        feedbackTypeAdapter.setOnTypeSelectedListener(new FeedbackTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position) {
               // A position past the end of the current list is ignored, leaving the previous
               // selection in place.
               if(position < feedBackTypes.size()){
                   selectedTypeId = feedBackTypes.get(position).suggestionTypeId;
               }
            }
        });

        edFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable != null){
                    // The untrimmed text is counted, so "ab " shows 3.
                    tvFeedbackLength.setText(getString(R.string.helpcenter_feedback_common_length, "" + editable.toString().length()));
                }
            }
        });

        String tel = User.getIns(this).getTel();
        // The stored phone is only a hint; an empty field at submit falls back to the same number.
        edFeedbackTel.setHint(tel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBadge();
    }

    private void updateBadge() {
        // The badge shows when the session holds a positive count for message type "11", and hides
        // otherwise.
        int feedCount = feedbackSession.getMessageCountByType("11");
        if(feedCount > 0){
            badgeView.setVisibility(View.VISIBLE);
        }else{
            badgeView.setVisibility(View.GONE);
        }
    }

    private void loadFeedBackTypes() {
        feedbackSession.getXid();
        feedbackApi.getOptionTypes()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<FeedBackType>>>(NewFeedBackActivity.this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<FeedBackType>> response) {
                        // clear() empties the list the adapter was built with before the field
                        // points at the response data. If the response is null, the current list
                        // goes to addTypes unchanged.
                        if (response != null) {
                            feedBackTypes.clear();
                            feedBackTypes = response.getData();
                        }
                        feedbackTypeAdapter.addTypes(feedBackTypes);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<FeedBackType>> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this));

    }

    private void submitFeedback() {
        String tel = edFeedbackTel.getText().toString().trim();
        String content = edFeedbackContent.getText().toString().trim();

        // Checks run in order: content, type, then phone. The first failure shows a toast and
        // returns before the dialog opens.
        if (TextUtils.isEmpty(content)) {
            ScreenUtils.showToast(this, R.string.helpcenter_feedback_service_content_tip);
            return;
        }

        if (TextUtils.isEmpty(selectedTypeId)) {
            ScreenUtils.showToast(this, R.string.helpcenter_feedback_service_type_tip);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("xid", feedbackSession.getXid());

        // An empty field after trimming falls back to the account phone, and that number must
        // still pass isPhoneNumber.
        if(tel.equals("")){
            tel = User.getIns(this).getTel();
        }

        if (!ScreenUtils.isPhoneNumber(tel)) {
            ScreenUtils.showToast(this, R.string.helpcenter_feedback_tel_empty);
            return;
        }
        ProgressDlgHelper.openDialog(this);

        params.put("submitPhone", tel);
        params.put("suggestionTypeId", selectedTypeId);
        // The content is sent untrimmed, although the empty check used the trimmed text.
        params.put("suggestionContent", edFeedbackContent.getText().toString());
        params.put("unitId", feedbackSession.getUnitId());
        // The device model and OS release string go along with the feedback.
        params.put("phoneType", android.os.Build.MODEL);
        params.put("phoneVersion", android.os.Build.VERSION.RELEASE);
        feedbackApi.submitFeedback(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(NewFeedBackActivity.this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        // Only a response whose isSuccess is true closes the dialog, clears the
                        // inputs and opens the success page.
                        if(response != null && response.isSuccess()){
                            ProgressDlgHelper.closeDialog();
                            // Only the two text fields are cleared; selectedTypeId keeps the last
                            // chosen type.
                            clearInputs();
                            openResultPage(true);
                        }

                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                        ProgressDlgHelper.closeDialog();
                        // A failed response and a thrown error below both close the dialog and
                        // open the result page with false.
                        openResultPage(false);
                    }
                }, new ThrowableAction(this){
                    @Override
                    public void onError(Throwable e) {
                        ProgressDlgHelper.closeDialog();
                        openResultPage(false);
                    }
                });

    }

    private void openResultPage(boolean isSuccess){
        Intent intent = new Intent();
        intent.setClass(this, FeedbackResultActivity.class);
        // The outcome is passed under the "isSuccess" extra key.
        intent.putExtra("isSuccess", isSuccess);
        startActivity(intent);
    }

    private void clearInputs() {
        edFeedbackTel.setText("");
        edFeedbackContent.setText("");
    }

    @OnClick(R.id.bt_feedback_submit)
    public void onViewClicked() {
        submitFeedback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh needs both the request code used to open MyNewFeedBackActivity and result code
        // 10004.
        if(requestCode == 10003 && resultCode == 10004){
            refreshCounts();
        }
    }

    public void notifyCountChanged() {
        // Called after counts are stored, it passes these ten string resource ids to
        // MessageObserver.notifyMessageChanged.
        MessageObserver.notifyMessageChanged(this,
                R.string.bc_red_door,
                R.string.bc_home,
                R.string.bc_red_all,
                R.string.bc_usercenter,
                R.string.bc_msgcenter_msg_count,
                R.string.bc_feedback_msg_count,
                R.string.bc_information_msg_count,
                R.string.bc_auth_house_count,
                R.string.bc_new_feedback_msg_count,
                R.string.bc_life);
    }
}

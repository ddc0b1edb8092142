/*
 * Lets the user post a score and a text for one order. onCreate reads the order id and type from
 * the intent and wires the submit button. submit checks the text, builds a parameter map and posts
 * it through commentApi. The screen toasts and calls finish only from the success callback, so on
 * any other outcome it stays open with the typed text kept.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.injection.ServiceModule2;

import java.util.HashMap;
import java.util.Map;

/**
 * Evaluates an order ("orderId"; "type" 1 shop or around order, 2 service order) with a score and
 * a text. The screen just closes after posting: callers read RESULT_OK as a payment result.
 */
public class EvaluateListActivity extends CommunityActivity {

    // set by EvaluateListActivityInjector
    OrderApi orderApi;
    CommentApi commentApi;
    MerchantApi merchantApi;

    private String orderId;
    private String type;
    private RatingBar ratingBar;
    private EditText contentEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setBarMode(BarMode.DEFAULT);
        setTitleRes(R.string.me_evaluate_title);
        // Both extras may be absent, and in that case the map below holds null for them.
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        ratingBar = (RatingBar) findViewById(R.id.rb_evaluate_score);
        contentEdit = (EditText) findViewById(R.id.et_evaluate_content);
        findViewById(R.id.btn_evaluate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed so that a text of only spaces counts as empty and is refused with a toast before
        // any request is made.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.me_evaluate_empty);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The xid comes from ServiceModule2's storage, not from an injected session.
        params.put("xid", ServiceModule2.getAppStorage(this).getXid());
        params.put("orderId", orderId);
        params.put("type", type);
        // The rating is truncated toward zero, so a half star is lost: 3.5 stars are sent as 3.
        params.put("score", (int) ratingBar.getRating());
        params.put("content", content);
        commentApi.evaluatePost(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        showToastRes(R.string.me_evaluate_success);
                        // Reached only on success, so a failed post leaves the entered score and
                        // text on screen for another try.
                        finish();
                    }
                }, new ThrowableAction(this));
    }
}

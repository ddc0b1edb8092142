/*
 * Shows the intent's content text with agree and refuse choices. On agree, it sends the xid and
 * unitId from stored prefs, together with the intent's applyUserId and roomCode, to the gateway on
 * an IO thread, then closes on the main thread once a reply is emitted. Any other click closes the
 * screen with no request.
 */
package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.cbase.ui.BaseActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.GatewayApi;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.PrefsManager;

import javax.inject.Inject;

import butterknife.ButterKnife;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A user asks to join the owner's house (push extras applyUserId, roomCode, content): the owner agrees or
 * refuses.
 */
public class FeebiApplyActivity extends BaseActivity {
    TextView tvFeebiApplyconten;
    TextView tvFeebiApplyagree;
    TextView tvFeebiApplyrefuse;

    @Inject
    GatewayApi gatewayApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click, since agree() reads gatewayApi; if the field is still null,
        // agree just closes the screen.
        App.getAppComponent().inject(this);
        setContentView(R.layout.activity_feebi_apply);
        ButterKnife.bind(this);
        // A missing content extra gives null, which the TextView shows as empty text.
        tvFeebiApplyconten.setText(getIntent().getStringExtra("content"));
    }

    /**
     * Only the agree button's id sends a request; every other clicked view, the refuse button
     * included, just finishes the activity.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_feebi_applyagree) {
            agree();
        } else {
            finish();
        }
    }

    private void agree() {
        if (gatewayApi == null) {
            finish();
            return;
        }
        // The owner's xid and unitId come from stored prefs, while the applicant and the room come
        // from the intent extras.
        PrefsManager prefs = ServiceModule2.getAppStorage(this);
        gatewayApi.agreeUserApply(prefs.getXid(), getIntent().getStringExtra("applyUserId"),
                getIntent().getStringExtra("roomCode"), prefs.getUnitId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text "null" instead of
                        // throwing; the screen stays open, so agree can be tapped again.
                        Toast.makeText(FeebiApplyActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object response) {
                        // Any emitted value counts as success; the response is not inspected
                        // before closing.
                        finish();
                    }
                });
    }
}

/*
 * Manual counterpart of SellerCodeActivity: the user types a code and submits it to validateCoupon
 * with the stored xid. A progress dialog stays open until the request completes or errors. The
 * first success shows a toast and opens the record web page, which is also reachable from the
 * action bar text item. "seller_change" swaps back to the scanner. The submitted flag, reset in
 * onStart, stops repeated success callbacks from opening the record page more than once per visit.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.config.ServiceConfig;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.RedPacketApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.WebviewEntity;
import com.torsano.jalrevio.session.PrefsManager;

import javax.inject.Inject;

public class SellerInputActivity extends CommunityActivity {
    @BindView(R.id.seller_et)
    EditText mSellerEt;

    @BindView(R.id.seller_change)
    TextView mSellerChange;

    @BindView(R.id.seller_yes)
    TextView mSellerYes;

    @BindView(R.id.seller_input_container)
    RelativeLayout mContainer;

    @Inject
    PrefsManager sellerAccount;
    @Inject
    RedPacketApi expressCodeApi;

    /**
     * Set on the first handled success and reset in onStart, so after returning from the record
     * page the user can submit again.
     */
    private boolean submitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setActionBarLineVisible(View.GONE);
        // Dark action bar with white title, back icon and menu text. menuText is coloured after
        // addTextAction, which comes first.
        actionBar.setBackgroundResource(R.color.font_black);
        titleView.setTextColor(getResources().getColor(R.color.font_white));
        App.getAppComponent().inject(this);
        backIcon.setImageResource(R.mipmap.ic_return_white);
        View.OnClickListener recordReq = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecordPage();
            }
        };
        addTextAction(R.string.seller_record, recordReq);
        menuText.setTextColor(getResources().getColor(R.color.font_white));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.seller_input;
    }

    @OnClick({R.id.seller_change, R.id.seller_yes})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seller_change:
                // Finishes this screen after starting the scanner, so the two screens swap rather
                // than stack.
                Intent it = new Intent(this, SellerCodeActivity.class);
                startActivity(it);
                finish();
                break;
            case R.id.seller_yes:
                submitSellerCode();
                break;
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        submitted = false;
    }

    /**
     * An empty field shows a hint toast and sends nothing. Otherwise the dialog opens first, and
     * both the completed and error paths close it.
     */
    private void submitSellerCode() {
        String code = mSellerEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToastRes2(R.string.seller_tips);
            return;
        }
        ProgressDlgHelper.openDialog(this);
        // The third argument here is 2, whereas the scan path in SellerCodeActivity passes 1.
        expressCodeApi.validateCoupon(
                sellerAccount.getXid(), code, 2).
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onCompletedCall(Object obj) {
                        BaseResponse<String> response = (BaseResponse<String>) obj;
                        handleCompleted(response);
                    }

                    @Override
                    public void onSuccessedCall(Object obj) {
                        BaseResponse<String> response = (BaseResponse<String>) obj;
                        handleSuccess(response);
                    }

                    @Override
                    public void onFailedCall(Object obj) {
                        BaseResponse<String> response = (BaseResponse<String>) obj;
                        handleFailure(response);
                    }

                    public void handleFailure(BaseResponse<String> response) {
                        super.onFailedCall(response);
                    }

                    public void handleCompleted(BaseResponse<String> response) {
                        super.onCompletedCall(response);
                        ProgressDlgHelper.closeDialog();
                    }

                    // The submitted check lets only one success per visit show the toast and open
                    // the record page.
                    public void handleSuccess(BaseResponse<String> response) {
                        if (!submitted) {
                            submitted = true;
                            showToast2(response.getDesc());
                            openRecordPage();
                        }
                    }
                }, new ThrowableAction(this){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        ProgressDlgHelper.closeDialog();
                    }
                });
    }

    /**
     * Builds the record list URL from ServiceConfig's ad activity base and the current xid, and
     * opens it in CommWebviewActivity with FLAG_ACTIVITY_NEW_TASK.
     */
    private void openRecordPage() {
        WebviewEntity entity = new WebviewEntity();
        entity.setTitle(getString(R.string.seller_record_title));
        String url = ServiceConfig.getAdActivityUrl() + "scanCodeList.html?xid=" + sellerAccount.getXid();
        entity.setUrl(url);
        Intent it = new Intent(this, CommWebviewActivity.class);
        it.putExtra("comm_key", entity);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }
}

/*
 * Shows the screen after a successful payment and sends the user onward from it. readIntent reads
 * the "isFound" flag and the "orderId" from the launching intent, and setUp then attaches click
 * handling to the two text views. The back key and the "buy again" view both open the main page on
 * its "living" tab and close this screen. The order view opens the order tabs at position 1 and
 * also closes this screen. A nested handler, which holds the activity weakly, can open a product
 * detail page for an entry in the static product list.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.models.SnapUpProductBean;

import java.util.ArrayList;
import java.util.List;

public class SurroundPaySuccessActivity extends CommunityActivity implements View.OnClickListener {
    @BindView(R.id.tx_panic_buy_order)
    TextView mBuyAgainImage;
    @BindView(R.id.tx_show_order)
    TextView mShowOrder;

    /**
     * Static, so every instance shares this one list; the handler picks an entry from it by the
     * "position" int in a message's data bundle.
     */
    private static List<SnapUpProductBean> snapUpProducts = new ArrayList<>();

    private boolean found;
    private String orderId = "";

    private SurroundPaySuccessHandler handler = new SurroundPaySuccessHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        readIntent();
        setUp();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_surroundpaysuccess_main;
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the launching intent has no "isFound" extra.
            found = intent.getBooleanExtra("isFound", false);
        }

        orderId = intent.getStringExtra("orderId");
    }

    public void setUp() {
        bindListeners();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode , KeyEvent event){
        // Returning true consumes the back key, so the default back handling never runs and back
        // always leads to the main page.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            returnToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void returnToMain(){
        MainActivity.startPage(this, "living");
        // Finishing after the main page starts keeps this screen off the back stack, so later back
        // presses do not return here.
        finish();
    }


    public void bindListeners(){
        mBuyAgainImage.setOnClickListener(this);
        mShowOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_panic_buy_order:
                returnToMain();
                break;
            case R.id.tx_show_order:
                Intent intent = new Intent(this , TabOrderActivity.class);
                // Passes tab position 1 to the order screen, which decides what that index shows.
                intent.putExtra("orderPos", 1);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void initViews() {
    }

    private static class SurroundPaySuccessHandler extends WeakHandler<SurroundPaySuccessActivity> {
        public SurroundPaySuccessHandler(SurroundPaySuccessActivity owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // The activity is taken from msg.obj, not from the weak reference, so a sender must
            // put it there.
            SurroundPaySuccessActivity activity = (SurroundPaySuccessActivity) msg.obj;
            int position = msg.getData().getInt("position");
            SnapUpProductBean snapUpProduct = snapUpProducts.get(position);
            Intent intent = null;
            switch (msg.what) {
                // Only message code 102 acts: it opens the product detail page with the chosen
                // entry's type id and product id.
                case 102: {
                    intent = new Intent(activity, ProductDetailActivity.class);
                    intent.putExtra("type", snapUpProduct.productTypeId);
                    intent.putExtra("productId", snapUpProduct.productId);
                    activity.startActivity(intent);
                    break;
                }
            }
        }
    }
}

/*
 * Shows a single order list in a full-screen activity, choosing which one from the launch intent.
 * onCreate reads "type" and "orderPos" from the intent, builds three tab entries (shop, around and
 * hiplay orders) and puts the chosen tab's fragment into the container. When orderPos is present,
 * it is passed to the shop fragment, and leaving by the back icon or the back key also opens the
 * main screen's "me" page. The bound views are filled in by the ViewBinding class before
 * onCreate's own code uses them.
 */
package com.torsano.jalrevio.component.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.component.hiplay.fragment.HiplayOrderRootFragment;
import com.torsano.jalrevio.component.life.model.TabItem;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.fragment.AroudOrderFragment;
import com.torsano.jalrevio.component.me.fragment.ShopOrderFragment;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;
import java.util.List;

public class TabOrderActivity extends CommunityActivity {
    @BindView(R.id.tab_order_back)
    ImageView mTabOrderBack;
    @BindView(R.id.tab_order_cart)
    ImageView mTabOrderCart;
    @BindView(R.id.tab_order_title)
    TextView mTabOrderTitle;
    @BindView(R.id.tab_order_container)
    FrameLayout mTabOrderContainer;
    @BindView(R.id.tab_order_backgound)
    FrameLayout mBackGround;
    @BindView(R.id.title_bar)
    RelativeLayout mBar;
    @BindView(R.id.activity_tab_order)
    LinearLayout mLinearLayout;

    /**
     * Ordered list of tabs; showTab uses the position in this list, so 0 is shop, 1 is around and
     * 2 is hiplay orders.
     */
    private List<TabItem> tabItems = new ArrayList<TabItem>();

    /**
     * Index of the tab to show, taken from the "type" extra; -1 when it is absent.
     */
    private int tabType;

    /**
     * -1 means no order position was passed; any other value changes the back behaviour and is
     * forwarded to the shop fragment.
     */
    int orderPos = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the content below a translucent status bar
        if (ScreenUtils.supportsTranslucentStatus()) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getResources());
            mLinearLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        Intent intent = getIntent();
        tabType = intent.getIntExtra("type", -1);
        // Read before initTabs, which copies it into the shop fragment's arguments.
        orderPos = intent.getIntExtra("orderPos", -1);
        // The list has to be filled before showTab indexes into it.
        initTabs();
        showTab(tabType);
    }

    @OnClick({R.id.tab_order_back, R.id.tab_order_cart, R.id.tab_order_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_order_back:
                // A passed order position means this screen was opened with a target order, so
                // going back opens the "me" page first instead of just closing.
                if (orderPos != -1) {
                    MainActivity.startPage(this, "me");
                    finish();
                    return;
                }
                finish();
                break;
            // Clicks on the cart and title views are bound to this method but have no action here.
            default:
                break;
        }
    }

    public void initTabs() {
        // Emptied first, so calling this again rebuilds the three entries and does not append
        // duplicates.
        tabItems.clear();

        Bundle extras = new Bundle();
        // The key is left out when no position was given, so the shop fragment gets an empty
        // arguments bundle.
        if (orderPos != -1) {
            extras.putInt("orderPos", orderPos);
        }

        // Only the shop fragment receives arguments; the other two are created with none.
        Fragment shopFragment = new ShopOrderFragment();
        shopFragment.setArguments(extras);
        tabItems.add(new TabItem(R.string.me_order_shop, shopFragment));
        tabItems.add(new TabItem(R.string.me_order_aound, new AroudOrderFragment()));
        tabItems.add(new TabItem(R.string.me_order_high, new HiplayOrderRootFragment()));
    }

    private void showTab(int idx) {
        // A missing "type" extra (-1) falls back to tab 0, the shop orders. Example: type 2 shows
        // the hiplay orders; type 3 or above makes get throw IndexOutOfBoundsException.
        if (idx < 0) {
            idx = 0;
        }
        TabItem tabInfo = tabItems.get(idx);
        Fragment fragment = tabInfo.getFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace puts this fragment in place of any fragment already in the container.
        ft.replace(R.id.tab_order_container, fragment);
        ft.commit();
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.LABEL_MY_ORDER;
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back icon; the default back handling below still runs after this
        // branch.
        if (orderPos != -1) {
            MainActivity.startPage(this, "me");
            finish();
        }
        super.onBackPressed();
    }
}

/*
 * Hosts a four-page ViewPager with a TabLayout, each page a MyHiplayActivityFragment built with
 * its own index and a second argument. onCreate reads boolean intent extras to choose the first
 * page shown, then registers two receivers that let broadcasts jump to the created or draft page
 * and call refreshData on it. The receivers are unregistered in onDestroy, and a launch flagged as
 * coming from a payment turns Back into a jump to MainActivity.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.hiplay.adapter.TabPagerAdapter;
import com.torsano.jalrevio.component.hiplay.fragment.MyHiplayActivityFragment;
import com.torsano.jalrevio.component.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MyHiplayActivity extends CommunityActivity {
    @BindView(R.id.tablayou)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Page indexes; they must match the order in which initTabTitles and initFragments add
     * entries, because the receivers use them to index the fragment list.
     */
    private final int appliedTab = 0;
    private final int viewedTab = 1;
    private final int createdTab = 2;
    private final int draftTab = 3;
    /**
     * Parallel lists filled in initViews and handed to the adapter; element i of each list
     * describes page i.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private ShowCreateedActivityReceiver createdReceiver;
    private ShowDraftActivityReceiver draftReceiver;
    //用于打开草稿箱
    private boolean showDraftOnStart = false;
    //用于打开我发布的
    private boolean showCreatedOnStart = false;
    //是否来自支付通知
    private boolean fromPayment = false;
    /**
     * Broadcast actions and intent extra keys other screens use to steer this one; only
     * actionCreate and actionDraft are listened for here.
     */
    public static String actionCreate = "action_create";
    public static String actionDraft = "action_draft";
    public static String actionSign = "action_sign";
    public static String extraDraftSuccess = "extra_activitylist_draft_success";
    //发布活动成功，跳转到我发布的界面
    public static String extraActivitySuccess = "extra_activitylist_activity_success";
    //支付通知
    public static String extraPaySuccess = "extra_pay_success";

    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        initActionBar();
        initViews();
        createdReceiver = new ShowCreateedActivityReceiver();
        // Registered after initViews so the pager and fragment list already exist when a broadcast
        // arrives; lets other screens switch this open screen to the created or draft tab.
        // From Android 14 a receiver registered without an export flag throws; both actions come
        // only from this app.
        registerAppReceiver(createdReceiver, new IntentFilter(actionCreate));
        draftReceiver = new ShowDraftActivityReceiver();
        registerAppReceiver(draftReceiver, new IntentFilter(actionDraft));
    }

    private void initActionBar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setTitle(getString(R.string.title_mine_activity));
    }

    private void initViews() {
        // Each extra defaults to false when the launching intent lacks it.
        showDraftOnStart = getIntent().getBooleanExtra(extraDraftSuccess, false);
        showCreatedOnStart = getIntent().getBooleanExtra(extraActivitySuccess, false);
        fromPayment = getIntent().getBooleanExtra(extraPaySuccess,false);
        // Titles and fragments must exist before the adapter is built, since it receives both
        // lists.
        initTabTitles();
        initFragments();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles, this);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so tabs and pages stay in
        // the same order.
        mTabLayout.setupWithViewPager(mViewPager);
        if (showDraftOnStart) {
            mViewPager.setCurrentItem(draftTab);
        }

        // Checked after the draft flag, so if both extras are true the created page (index 2)
        // replaces drafts (index 3).
        if (showCreatedOnStart) {
            mViewPager.setCurrentItem(createdTab);
        }
    }

    @Override
    public void onBackPressed() {
        // After a payment, Back opens MainActivity on its "me" page and closes this screen instead
        // of returning to the previous one.
        if (fromPayment){
            MainActivity.startPage(this,"me");
            finish();
            return;
        }
        super.onBackPressed();
    }

    private void initFragments() {
        // List order sets the page index 0 to 3; the first argument equals that index, and the
        // second differs per page and is passed through unchanged.
        fragments.add(MyHiplayActivityFragment.newInstance(0, -1));
        fragments.add(MyHiplayActivityFragment.newInstance(1, 1));
        fragments.add(MyHiplayActivityFragment.newInstance(2, 2));
        fragments.add(MyHiplayActivityFragment.newInstance(3, 0));
    }

    private void initTabTitles() {
        tabTitles.add(getString(R.string.label_mine_activity_applyed));
        tabTitles.add(getString(R.string.label_mine_activity_viewed));
        tabTitles.add(getString(R.string.label_mine_activity_created));
        tabTitles.add(getString(R.string.label_mine_activity_drafts));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_hiplay;
    }

    /**
     * Jumps to the created page without smooth scrolling, then asks its fragment to reload; the
     * cast holds because initFragments adds only MyHiplayActivityFragment instances.
     */
    public class ShowCreateedActivityReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            mViewPager.setCurrentItem(createdTab, false);
            ((MyHiplayActivityFragment)fragments.get(createdTab)).refreshData();
        }
    }

    /**
     * Same as the created receiver, but for the draft page at index 3.
     */
    public class ShowDraftActivityReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            mViewPager.setCurrentItem(draftTab, false);
            ((MyHiplayActivityFragment)fragments.get(draftTab)).refreshData();
        }
    }

    /**
     * Opens CreateHiplayActivity with no extras.
     */
    View.OnClickListener createClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MyHiplayActivity.this, CreateHiplayActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that follows an onCreate which stopped before the
        // receivers were created.
        if (createdReceiver != null) {
            unregisterReceiver(createdReceiver);
        }
        if (draftReceiver != null) {
            unregisterReceiver(draftReceiver);
        }
    }
}

/*
 * Shows the sign-up records of one event, split into four tabs by review state. onCreate injects
 * the API service, sets the title, reads the event id from the intent and requests the sign-up
 * counts. Only after a successful response with non-null data are the tab titles and fragments
 * built, given to a pager adapter and attached to the tab strip. Titles and fragments sit in two
 * parallel lists, so both must follow the same order: pending, passed, rejected, cancelled. Until
 * that response arrives, the pager has no adapter and the tab strip stays empty.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.hiplay.adapter.TabPagerAdapter;
import com.torsano.jalrevio.component.hiplay.fragment.SignedManageFragment;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.SignedManageModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动的报名管理界面，显示报名记录的状态
 */
public class SignupManageActivity extends CommunityActivity {
    @Inject
    ActivityApi apiService;
    @BindView(R.id.tablayou)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    //状态
    private final int auditStatus = 0;
    /**
     * These constants become each fragment's first argument, in tab order 0 to 3.
     */
    private final int passStatus = 1;
    private final int rejectStatus = 2;
    private final int cancelStatus = 3;
    /**
     * Parallel to tabFragments: index i in both lists describes the same tab.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    /**
     * Stays -1 when the intent has no "activityid" extra, and that value then goes unchanged to
     * both the request and the fragments.
     */
    private int activityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before loadSignedData, which uses apiService.
        App.getAppComponent().inject(this);
        setupToolbar();
        loadSignedData();

    }

    private void setupToolbar() {

        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setTitle(getString(R.string.title_registration_management));

    }

    private void loadSignedData() {
        Intent intent = getIntent();
        activityId = intent.getIntExtra("activityid", -1);
        String accessId = ServiceModule2.getAppStorage(this).getXid();
        // The request runs on the IO scheduler and delivers its result on the main thread, where
        // the views can be changed.
        apiService.getActivityJoinUsers(activityId, 0, 1, 1, accessId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<SignedManageModel>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<SignedManageModel> model) {
                        SignedManageModel signedManageModel = model.getData();
                        // With null data nothing is built, and the screen keeps an empty pager
                        // with no tabs.
                        if (signedManageModel != null) {
                            addTabTitles(signedManageModel.auditCount, signedManageModel.passCount, signedManageModel.unPassCount, signedManageModel.cancelCount);
                            createTabFragments();
                            // The adapter is created only after both lists are filled, so it sees
                            // all four tabs.
                            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles, SignupManageActivity.this);
                            mViewPager.setAdapter(pagerAdapter);
                            // setupWithViewPager takes each tab's label from the adapter's page
                            // titles, which are the strings built in addTabTitles.
                            mTabLayout.setupWithViewPager(mViewPager);
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<SignedManageModel> msg) {
                        // Failure handling is left to ResponseSubscriber, and no tabs are built.
                        super.onFailedCall(msg);
                    }
                }, new ThrowableAction(this));


    }

    /**
     * Appends instead of replacing, so every call adds four more fragments; the order must match
     * addTabTitles.
     */
    private void createTabFragments() {
        tabFragments.add(SignedManageFragment.newInstance(auditStatus, 0, activityId));
        tabFragments.add(SignedManageFragment.newInstance(passStatus, 1, activityId));
        tabFragments.add(SignedManageFragment.newInstance(rejectStatus, 2, activityId));
        tabFragments.add(SignedManageFragment.newInstance(cancelStatus, 5, activityId));

    }

    /**
     * Each title is a label, a newline, then the count, so a passCount of 12 gives a two-line tab
     * whose second line reads 12.
     */
    private void addTabTitles(int auditCount, int passCount, int rejectCount, int cancelCount) {
        tabTitles.add("待审核\n" + auditCount);
        tabTitles.add("通过\n" + passCount);
        tabTitles.add("拒绝\n" + rejectCount);
        tabTitles.add("取消\n" + cancelCount);

    }

}

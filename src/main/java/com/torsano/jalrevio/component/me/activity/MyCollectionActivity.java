/*
 * Two-tab screen for the user's collections: goods on page 0, nearby items on page 1, with an
 * action-bar toggle between edit and finish. The pager adapter hands out the two
 * MyCollectionsFragment instances. Tab clicks change the page, and page selection updates the tab
 * highlight and syncs the menu text with the shown fragment's edit state. The notEditing flag is
 * shared by the toolbar action, the page listener and CollectionHandler. The handler resets the
 * menu when message 1 arrives; each fragment receives the handler in instantiateItem.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.me.fragment.MyCollectionsFragment;

/**
 * 我的收藏
 */

public class MyCollectionActivity extends CommunityActivity {

    @BindView(R.id.typeGoods)
    TextView mTypeGoods;
    @BindView(R.id.lineGoods)
    View mLineGoods;
    @BindView(R.id.typeAround)
    TextView mTypeAround;
    @BindView(R.id.lineAround)
    View mLineAround;
    @BindView(R.id.collectPagers)
    ViewPager mCollectPagers;
    /**
     * Both fragments are created once with the activity; the pager adapter replaces them with the
     * instances it actually shows, including ones restored after recreation.
     */
    private MyCollectionsFragment goodsFragment = MyCollectionsFragment.newInstance(1);
    private MyCollectionsFragment aroundFragment = MyCollectionsFragment.newInstance(2);
    private CollectionPagerAdapter pagerAdapter;

    /**
     * True while the menu shows the edit label; flipped by the toolbar action, by page changes and
     * by message 1.
     */
    private boolean notEditing = true;
    /**
     * Passed to every fragment the pager instantiates.
     */
    private Handler handler = new CollectionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setupToolbar();
        setupPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    /**
     * 初始化actionBar，添加"编辑"服务响应
     */
    private void setupToolbar() {
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        addTextAction(R.string.me_collect_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the current fragment's edit mode and the menu label together, so
                // the label always names what the next tap will do.
                if (notEditing) {
                    setEditMode(true);  //进入编辑模式
                    notEditing = false;
                    setMenuText(R.string.home_btn_finish);
                } else {
                    setEditMode(false);
                    notEditing = true;
                    setMenuText(R.string.me_collect_edit);
                }
            }
        });
    }

    /**
     * 设置ViewPager的适配器和选项卡的联动：主要是手势滑动时候的实现
     */
    private void setupPager() {
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager());
        mCollectPagers.setAdapter(pagerAdapter);
        mCollectPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // do nothing
            }

            @Override
            public void onPageSelected(int i) {
                updateTabs(i);
                // 滑动切换ViewPager时，与ActionBar的菜单是否为"编辑"模式关联
                MyCollectionsFragment currentFragment =
                        (MyCollectionsFragment) (pagerAdapter.getItem(mCollectPagers.getCurrentItem()));
                // After a swipe, the label follows the newly shown fragment. A fragment already in
                // edit mode gets "finish" with notEditing false; otherwise the label is "edit"
                // with notEditing true.
                notEditing = currentFragment.isEditMode();
                if (notEditing) {
                    notEditing = false;
                    setMenuText(R.string.home_btn_finish);
                } else {
                    notEditing = true;
                    setMenuText(R.string.me_collect_edit);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // do nothing
            }
        });
    }

    /**
     * "编辑"按钮回调中：控制当前Fragment的当前编辑状态
     * @param editMode (boolean) true:编辑模式
     */
    public void setEditMode(boolean editMode) {
        // Acts only on the page currently shown; the other fragment keeps its own mode. getItem
        // returns the instance stored by instantiateItem, not a new one.
        MyCollectionsFragment currentFragment =
                (MyCollectionsFragment) (pagerAdapter.getItem(mCollectPagers.getCurrentItem()));
        currentFragment.setEditMode(editMode);
    }

    private class CollectionPagerAdapter extends FragmentStatePagerAdapter {

        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances rather than creating fragments, which lets the activity
            // use getItem to reach the live fragment.
            return (position == 0) ? goodsFragment : aroundFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyCollectionsFragment fragment =
                    (MyCollectionsFragment) super.instantiateItem(container, position);
            // Every instance the pager shows, new or restored, receives the handler and replaces
            // the stored field, so later getItem calls reach that instance.
            fragment.setCallbackHandler(handler);
            if (position == 0) {
                goodsFragment = fragment;
            } else {
                aroundFragment = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @OnClick({R.id.typeGoods, R.id.typeAround})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.typeGoods:
                mCollectPagers.setCurrentItem(0);
                break;
            case R.id.typeAround:
                mCollectPagers.setCurrentItem(1);
                break;
        }
    }

    /**
     * 滑动或点击事件使选项卡高亮显示
     */
    private void highlightTab(View selectedLine, TextView selectedType) {
        selectedLine.setVisibility(View.VISIBLE);
        selectedType.setTextColor(getResources().getColor(R.color.font_special));
    }

    /**
     * 滑动页面或点击后的UI变化——高亮选项卡
     */
    private void updateTabs(int position) {
        // Position 0 is the goods tab; any other position is the nearby tab.
        if (0 == position) {
            dimTab(mLineAround, mTypeAround);
            highlightTab(mLineGoods, mTypeGoods);
        } else {
            dimTab(mLineGoods, mTypeGoods);
            highlightTab(mLineAround, mTypeAround);
        }
    }

    private void dimTab(View unSelectedLine, TextView unSelectedType) {
        unSelectedLine.setVisibility(View.GONE);
        unSelectedType.setTextColor(getResources().getColor(R.color.font_primary));
    }

    private static class CollectionHandler extends WeakHandler<MyCollectionActivity> {
        public CollectionHandler(MyCollectionActivity ref) {
            super(ref);
        }

        @Override
        public void onHandleMessage(Message msg) {
            // Message codes other than 1 are ignored.
            switch (msg.what) {
                case 1: // 恢复"编辑"菜单
                    getTarget().notEditing = true;
                    getTarget().setMenuText(R.string.me_collect_edit);
                    break;
            }
        }
    }

}

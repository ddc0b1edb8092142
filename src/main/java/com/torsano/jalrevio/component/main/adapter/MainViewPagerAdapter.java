/*
 * Drives the main bottom bar: each MainModule supplies a pager fragment, a tab with title, icon
 * and badge, and page-view statistics. bindTabView is where selection is handled: the selected tab
 * closes the timing of the previously selected module, starts timing for its own, and swaps to its
 * selected icon, while the other tabs load their normal icon. The badge is fed from the module's
 * message-count receiver, which is given a callback tied to that tab's badge view.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.BadgeCountCallback;
import com.torsano.jalrevio.common.tools.MessageObserver;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.DefaultBadgeView;
import com.torsano.jalrevio.models.MainModule;
import com.torsano.statistics.collect.StatisticCollector;
import com.viewpagerindicator.CustomTabProvider;

import java.util.List;

/**
 * Main 底部Tabs
 */

public class MainViewPagerAdapter extends FragmentStatePagerAdapter implements CustomTabProvider {

    private Context context;
    List<MainModule> modules = null;
    /**
     * Module whose page is currently being timed; null until the first selected tab is bound.
     */
    private MainModule selectedModule = null;
    /**
     * Start time, from StatisticCollector.nowSeconds, of the selected module's page view; it is
     * reported and replaced whenever another selected bind happens.
     */
    private long pageStartTime;

    public MainViewPagerAdapter(Context context, FragmentManager fm, List<MainModule> modules) {
        super(fm);
        this.modules = modules;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return modules.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return modules.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return modules ==  null ? 0 : modules.size();
    }

    @Override
    public View createTabView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_bottom_bar,parent,false);
        ViewHolder holder = new ViewHolder(view);
        // The badge is attached to the icon view and created once per tab view, so rebinding
        // reuses it.
        holder.badgeView = new DefaultBadgeView(context, holder.mIvIcon, DefaultBadgeView.TYPE_ONLY_POINT);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindTabView(View view, int position, boolean isSelected) {
        ViewHolder holder = (ViewHolder) view.getTag();
        MainModule module = modules.get(position);
        holder.mTvTitle.setText(module.getTitle());
        holder.mIvIcon.setImageResource(module.getDrawableRes());
        holder.badgeView.setSelected(isSelected);
        view.setSelected(isSelected);
        holder.mTvTitle.setSelected(isSelected);
        if(!isSelected){
            loadIcon(holder.mIvIcon,module.getDrawableRes(), module.getDrawableUrl());
        }else {
            // The previous module's page view is logged before selectedModule and pageStartTime
            // are overwritten; done afterwards, it would log the new module with its fresh start
            // time. Binding the same selected tab twice logs it and restarts its timer.
            if(selectedModule != null) {
                reportPage(selectedModule.getPageFlag().getFlag());
            }
            selectedModule = module;
            pageStartTime = StatisticCollector.nowSeconds();
            recordFlag(module.getPageFlag());
            loadIcon(holder.mIvIcon,module.getDrawableResSelected(), module.getDrawableUrlSelected());
        }
        MessageObserver.MsgCountReceiver receiver = module.getMsgCountReceiver();
        // Modules without a receiver never show a badge; otherwise the initial count is read for
        // the module's action and later updates arrive through the callback.
        if(null == receiver ){
            holder.badgeView.hide();
        }else {
            int count = receiver.getInitValue(context,module.getAction());
            holder.badgeView.setCount(count);
            receiver.setCallback(module.getAction(),new BadgeCountCallback(holder.badgeView));
        }

    }

    private void loadIcon(ImageView img, int res, String url) {
        // A non-empty URL is loaded through ImageLoader, passing res along when it is positive;
        // with no URL a positive res is set directly and anything else shows the transparent
        // background color.
        if(!TextUtils.isEmpty(url)){
            if(res>0){
                ImageLoader.loadImageResource(context,img,url,res);
            }else {
                ImageLoader.loadImageNoPlaceholder(context,img,url);
            }
        }else {
            if(res>0) img.setImageResource(res);
            else img.setImageResource(R.color.background_transparent);
        }


    }

    private void reportPage(String pageFlag){
        StatisticCollector collector = StatisticCollector.getInstance();
        collector.logPageView(pageFlag,
                null == collector.getCurrentRoot() ? "" : collector.getCurrentRoot().getFlag(),
                pageStartTime);
    }

    public void recordFlag(Flag flag){
        StatisticCollector collector = StatisticCollector.getInstance();
        collector.setBaseNode(flag);
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        DefaultBadgeView badgeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

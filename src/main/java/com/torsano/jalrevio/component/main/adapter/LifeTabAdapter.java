/*
 * Builds the tab strip views for a list of MainModule without any pager pages, always reporting at
 * least four tabs so short lists still fill four slots. Tab views reuse the item_life_page layout
 * and LifePagerAdapter's holder, which createTabView stores as the view tag and bindTabView reads
 * back. Selection changes the look only of tabs that have a module.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.MainModule;
import com.viewpagerindicator.CustomTabProvider;

import java.util.List;

/**
 * 依据MainModule 加载Tabs，至少4个
 */

public class LifeTabAdapter implements CustomTabProvider {

    private Context context;

    private List<MainModule> modules;

    public LifeTabAdapter(Context context, List<MainModule> modules) {
        this.context = context;
        this.modules = modules;
    }

    @Override
    public int getCount() {
        // With 2 modules the count is 4, so positions 2 and 3 are empty placeholders; with 6
        // modules it is 6.
        return modules.size()>4 ? modules.size() : 4;
    }

    @Override
    public View createTabView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_life_page,parent,false);
        view.setTag(new LifePagerAdapter.ViewHolder(view));
        return view;
    }

    @Override
    public void bindTabView(View view, int position, boolean isSelected) {
        MainModule module = null;
        if(position < modules.size()) module = modules.get(position);
        LifePagerAdapter.ViewHolder holder = (LifePagerAdapter.ViewHolder) view.getTag();
        // Everything is hidden first because a tab view can be bound again; only a position that
        // has a module turns its title and icon back on.
        holder.mTvTitle.setVisibility(View.GONE);
        holder.mIvIcon.setVisibility(View.GONE);
        holder.mBottom.setVisibility(View.INVISIBLE);
        if(module != null){
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mIvIcon.setVisibility(View.VISIBLE);
            holder.mTvTitle.setText(module.getTitle());
            // A null or empty drawable URL falls back to the module's local resource; otherwise
            // the icon is loaded from the URL through ImageLoader.loadImageNoPlaceholder.
            if(TextUtils.isEmpty(module.getDrawableUrl())){
                holder.mIvIcon.setImageResource(module.getDrawableRes());
            }else {
                ImageLoader.loadImageNoPlaceholder(context, holder.mIvIcon, module.getDrawableUrl());
            }
            view.setSelected(isSelected);
            holder.mTvTitle.setSelected(isSelected);
            if(isSelected) holder.mBottom.setVisibility(View.VISIBLE);
            else  holder.mBottom.setVisibility(View.INVISIBLE);
        }
    }

    static class ViewHolder {
        @BindView(R.id.iv_life_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_life_title)
        TextView mTvTitle;

        @BindView(R.id.tv_bottom)
        ImageView mBottom;

    }
}

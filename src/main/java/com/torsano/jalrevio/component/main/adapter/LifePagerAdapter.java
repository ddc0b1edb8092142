/*
 * Supplies both the pages of a fragment pager and the custom tab views above it from one list of
 * MainModule, each module giving a fragment, a title and an icon. createTabView inflates a tab and
 * stores its holder as the view tag, and bindTabView must only receive views made there because it
 * reads that tag back. getCount reports zero pages when the list is null.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.MainModule;
import com.viewpagerindicator.CustomTabProvider;

import java.util.List;

/**
 * 生活 Tabs
 */

public class LifePagerAdapter extends FragmentStatePagerAdapter implements CustomTabProvider {

    private Context context;
    private List<MainModule> modules = null;

    public LifePagerAdapter(Context context, FragmentManager fm, List<MainModule> modules) {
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
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every page as removed on
        // notifyDataSetChanged, so all fragments are rebuilt from the current module list.
        return POSITION_NONE;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no fragment state is saved along with the pager.
        return null;
    }


    @Override
    public View createTabView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_life_page,parent,false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindTabView(View view, int position, boolean isSelected) {
        ViewHolder holder = (ViewHolder) view.getTag();
        MainModule module = modules.get(position);
        holder.mTvTitle.setText(module.getTitle());
        holder.mIvIcon.setImageResource(module.getDrawableRes());
        // The selected state goes to the whole tab and to the title, and the bottom indicator
        // shows only on the selected tab; on the others it is hidden but still takes its space.
        view.setSelected(isSelected);
        holder.mTvTitle.setSelected(isSelected);
        if(isSelected) holder.mBottom.setVisibility(View.VISIBLE);
        else  holder.mBottom.setVisibility(View.INVISIBLE);
    }

    static class ViewHolder {
        @BindView(R.id.iv_life_icon)
        ImageView mIvIcon;

        @BindView(R.id.tv_life_title)
        TextView mTvTitle;

        @BindView(R.id.tv_bottom)
        ImageView mBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

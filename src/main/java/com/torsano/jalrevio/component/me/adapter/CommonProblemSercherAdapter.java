/*
 * Lists common-problem entries as search results and colours the first occurrence of the current
 * keyword inside each requestName. Rows are recycled through a holder kept in the view tag. Each
 * row is forced to a 45 dp height, given the background resource, and shows a divider everywhere
 * except after the last row. setKeyword changes the keyword that later getView calls read.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CommonProblemChildrenModel;

import java.util.List;

public class CommonProblemSercherAdapter extends BaseAdapter {

    private Context context;
    private List<CommonProblemChildrenModel> models;
    /**
     * Row height in pixels, converted once in the constructor from 45 dp.
     */
    int itemHeight = 0;
    /**
     * These hold colour resource ids, which are applied with setBackgroundResource, not as colour
     * values.
     */
    int backgroundColor = R.color.white;
    int dividerColor = R.color.search_friend;

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public CommonProblemSercherAdapter(Context context, List<CommonProblemChildrenModel> models) {
        this.context = context;
        this.models = models;
        itemHeight = ScreenUtils.dip2px(context, 45);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    public CommonProblemChildrenModel getModel(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_common_expand_child, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonProblemChildrenModel model = getModel(position);
        if (model != null) {
            // Example: requestName "how to reset" with keyword "reset" gives indexStart 7 and
            // indexEnd 12, so only "reset" is coloured. A later repeat of the keyword stays plain.
            if(model.requestName.contains(keyword)){
                int indexStart = model.requestName.indexOf(keyword);

                SpannableString span = new SpannableString(model.requestName);
                int indexEnd = keyword.length()+indexStart;
                // Caps the end at the text length so setSpan never receives an end past the
                // string.
                if(indexEnd>model.requestName.length()){
                    indexEnd = model.requestName.length();
                }
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#20bf7a")), indexStart, indexEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvCommonProblenItemchild.setText(span);
            }else{
                holder.tvCommonProblenItemchild.setText(model.requestName);
            }
        }
        // The cast requires mrlCommon's params to be AbsListView.LayoutParams, otherwise it throws
        // ClassCastException. The height is then changed on that params object in place.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams)holder.mrlCommon.getLayoutParams();
        holder.mrlCommon.setBackgroundResource(backgroundColor);
        params.height = itemHeight;
        // Divider visibility and colour are set on every call because the row may be recycled from
        // another position.
        if (models.size() == position + 1) {
            holder.vDivder.setVisibility(View.GONE);
        } else {
            holder.vDivder.setVisibility(View.VISIBLE);
        }
        holder.vDivder.setBackgroundResource(dividerColor);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_common_problen_itemchild)
        TextView tvCommonProblenItemchild;
        @BindView(R.id.rl_common)
        RelativeLayout mrlCommon;
        @BindView(R.id.vDivder)
        View vDivder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Starts non-null so contains works before setKeyword is called. Passing null to setKeyword
     * makes getView throw NullPointerException for any non-null model.
     */
    private String keyword="";
    public void setKeyword(String seachkeyss){
      this.keyword = seachkeyss;
    }
}

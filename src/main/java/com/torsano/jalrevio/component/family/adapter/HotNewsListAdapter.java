/*
 * Shows a list of headline beans as rows in an AdapterView, each with the first headline image,
 * the main title, the source name and the audit time. Rows are reused through a ViewHolder kept in
 * each view's tag. Every call therefore writes every view, and views with no data are blanked so a
 * recycled row never keeps an earlier headline's content.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.HeadLineListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 热搜新闻列表
 */

public class HotNewsListAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as passed, not copied, so its size and order decide the row count
     * and content.
     */
    private List<HeadLineListBean> headlines;
    private Context context;

    public HotNewsListAdapter(Context context, List<HeadLineListBean> headlines) {
        this.context=context;
        this.headlines=headlines;
    }
    @Override
    public int getCount() {
        return headlines.size();
    }

    @Override
    public Object getItem(int i) {
        return headlines.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids follow list order rather than identifying a
        // headline.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HeadLineListBean headLine=headlines.get(position);

        ViewHolder holder;

        // A null view means there is no row to recycle. The new row's holder is stored as its tag
        // so later calls skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hot_news, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An image is loaded only when the list is non-null, non-empty and its first entry is
        // non-blank. Otherwise the drawable is cleared so a reused row drops the earlier picture.
        if (headLine.getHeadlineImages()!=null && !headLine.getHeadlineImages().isEmpty() && !TextUtils.isEmpty(headLine.getHeadlineImages().get(0))){
            ImageLoader.loadImageDefault(context,holder.mImage,headLine.getHeadlineImages().get(0));
        } else {
            holder.mImage.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(headLine.getSourceName())){
            holder.mSource.setText(headLine.getSourceName());
        } else {
            // Set to empty rather than skipped, because the row may be recycled and still show
            // another headline's source.
            holder.mSource.setText("");
        }
        holder.mTime.setText(formatTime(headLine.getAuditTime()));
        holder.mTitle.setText(headLine.getMainTitle());

        return view;
    }
    /**
     * Turns epoch milliseconds into year-month-day hours:minutes text, or an empty string on
     * failure. For null, headTime+"" is the text "null", so the emptiness check passes. Unboxing
     * in new Date then throws a NullPointerException, which the catch turns into an empty result.
     */
    private String formatTime(Long headTime){
        String formatTime="";
        if (!TextUtils.isEmpty(headTime+"")){
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                formatTime=df.format(new Date(headTime));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return formatTime;
    }
    static class ViewHolder {
        @BindView(R.id.iv_item_hotNews)
        ImageView mImage;
        @BindView(R.id.tv_title_item_hotNews)
        TextView mTitle;
        @BindView(R.id.tv_time_item_hotNews)
        TextView mTime;
        @BindView(R.id.tv_source_item_hotNews)
        TextView mSource;

        /**
         * Fills the four annotated fields from the row view and fails if any id is missing or has
         * the wrong type.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

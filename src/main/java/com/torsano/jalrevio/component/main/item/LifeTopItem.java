/*
 * Shows a single search header row whose container is filled with tappable labels laid out left to
 * right and wrapped onto at most two lines. getItemCount gives one row for any non-null list, even
 * an empty one, and none for null. Taps on the search hint or search button are posted as message
 * 680 to the Handler passed in at construction; taps on a label call that label's own onClick.
 */
package com.torsano.jalrevio.component.main.item;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

import java.util.List;

public class LifeTopItem extends BaseItemBinder<List<LifeTopItem.SearchLabel>, LifeTopItem.ViewHolder> {

    //标签最高显示2行
    private final int maxRows = 2;
    /**
     * Receives the search-tap message. It must be non-null, because the listener set in
     * onBindViewHolder posts to it.
     */
    private final Handler handler;

    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup, i);
    }

    public LifeTopItem(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected int getItemCount(List<SearchLabel> seachLabels) {
        return seachLabels == null ? 0 : 1;
    }

    public ViewHolder createViewHolder(ViewGroup viewGroup, final int i) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_life_top, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, List<LifeTopItem.SearchLabel> seachLabels, int i) {
        addSearchLabels(holder.mRlSearchLabelContainer, seachLabels);
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code 680 is sent, with no arguments, so the receiving handler decides
                // what a search tap does.
                handler.obtainMessage(680).sendToTarget();
            }
        };
        holder.mTvSearchBtn.setOnClickListener(listener);
        holder.mTvSearchHint.setOnClickListener(listener);
    }

    /**
     * Rebuilds the label views on every bind. Emptying the container first keeps recycled rows
     * from accumulating labels from earlier binds.
     */
    private void addSearchLabels(RelativeLayout labelContainerView, List<SearchLabel> labels) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        //先清空
        labelContainerView.removeAllViews();

        float density = getContext().getResources().getDisplayMetrics().density;
        //标签之间的间隔
        int spaceX = (int) (25 * density);
        // Gaps are given in dp and converted by density; at density 3, spaceX is 75px and spaceY
        // is 15px.
        int spaceY = (int) (5 * density);
        // At density 3 on a 1080px screen, labels may fill 1080 - 90 = 990px per line.
        int maxWidth = ScreenUtils.getScreenWidth(context) - (int) (30 * density);//减去左右共30dp间隔
        int currentWidth = 0;//当前行占用宽度
        int currentTop = 0;//当前行离父容器Y轴顶部的距离
        int row = 1;
        for (int i = 0; i < labels.size(); i++) {
            final SearchLabel label = labels.get(i);
            String str = label.getText();
            // Labels with null text are skipped and take no space.
            if (str == null) {
                continue;
            }
            TextView labelView = (TextView) inflater.inflate(R.layout.item_shop_search_label, labelContainerView, false);
            labelView.setText(str);
            //测量文本的宽高
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // An UNSPECIFIED spec lets the label take its natural size, so its width and height
            // are known before it is placed.
            labelView.measure(measureSpec, measureSpec);
            int width = labelView.getMeasuredWidth();
            int height = labelView.getMeasuredHeight();
            //判断是否需要换行
            if (currentWidth + width >= maxWidth && currentWidth != 0) {
                // A label wraps when it would reach or exceed maxWidth, but not when the line is
                // empty, so a single over-wide label still sits on its own line. With 990px
                // available, 900px used and a 120px label, 1020 >= 990 and the label wraps. The
                // drop uses this label's height, not the previous line's.
                row++;
                currentWidth = 0;
                currentTop += height + spaceY;
            }
            //最高显示两行,多余的舍去
            if (row > maxRows) {
                // The loop stops on a wrap to a third line, so that label and every later one are
                // dropped, even shorter ones that might fit.
                break;
            }
            // Positions are absolute margins inside the RelativeLayout. The cast works because the
            // label was inflated against the container, which gives it RelativeLayout params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
            layoutParams.topMargin = currentTop;
            layoutParams.leftMargin = currentWidth;
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    label.onClick();
                }
            });
            labelContainerView.addView(labelView);
            //记录当前行占用宽度
            currentWidth += width + spaceX;
        }
    }

    public static class ViewHolder extends TaggedViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.v_divider)
        View mVDivider;
        @BindView(R.id.tv_subscribe)
        TextView mTvSubscribe;
        @BindView(R.id.tv_search_hint)
        TextView mTvSearchHint;
        @BindView(R.id.tv_search_btn)
        TextView mTvSearchBtn;
        @BindView(R.id.rl_search_label_container)
        RelativeLayout mRlSearchLabelContainer;
    }

    /**
     * Supplies a label's text and its tap action; a null getText() leaves the label out.
     */
    public interface SearchLabel {
        String getText();

        void onClick();
    }

}

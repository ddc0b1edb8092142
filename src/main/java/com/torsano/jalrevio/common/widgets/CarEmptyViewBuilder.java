/*
 * Describes the empty-state page for MultiStateView. It names the layout to inflate and, in
 * initView, fills in the icon, the hint text and an optional action text and click listener from
 * the values given to the constructors.
 */
package com.torsano.jalrevio.common.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.R;

public class CarEmptyViewBuilder extends MultiStateView.StateViewBuilder {

    /**
     * The icon, hint and button text are resource ids. initView unboxes them, so the icon and hint
     * must not be null.
     */
    private Integer mIcon;//图标
    private Integer mHintStr;//hint词
    private View.OnClickListener mNoDataListener;//按钮事件
    private Integer eventStr;//按钮文字

    public CarEmptyViewBuilder(Integer hintStr,Integer icon){
       this.mHintStr = hintStr;
        this.mIcon = icon;
    }

    /**
     * Returns this for chaining. The hint is read only when initView runs.
     */
    public CarEmptyViewBuilder setHintStr(Integer hintStr){
        this.mHintStr = hintStr;
        return this;
    }
    public CarEmptyViewBuilder(Integer hintStr, Integer icon, Integer eventStr, View.OnClickListener noDataListener) {
        this.mNoDataListener = noDataListener;
        this.mIcon = icon;
        this.mHintStr = hintStr;
        this.eventStr = eventStr;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_car_empty_data;
    }

    @Override
    public void initView(View view) {
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_car_empty_icon);
        TextView tvEmptyHint = (TextView) view.findViewById(R.id.tv_car_empty_hint);
        TextView tvEmptyEvent = (TextView) view.findViewById(R.id.tv_car_empty_event);
        ivIcon.setImageResource(mIcon);
        tvEmptyHint.setText(mHintStr);
        if (eventStr != null) {
            tvEmptyEvent.setText(eventStr);
        }
        // The action is made visible only when both a text and a listener were given. A text
        // without a listener is set, but its visibility stays as the layout defines it.
        if (eventStr != null && mNoDataListener != null) {
            tvEmptyEvent.setVisibility(View.VISIBLE);
            tvEmptyEvent.setText(eventStr);
            tvEmptyEvent.setOnClickListener(mNoDataListener);
        }
    }
}

/*
 * Supplies the empty-state content for a MultiStateView: it holds an icon resource, a hint and an
 * optional action, then fills the view_empty_data layout when initView runs. The hint setters work
 * before or after initView; once the views exist, a new hint is shown at once.
 */
package com.torsano.jalrevio.component.family.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.R;

public class EmptyView extends MultiStateView.StateViewBuilder {

    private Integer iconRes;
    private String hint;

    private String actionText;
    private View.OnClickListener actionListener;

    /**
     * These stay null until initView runs, so calling a hint setter before then only stores the
     * value.
     */
    private ImageView iconView;
    private TextView hintView;
    private Button actionButton;

    public EmptyView(Context context, Integer hintRes, Integer iconRes) {
        this.hint = context.getString(hintRes);
        this.iconRes = iconRes;
    }

    public EmptyView setHintRes(Context context, Integer hintRes) {
        this.hint = context.getString(hintRes);
        if (hintView != null) {
            hintView.setText(hint);
        }
        return this;
    }

    public EmptyView setHint(String hint) {
        this.hint = hint;
        if (hintView != null) {
            hintView.setText(this.hint);
        }
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_empty_data;
    }

    @Override
    public void initView(View v) {
        iconView = (ImageView) v.findViewById(R.id.iv_empty_icon);
        hintView = (TextView) v.findViewById(R.id.tv_empty_hint);
        actionButton = (Button) v.findViewById(R.id.btn_empty_action);
        // iconRes is unboxed here, so the constructor must have received a non-null resource.
        iconView.setImageResource(iconRes);
        hintView.setText(hint);
        // The button is shown only when both label and listener are set; otherwise its visibility
        // is whatever the layout declares.
        if (actionText != null && actionListener != null) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(actionText);
            actionButton.setOnClickListener(actionListener);
        }
    }
}

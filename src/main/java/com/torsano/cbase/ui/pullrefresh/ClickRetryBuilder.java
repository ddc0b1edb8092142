package com.torsano.cbase.ui.pullrefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.cbase.R;
import com.torsano.cwidget.widget.MultiStateView;

/**
 * A state view with an icon and a hint (empty or failed list); with a listener, a tap on it
 * retries.
 */
public class ClickRetryBuilder extends MultiStateView.StateViewBuilder {

    private final int hintRes;
    private final int iconRes;
    private View.OnClickListener retryListener;
    private int marginRes = 0;

    public ClickRetryBuilder(int hintRes, int iconRes) {
        this.hintRes = hintRes;
        this.iconRes = iconRes;
    }

    /**
     * The "loading failed, tap to retry" state.
     */
    public static ClickRetryBuilder create(View.OnClickListener retryListener) {
        ClickRetryBuilder builder = new ClickRetryBuilder(R.string.state_load_failed_retry, R.mipmap.flag_load_failed);
        builder.retryListener = retryListener;
        return builder;
    }

    /**
     * Top margin of the content, as a dimension resource.
     */
    public ClickRetryBuilder setMargin(int dimenRes) {
        this.marginRes = dimenRes;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_state_click_retry;
    }

    @Override
    public void initView(View view) {
        ImageView icon = (ImageView) view.findViewById(R.id.iv_state_icon);
        TextView hint = (TextView) view.findViewById(R.id.tv_state_hint);
        icon.setImageResource(iconRes);
        hint.setText(hintRes);
        if (marginRes != 0 && icon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).topMargin =
                    view.getResources().getDimensionPixelSize(marginRes);
        }
        if (retryListener != null) {
            view.setOnClickListener(retryListener);
        }
    }
}

/*
 * Shows a fixed layout with an icon and a message, both chosen by resource ids passed in the
 * fragment's arguments; it has no listeners and nothing to refresh.
 */
package com.torsano.jalrevio.component.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseLayoutFragment;

public class NoPermissionFragment extends BaseLayoutFragment {

    @BindView(R.id.iv_flag)
    ImageView mIvFlag;
    @BindView(R.id.tv_show_content)
    TextView mTvShowContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_permission;
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void bindData() {
        // Expects an arguments bundle that carries the "flag" drawable id and the "content" string
        // id; Bundle.getInt yields 0 for a key that is absent.
        final Bundle args = getArguments();
        final int flagIcon = args.getInt("flag");
        final int textId = args.getInt("content");
        mIvFlag.setImageResource(flagIcon);
        mTvShowContent.setText(textId);
        // The icon gets a top offset taken from R.dimen.space50.
        mIvFlag.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.space50), 0, 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before applyTextStyle styles the message text.
        initViews();
        applyTextStyle(mTvShowContent);
    }

    @Override
    public void refreshData() {
    }
}

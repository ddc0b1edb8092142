/*
 * Binds the six view fields of TabListFragment from a root view and clears them again in unbind.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.R;

public class TabListFragment_ViewBinding implements Unbinder {
    private TabListFragment target;

    /**
     * Each lookup is required, so the layout must contain every id with a matching view type, or
     * binding fails at once.
     */
    @UiThread
    public TabListFragment_ViewBinding(TabListFragment target, View source) {
        this.target = target;

        target.mPrTablist = Utils.findRequiredViewAsType(source, R.id.pr_tablist, "field 'mPrTablist'", PullRefreshListView.class);
        target.mTvCommentCountReply = Utils.findRequiredViewAsType(source, R.id.tv_commentCount_reply, "field 'mTvCommentCountReply'", TextView.class);
        target.mTvPraiseCountReply = Utils.findRequiredViewAsType(source, R.id.tv_praiseCount_reply, "field 'mTvPraiseCountReply'", TextView.class);
        target.mLlPraiseLayoutReply = Utils.findRequiredViewAsType(source, R.id.ll_praiseLayout_reply, "field 'mLlPraiseLayoutReply'", LinearLayout.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mRlBottomLayoutTabList = Utils.findRequiredViewAsType(source, R.id.rl_bottomLayout_tabList, "field 'mRlBottomLayoutTabList'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabListFragment target = this.target;
        // The target is cleared before the fields, so a repeated unbind fails here without
        // touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the getters in TabListFragment return null until the view is bound again.
        target.mPrTablist = null;
        target.mTvCommentCountReply = null;
        target.mTvPraiseCountReply = null;
        target.mLlPraiseLayoutReply = null;
        target.mEtContent = null;
        target.mRlBottomLayoutTabList = null;
    }
}

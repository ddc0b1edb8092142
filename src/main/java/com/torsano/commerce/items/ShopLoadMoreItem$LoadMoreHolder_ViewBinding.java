/*
 * Fills a LoadMoreHolder's progress bar and hint text fields from views in its row and empties
 * them again on unbind. The constructor records the holder as target first; unbind copies it to a
 * local, checks it, nulls both fields and finally target.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class ShopLoadMoreItem$LoadMoreHolder_ViewBinding implements Unbinder {
    private ShopLoadMoreItem.LoadMoreHolder target;

    @UiThread
    public ShopLoadMoreItem$LoadMoreHolder_ViewBinding(ShopLoadMoreItem.LoadMoreHolder target, View source) {
        this.target = target;

        target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
        target.mTvHintMsg = Utils.findRequiredViewAsType(source, R.id.tv_hint_msg, "field 'mTvHintMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopLoadMoreItem.LoadMoreHolder target = this.target;
        // Hit when unbind runs a second time on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPbLoading = null;
        target.mTvHintMsg = null;

        this.target = null;
    }
}

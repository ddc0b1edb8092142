/*
 * Dialog showing a vertical RecyclerView list with dividers and a spinning loading image. The
 * adapter can be set before or after the content view is built: setAdapter stores it and attaches
 * it at once if the list exists, and onContentCreated attaches a stored one. setLoading(true) must
 * come before show(), since show() starts the animation only when the flag is set. Dismissal stops
 * the animation.
 */
package com.torsano.visitor.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.R;
import com.torsano.visitor.base.BaseDialog;
import com.torsano.hostselect.decoration.DividerItemDecoration2;

import java.util.concurrent.atomic.AtomicBoolean;

public class ListDialog extends BaseDialog {
    RecyclerView recyclerView;

    AtomicBoolean refreshing = new AtomicBoolean(false);

    ImageView loadingView;

    boolean loading;

    /**
     * Milliseconds of the last adapter notification; because it starts at 0, the first
     * refreshThrottled call always notifies.
     */
    long lastRefreshTime;

    Animation loadingAnimation;

    RecyclerView.Adapter adapter;

    public ListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_content_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }


    @Override
    public void show() {
        super.show();
        startLoadingAnimation();
    }


    @Override
    protected void onContentCreated(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_ryc_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration2 decoration = new DividerItemDecoration2(getContext(),
                1,
                getContext().getResources().getDimensionPixelSize(R.dimen.space1),
                getContext().getResources().getColor(R.color.divider_linght));
        recyclerView.addItemDecoration(decoration);
        //计算recyclerView高度，计算公式按实际情况填写
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // The list height is fixed at 36% of the screen height, truncated to an int: a 1920-pixel
        // screen gives 691.
        lp.height = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.36);
        recyclerView.setLayoutParams(lp);
        loadingView = (ImageView) findViewById(R.id.dialog_iv_loading);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Covers an adapter set before the content was created; setAdapter handles the later case.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void loadData() {
        if (adapter != null) {

        }
    }

    // notifies the adapter at most once per second
    public void refreshThrottled() {
        if (adapter != null) {
            loadData();
            long now = System.currentTimeMillis();
            // Calls under 1000 ms after the last notification are dropped with no later catch-up:
            // after notifying at 0 ms, a call at 400 ms is skipped, so its changes appear only on
            // a call at 1000 ms or later.
            if (now - lastRefreshTime >= 1000) {
                lastRefreshTime = System.currentTimeMillis();
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void startLoadingAnimation() {
        // Any running animation is cleared before a freshly loaded one is started.
        if (loading) {
            stopLoadingAnimation();
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
            loadingView.startAnimation(loadingAnimation);
        }
    }

    private void stopLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingView.clearAnimation();
        }
    }

    @Override
    protected void notifyDismiss() {
        super.notifyDismiss();
        stopLoadingAnimation();
        // Dismissal resets the refreshing flag along with the animation, so a reopened dialog
        // starts from a cleared state.
        refreshing.set(false);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

}

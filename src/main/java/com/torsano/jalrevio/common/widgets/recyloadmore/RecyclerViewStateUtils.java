/*
 * Static helpers that read and change a LoadingFooter used as the footer of a
 * FooterRecyclerAdapter. When the RecyclerView has no adapter, or one of another type, the setters
 * do nothing and the getter reports Normal.
 */
package com.torsano.jalrevio.common.widgets.recyloadmore;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.torsano.cbase.ui.pullrefresh.FooterRecyclerAdapter;

public class RecyclerViewStateUtils {
    private static int pageSize = 10;

    /**
     * 设置每页的item个数, 默认为10
     *
     * @param pageSize pageSize
     */
    public static void setPageSize(int pageSize) {
        RecyclerViewStateUtils.pageSize = pageSize;
    }

    /**
     * 设置状态
     *
     * @param recyclerView recyclerView
     * @param state        state
     */
    public static void setFooterViewState(Context context, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener errorListener) {
        Log.d("TEST", "the state setFooterViewState entry ");
        // The context is cast to Activity, so it must be one. A finishing activity gets no footer
        // change.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        Log.d("TEST", "the state setFooterViewState entry 1");
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof FooterRecyclerAdapter)) {
            return;
        }
        FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;
        Log.d("TEST", "the state setFooterViewState entry 2" + headerAndFooterAdapter.getWrappedAdapter().getItemCount());

        Log.d("TEST", "the state setFooterViewState entry 3");
        // An existing footer is assumed to be a LoadingFooter and gets the new state. NetWorkError
        // makes it clickable with errorListener. Every other state, TheEnd included, removes it
        // from the adapter.
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            LoadingFooter footer = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            footer.setState(state);
            switch (state) {
                case NetWorkError:
                    footer.setOnClickListener(errorListener);
                    break;
                case TheEnd:
                default:
                    headerAndFooterAdapter.removeView(footer);
                    break;
            }
        } else {
            // With no footer present, a new one is built. NetWorkError adds it with the click
            // listener, TheEnd adds nothing, and any other state adds it without a listener.
            LoadingFooter footer = new LoadingFooter(context);
            footer.setState(state);
            if (state == LoadingFooter.State.NetWorkError) {
                headerAndFooterAdapter.addFooterView(footer);
                footer.setOnClickListener(errorListener);
                return;
            }
            if (state == LoadingFooter.State.TheEnd) {
                return;
            }
            headerAndFooterAdapter.addFooterView(footer);
        }
    }

    /**
     * Returns the current footer's state. Returns Normal when the adapter is not a
     * FooterRecyclerAdapter or has no footer.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof FooterRecyclerAdapter) {
            FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;

            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                LoadingFooter footer = (LoadingFooter) headerAndFooterAdapter.getFooterView();
                return footer.getState();
            }
        }

        return LoadingFooter.State.Normal;
    }

    /**
     * Only updates the state of a footer that already exists. Unlike the four-argument overload,
     * it never adds or removes a footer, never sets a click listener and needs no context.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter != null && outerAdapter instanceof FooterRecyclerAdapter) {
            FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;

            if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                LoadingFooter footer = (LoadingFooter) headerAndFooterAdapter.getFooterView();
                footer.setState(state);
            }
        }
    }
}

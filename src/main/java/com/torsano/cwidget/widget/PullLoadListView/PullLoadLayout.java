/*
 * A pull-to-refresh frame that sets itself up with a PullRefreshHeader as both its header view and
 * a UI handler. It also installs a PtrHandler that asks PtrDefaultHandler whether the content may
 * be pulled and, once a refresh begins, calls the registered listener.
 */
package com.torsano.cwidget.widget.PullLoadListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torsano.cwidget.ultra_ptr.PtrDefaultHandler;
import com.torsano.cwidget.ultra_ptr.PtrFrameLayout;
import com.torsano.cwidget.ultra_ptr.PtrHandler;
import com.torsano.cwidget.ultra_ptr.header.PullRefreshHeader;

/**
 * Pulling the list down at its top loads more (older) items through the listener;
 * {@link #refreshFinish(int)} closes the header.
 */
public class PullLoadLayout extends PtrFrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullLoadLayout pullLoadLayout);
    }

    private OnRefreshListener onRefreshListener;

    public PullLoadLayout(Context context) {
        this(context, null);
    }

    public PullLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PullRefreshHeader header = new PullRefreshHeader(context);
        setHeaderView(header);
        // Registering the header as a UI handler is what lets its label and spinner follow the
        // pull.
        addPtrUIHandler(header);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The listener is read when the refresh begins, so it may be set after
                // construction. Without one, the refresh begins but nothing is loaded.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(PullLoadLayout.this);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Ends the load; the result code is not shown.
     */
    public void refreshFinish(int result) {
        refreshComplete();
    }
}

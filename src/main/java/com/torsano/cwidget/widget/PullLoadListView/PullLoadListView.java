/*
 * A ListView subclass that adds no behaviour; both constructors pass straight through, so it can
 * be declared in layout XML.
 */
package com.torsano.cwidget.widget.PullLoadListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside a {@link PullLoadLayout}.
 */
public class PullLoadListView extends ListView {

    public PullLoadListView(Context context) {
        super(context);
    }

    public PullLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

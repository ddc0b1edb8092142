package com.torsano.cwidget.widget.PullLoadListView;

public class PullLoadLayout extends android.widget.FrameLayout {
    public PullLoadLayout(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

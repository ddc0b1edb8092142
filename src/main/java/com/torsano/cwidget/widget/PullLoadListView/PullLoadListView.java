package com.torsano.cwidget.widget.PullLoadListView;

public class PullLoadListView extends android.widget.ListView {
    public PullLoadListView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }
}

package com.torsano.visitor.ui.view.guideview;

import android.view.View;

/**
 * The hint layout shown next to a guide's target, with its click listener and a vertical offset.
 */
public class GuideComponent {
    int layoutRes;
    View.OnClickListener clickListener;
    int offset;

    public GuideComponent setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuideComponent setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public GuideComponent setOffset(int offset) {
        this.offset = offset;
        return this;
    }
}

/*
 * A Scroller whose startScroll stretches or shrinks every requested duration by a settable factor,
 * default 1, so callers get slower or faster scroll animations.
 */
package com.torsano.cwidget.BannerView;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 扩展Scroller
 * 按比例修改其滚动时间
 */
public class DurationScroller extends Scroller {

    private double durationScale = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double scale) {
        durationScale = scale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled duration is truncated to int; e.g. 250 ms at scale 2.5 becomes 625 ms, and at
        // 0.003 it becomes 0.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationScale));
    }

}

package com.king.photo.zoom;

import android.widget.ImageView;
import com.king.photo.activity.OnViewTapListener;
import com.king.photo.activity.SpaceImageDetailActivity;

public class SmoothImageView extends ImageView {
    private Object layoutParams;
    private com.king.photo.activity.OnTransformListener onTransformListener;
    private OnViewTapListener onViewTapListener;
    private Object scaleType;

    public SmoothImageView(SpaceImageDetailActivity spaceImageDetailActivity) {
    }

    public void setLayoutParams(Object obj) {
        this.layoutParams = obj;
    }

    public void setOnTransformListener(com.king.photo.activity.OnTransformListener onTransformListener) {
        this.onTransformListener = onTransformListener;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    public void setOriginalInfo(int value, int value1, int value2, int value3) {
    }

    public void setScaleType(Object obj) {
        this.scaleType = obj;
    }

    public void transformIn() {
    }

    public void transformOut() {
    }

    public static interface OnTransformListener {
        void onTransformComplete(int value);
    }
}

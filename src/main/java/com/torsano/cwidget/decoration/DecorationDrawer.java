package com.torsano.cwidget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 绘制操作
 */
public interface DecorationDrawer {

    /**
     * @param canvas 画布
     * @param r item view 在父view的位置
     */
    void draw(Canvas canvas, Rect r);

}

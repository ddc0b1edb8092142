/*
 * Draws one line as a filled rectangle along an edge of an item's bounds. draw picks the edge and
 * lays out a RectF: layoutTopEdge handles top and bottom edges, and layoutLeftEdge handles left
 * and right. It then fills the rectangle with the configured colour. Gravity decides which side of
 * the edge takes the line's thickness and where a shorter line sits along the edge. Setters return
 * this for chaining.
 */
package com.torsano.cwidget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 画线，处理顶层，底层左侧右侧
 * 横向边缘draw顶层边缘，纵向draw左边缘
 */
public class LineDrawer implements DecorationDrawer {
    //默认为底层边缘（1:左 2:右 4:上 8:下）
    private int edge = 8;
    //线的宽度
    private int lineWidth = 1;
    //线的长度
    private int lineLength = LinearLayout.LayoutParams.MATCH_PARENT;
    //线的对齐方式，默认靠底
    private int gravity = Gravity.BOTTOM;
    //线的缩进量大小
    private int lineMargin = 0;
    //线的偏移量
    private int offset = 0;
    //颜色
    private int color = Color.BLACK;
    /**
     * Created on the first draw and reused; its colour is set again on every draw.
     */
    Paint paint = null;

    /**
     * @param canvas 画布
     * @param rect item view 在父view的位置
     */
    @Override
    public void draw(Canvas canvas, Rect rect) {
        RectF l = new RectF();
        // Any edge value other than 1, 2, 4 or 8 leaves the new RectF at zero size, so an empty
        // rectangle is drawn.
        switch (edge){
            case 1: // 左边缘
                layoutLeftEdge(l, rect.left, rect.top, rect.bottom);
                break;
            case 2: // 右边缘
                // The right edge reuses the left-edge layout, anchored at rect.right.
                layoutLeftEdge(l, rect.right, rect.top, rect.bottom);
                break;
            case 4: // 上边缘
                layoutTopEdge(l, rect.top, rect.left, rect.right);
                break;
            case 8: // 下边缘
                layoutTopEdge(l, rect.bottom, rect.left, rect.right);
                break;
        }
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        Log.i("haha","drawLine "+l.width()+","+l.height()+"  l:"+l.left+" r:"+l.right+" b:"+l.bottom+" t:"+l.top);
        paint.setColor(color);
        canvas.drawRect( l.left, l.top, l.right, l.bottom, paint);

    }



    private void layoutTopEdge(RectF rect, int x ,int left,int right) {
        // TOP puts the thickness just above x, BOTTOM just below it, and anything else centres it;
        // e.g. x=100 with lineWidth 4 gives 96–100, 100–104 or 98–102. offset then shifts the
        // result down for positive values.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            rect.top = x - lineWidth;
            rect.bottom = x;
        } else if((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            rect.top = x;
            rect.bottom = rect.top + lineWidth;
        } else {
            rect.top = x - lineWidth / 2.0f;
            rect.bottom = rect.top + lineWidth;
        }
        rect.top += offset;
        rect.bottom += offset;
        // MATCH_PARENT spans the full item width, and any other value is taken as a length in
        // canvas units. lineMargin is subtracted once from either.
        float lineRealLength = (lineLength == LinearLayout.LayoutParams.MATCH_PARENT) ? right - left : (float) lineLength;
        lineRealLength -= lineMargin;


        // LEFT anchors the line at left and RIGHT anchors it at right. Anything else centres it,
        // including the default Gravity.BOTTOM, which has no horizontal bits.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            rect.left = left;
            rect.right = rect.left + lineRealLength;
        } else if((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            rect.left = right - lineRealLength;
            rect.right = right;
        } else {
            float startToX = lineRealLength / 2.0f;
            // Integer division: left 0 and right 101 give a centre of 50, so an odd width sits
            // half a unit to the left.
            float centerX = (right - left) / 2 + left;
            rect.left = centerX - startToX;
            rect.right = centerX + startToX;
        }

    }

    private void layoutLeftEdge(RectF rect, int x ,int top,int bottom) {
        // The same rules turned sideways: LEFT puts the thickness left of x, RIGHT puts it to the
        // right, and anything else centres it. A positive offset moves it right.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            rect.left = x - lineWidth;
            rect.right = x;
        } else if((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            rect.left = x;
            rect.right = rect.left + lineWidth;
        } else {
            rect.left = x - lineWidth / 2.0f;
            rect.right = rect.left + lineWidth;
        }
        rect.left += offset;
        rect.right += offset;

        float lineRealLength = (lineLength == LinearLayout.LayoutParams.MATCH_PARENT )? bottom - top : lineLength;
        lineRealLength -= lineMargin;

        // Places a shorter line along the edge: TOP starts it at top, BOTTOM ends it at bottom,
        // and anything else centres it on an integer-divided midpoint.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            rect.top = top;
            rect.bottom = rect.top + lineRealLength;
        } else if((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            rect.top = bottom - lineRealLength;
            rect.bottom = bottom;
        } else {
            float startToY = lineRealLength / 2.0f;
            float centerY = (bottom - top) / 2 + top;

            rect.top = centerY - startToY;
            rect.bottom = centerY + startToY;
        }

    }

    public LineDrawer setEdge(int edge) {
        this.edge = edge;
        return this;
    }

    public LineDrawer setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }


    public LineDrawer setLineLength(int lineLength) {
        this.lineLength = lineLength;
        return this;
    }

    public LineDrawer setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public LineDrawer setColor(int color) {
        this.color = color;
        return this;
    }

}

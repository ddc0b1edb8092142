/*
 * Layout item carrying a size scale, a spacing value and a flag for ordering. The constructor sets
 * all three at once, and the setters can change each one later.
 */
package com.torsano.jalrevio.models;

public class DynamicItem {


    private float sizeScale;//尺寸比例
    private int space;//间隔
    private boolean canOrder;//具备预定功能
    /**
     * No range check is made, so a scale or space of zero or below is stored as given.
     */
    public DynamicItem(float sizeScale, int space, boolean canOrder) {
        this.sizeScale = sizeScale;
        this.space = space;
        this.canOrder = canOrder;
    }

    public float getSizeScale() {
        return sizeScale;
    }

    public void setSizeScale(float sizeScale) {
        this.sizeScale = sizeScale;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public boolean isCanOrder() {
        return canOrder;
    }

    public void setCanOrder(boolean canOrder) {
        this.canOrder = canOrder;
    }
}

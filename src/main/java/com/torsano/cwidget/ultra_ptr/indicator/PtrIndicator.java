package com.torsano.cwidget.ultra_ptr.indicator;

/**
 * Position of a pull: the content's current offset from the top and the header's height.
 */
public class PtrIndicator {

    private int currentPosY;
    private int headerHeight;
    private boolean underTouch;

    public int getCurrentPosY() {
        return currentPosY;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public boolean isUnderTouch() {
        return underTouch;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setCurrentPos(int posY) {
        currentPosY = posY;
    }

    public void setUnderTouch(boolean underTouch) {
        this.underTouch = underTouch;
    }
}

package com.torsano.jalrevio.common.widgets.wheelview;

/**
 * One row of an asset grid: a left label, the highlighted middle value and a right unit.
 */
public class AsertItem {

    public String leftTitle;

    public String middleTitle;

    public String rightTitle;

    public AsertItem(String leftTitle, String middleTitle, String rightTitle) {
        this.leftTitle = leftTitle;
        this.middleTitle = middleTitle;
        this.rightTitle = rightTitle;
    }
}

/*
 * An immutable pairing of a BaseFragment with an int position, set once in the constructor and
 * only read afterwards.
 */
package com.torsano.jalrevio.component.video.common;

import com.torsano.cbase.ui.BaseFragment;

public class PositionedItem {

    private int position;
    private BaseFragment item;

    /**
     * No checks are made: a null item or a negative position is stored as given.
     */
    public PositionedItem(int position, BaseFragment item) {
        this.position = position;
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public BaseFragment getItem() {
        return item;
    }
}

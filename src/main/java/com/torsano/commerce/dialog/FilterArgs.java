/*
 * Carries a filter item list with the selected index and, for grouped lists, a group index;
 * whichever index the chosen constructor does not set stays -1.
 */
package com.torsano.commerce.dialog;

import java.util.List;

public class FilterArgs {
    public List<? extends FilterDialog.FilterItem> items;
    public int groupIndex = -1;
    public int index = -1;

    public FilterArgs(List<? extends FilterDialog.FilterItem> items, int index) {
        this.items = items;
        this.index = index;
    }
    public FilterArgs(List<? extends FilterDialog.FilterGroupItem> items, int groupIndex, int index) {
        this.items = items;
        this.groupIndex = groupIndex;
        this.index = index;
    }
}

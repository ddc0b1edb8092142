/*
 * Holds one group of FilterDialog choices and the index of the selected entry. Both index fields
 * start at -1, and the two-argument constructor leaves groupIndex at -1.
 */
package com.torsano.jalrevio.component.main.model;

import com.torsano.commerce.dialog.FilterDialog;

import java.util.List;

public class FilterGroup {

    public List<? extends FilterDialog.FilterItem> items;
    public int groupIndex = -1;
    public int selectedIndex = -1;

    public FilterGroup(List<? extends FilterDialog.FilterItem> items, int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    /**
     * This overload accepts only FilterGroupItem lists and also records the group's position.
     */
    public FilterGroup(List<? extends FilterDialog.FilterGroupItem> items, int groupIndex, int selectedIndex) {
        this.items = items;
        this.groupIndex = groupIndex;
        this.selectedIndex = selectedIndex;
    }
}

/*
 * Category adapted to FilterDialog.FilterItem so it can be listed in that dialog, with
 * categoryName shown as the item name.
 */
package com.torsano.jalrevio.models;

import com.torsano.commerce.dialog.FilterDialog;

public class CategoryListItem implements FilterDialog.FilterItem {
    public int categoryId;
    public int serialNum;
    public String categoryName;

    @Override
    public String getName() {
        return categoryName;
    }

    @Override
    public String getSubName() {
        return null;
    }
}

/*
 * Read-only pair of category id and category name, both text and filled only by reflection.
 */
package com.torsano.jalrevio.models;

public class ShopCategoryListResponse {
    private String categoryId;
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}

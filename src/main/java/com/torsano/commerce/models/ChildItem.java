/*
 * Holds one product group as public fields under @Keep: the group's id, name, image and category,
 * plus its products as ProductListEntity entries that each have their own spuId field.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class ChildItem {

    public int spuId;
    public String image;
    public String imageId;
    public boolean isShowMore;
    public String spuName;
    public String categoryId;
    public List<ProductListEntity> productList;

    @Keep
    public static class ProductListEntity {

        /**
         * Prices, ratings and some counts are strings while sale and read counts are ints, so the
         * string values need parsing before comparison.
         */
        public String productName;
        public String image;
        public String gStar;
        public int realSaleCount;
        public String isReservation;
        public String evaluateNum;
        public String warmTip;
        public int readCount;
        public int productId;
        public int spuId;
        public int imageId;
        public int showSaleCount;
        public String productType;
        public String specification;
        public String marketPrice;
        public String priceLow;
        public String priceHigh;
        public String totalQuantity;
    }
}

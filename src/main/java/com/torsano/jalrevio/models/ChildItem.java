/*
 * Product group: a spu with image and name, an isShowMore flag, and a nested list of product
 * entries with prices, quantity and counts.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class ChildItem {
    public String image;
    public String imageId;
    public int spuId;
    public String spuName;
    public boolean isShowMore;

    public List<ProductListEntity> productList;


    public static class ProductListEntity {
        public int productId;
        public int spuId;
        public String productName;
        /**
         * Prices and totalQuantity are strings, while the sale and read counts below are ints.
         */
        public String marketPrice;
        public String priceHigh;
        public String priceLow;
        public String specification;
        public String warmTip;
        public String totalQuantity;
        public String image;
        public int imageId;
        public String gStar;
        public String evaluateNum;
        public String isReservation;

        public String productType;

        public int showSaleCount;
        public int realSaleCount;
        public int readCount;
    }
}

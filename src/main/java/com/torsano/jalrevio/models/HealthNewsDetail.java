/*
 * Pairs one HealthNews record with a list of NewsProduct entries, each a read-only product summary
 * of image, name, price, id and product type id.
 */
package com.torsano.jalrevio.models;

import java.util.List;

/**
 * Unlike HealthNews and its other holders, this class does not implement Serializable.
 */
public class HealthNewsDetail {
    private HealthNews news;
    private List<HealthNewsDetail.NewsProduct> productList;

    public HealthNews getNews() {
        return news;
    }

    public List<HealthNewsDetail.NewsProduct> getProductList() {
        return productList;
    }

    /**
     * Static nested, so it is created without an outer instance; its price is kept as text, not a
     * number.
     */
    public static class NewsProduct {
        private String image;
        private String name;
        private String price;
        private String id;
        private String productTypeId;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getId() {
            return id;
        }

        public String getProductTypeId() {
            return productTypeId;
        }
    }
}

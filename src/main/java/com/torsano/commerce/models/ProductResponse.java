/*
 * Product detail as parsed from a response: the product's own fields, then lists of tags,
 * properties and SKUs and the merchant that sells it. Each property lists the values a shopper can
 * pick, each with an int id. Each SKU lists in propertyValueArray the value ids it is made of, so
 * matching a chosen set of values against those arrays finds the SKU with its own price, stock and
 * image. Numbers come in mixed forms: the low, high and SKU prices are ints, while marketPrice,
 * quantities and counts are strings that a caller must parse.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

/**
 * A product of the shop with its SKUs, properties, tags and merchant. Prices are in cents.
 */
@Keep
public class ProductResponse extends BaseModel {
    private String productId;
    private String productName;
    private String image;
    private List<String> images;
    /**
     * "2" marks a service product.
     */
    private String productType;
    /**
     * Lowest and highest price in cents as ints; 1990 is 19.90 after division by 100.
     */
    private int priceLow;
    private int priceHigh;
    /**
     * Unlike the int prices, the market price is a string and needs parsing before it can be
     * compared or formatted with them.
     */
    private String marketPrice;
    private String totalQuantity;
    private String showSaleCount;
    private String warmTip;
    private String serviceNo;
    /**
     * "0" not collected, "1" collected.
     */
    private String isCollect;
    private String evaluateNum;
    private String gStar;
    private String productDetail;
    private String consumerNotice;
    private List<ProductTag> tagList;
    private List<PropertyItem> propertyList;
    private List<SkuItem> skuList;
    private Merchant merchant;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public String getProductType() {
        return productType;
    }

    public int getPriceLow() {
        return priceLow;
    }

    public int getPriceHigh() {
        return priceHigh;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public String getShowSaleCount() {
        return showSaleCount;
    }

    public String getWarmTip() {
        return warmTip;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getEvaluateNum() {
        return evaluateNum;
    }

    public String getgStar() {
        return gStar;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public String getConsumerNotice() {
        return consumerNotice;
    }

    public List<ProductTag> getTagList() {
        return tagList;
    }

    public List<PropertyItem> getPropertyList() {
        return propertyList;
    }

    public List<SkuItem> getSkuList() {
        return skuList;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    @Keep
    public static class ProductTag extends BaseModel {
        private String tagName;

        public String getTagName() {
            return tagName;
        }
    }

    /**
     * A property (e.g. colour) and the values it offers.
     */
    @Keep
    public static class PropertyItem extends BaseModel {
        private String propertyName;
        private List<PropertyValue> propertyValueList;

        public String getPropertyName() {
            return propertyName;
        }

        public List<PropertyValue> getPropertyValueList() {
            return propertyValueList;
        }

        @Keep
        public static class PropertyValue extends BaseModel {
            /**
             * Value ids are ints here, but SkuItem.propertyValueArray holds them as strings, so
             * matching a value to a SKU needs a conversion: id 7 must be compared with "7".
             */
            private int propertyValueId;
            private String propertyValueName;

            public int getPropertyValueId() {
                return propertyValueId;
            }

            public String getPropertyValueName() {
                return propertyValueName;
            }
        }
    }

    /**
     * One SKU: the property value ids it is made of, its price and stock.
     */
    @Keep
    public static class SkuItem extends BaseModel {
        private int skuId;
        /**
         * SKU price in cents as an int, while the stock next to it is a string.
         */
        private int price;
        private String quantity;
        private String image;
        private List<String> propertyValueArray;

        public int getSkuId() {
            return skuId;
        }

        public int getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getImage() {
            return image;
        }

        public List<String> getPropertyValueArray() {
            return propertyValueArray;
        }
    }

    @Keep
    public static class Merchant extends BaseModel {
        private String merchantId;
        private String merchantName;
        private String contactNo;
        private String merchantAddr;
        private String mStar;
        /**
         * The merchant's coordinates arrive as strings, not numbers.
         */
        private String lat;
        private String lng;

        public String getMerchantId() {
            return merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getContactNo() {
            return contactNo;
        }

        public String getMerchantAddr() {
            return merchantAddr;
        }

        public String getmStar() {
            return mStar;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}

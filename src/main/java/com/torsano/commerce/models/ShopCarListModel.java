/*
 * Shopping cart data grouped by shop as parsed from a response, plus local fields the cart screen
 * keeps on the same objects: a check flag on each group and on each entry, a valid flag on each
 * group and an edit quantity on each entry. Because this state sits in the parsed objects, a fresh
 * parse starts every group and entry with check false, valid true and an edit quantity of 0. Each
 * entry carries its unit price in cents, its quantity in the cart and its SKU's stock, so a caller
 * can compare quantity with skuQuantity before raising a quantity.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

import java.util.List;

/**
 * One shop's group in the shopping cart with its cart entries. Prices are in cents.
 */
@Keep
public class ShopCarListModel extends BaseModel {
    private String groupName;
    private String merchantId;
    private List<ProductModel> cartList;
    /**
     * Local selection state, not sent by the server.
     */
    private boolean check;
    /**
     * Cleared when an entry of the group is out of stock or off the shelf.
     */
    private boolean valid = true;

    public String getGroupName() {
        return groupName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public List<ProductModel> getCartList() {
        return cartList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Keep
    public static class ProductModel extends BaseModel {
        /**
         * cartId identifies the cart entry itself, apart from the product and SKU ids, and is an
         * int while those are strings.
         */
        private int cartId;
        private String productId;
        private String skuId;
        private String productName;
        private String image;
        /**
         * Unit price in cents, for example 1250 for 12.50.
         */
        private int price;
        private int quantity;
        /**
         * skuQuantity is the SKU's stock and quantity the amount in the cart; both have setters so
         * a caller can update them locally after a change.
         */
        private int skuQuantity;
        /**
         * "1" on sale, "0" off the shelf.
         */
        private String productStatus;
        private String specification;
        private List<SkuProperty> skuPropertyList;
        /**
         * Local state: the quantity being edited and the selection.
         */
        private int eidtNum;
        /**
         * Entry selection is separate from the group's check flag, and nothing in this class keeps
         * the two in step.
         */
        private boolean check;

        public int getCartId() {
            return cartId;
        }

        public String getProductId() {
            return productId;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getProductName() {
            return productName;
        }

        public String getImage() {
            return image;
        }

        public int getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getSkuQuantity() {
            return skuQuantity;
        }

        public void setSkuQuantity(int skuQuantity) {
            this.skuQuantity = skuQuantity;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public String getSpecification() {
            return specification;
        }

        public List<SkuProperty> getSkuPropertyList() {
            return skuPropertyList;
        }

        public int getEidtNum() {
            return eidtNum;
        }

        public void setEidtNum(int eidtNum) {
            this.eidtNum = eidtNum;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}

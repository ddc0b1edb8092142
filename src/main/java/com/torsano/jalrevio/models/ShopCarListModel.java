/*
 * Holds one group of cart products tied to a merchant: a group name, check and valid flags, and a
 * list of ProductModel entries. The group flags, each product's check flag and each product's
 * eidtNum have setters, so callers can change selection and edited counts in place. Every other
 * field is read-only and filled by reflection. The cart list is returned by reference, so edits
 * made to the returned products change this model.
 */
package com.torsano.jalrevio.models;

import com.torsano.commerce.models.SkuProperty;
import java.util.List;

public class ShopCarListModel {
    private List<ShopCarListModel.ProductModel> cartList;
    /**
     * Group-level flag stored on its own and never recomputed from the products' check flags. Any
     * link between the two is kept up by callers.
     */
    private boolean check;
    private boolean valid;
    private String groupName;
    private String merchantId;

    public List<ShopCarListModel.ProductModel> getCartList() {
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

    public String getGroupName() {
        return groupName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * One product line, with price as a double, counts as ints and its SKU properties as a list of
     * SkuProperty.
     */
    public static class ProductModel {
        private boolean check;
        private double price;
        /**
         * Kept apart from quantity, which has no setter, so changing eidtNum leaves quantity as it
         * was.
         */
        private int eidtNum;
        /**
         * quantity and skuQuantity are two separate read-only counts, and nothing here compares
         * them or limits one by the other.
         */
        private int quantity;
        private int skuQuantity;
        private String productStatus;
        private List<SkuProperty> skuPropertyList;
        private String specification;
        private String image;
        private String productName;
        private String productId;
        private String skuId;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public double getPrice() {
            return price;
        }

        public int getEidtNum() {
            return eidtNum;
        }

        public void setEidtNum(int eidtNum) {
            this.eidtNum = eidtNum;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getSkuQuantity() {
            return skuQuantity;
        }

        public String getProductStatus() {
            return productStatus;
        }

        public List<SkuProperty> getSkuPropertyList() {
            return skuPropertyList;
        }

        public String getSpecification() {
            return specification;
        }

        public String getImage() {
            return image;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductId() {
            return productId;
        }

        public String getSkuId() {
            return skuId;
        }
    }
}

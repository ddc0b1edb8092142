/*
 * Outer holder for ProductTypeInfo, a product type entry that FilterDialog can list by its spu
 * name.
 */
package com.torsano.jalrevio.models;

import com.torsano.commerce.dialog.FilterDialog;

public class ProductType {
    /**
     * getName and getSpuName read the same field, so setSpuName changes the name FilterDialog
     * shows; getSubName always returns null.
     */
    public static class ProductTypeInfo implements FilterDialog.FilterItem {
        private String image;
        private String spuName;
        /**
         * A boxed Integer, so it is null when never set rather than zero, and unboxing it then
         * throws NullPointerException.
         */
        private Integer spuId;

        @Override
        public String getName() {
            return spuName;
        }

        @Override
        public String getSubName() {
            return null;
        }

        public String getImage() {
            return image;
        }

        public String getSpuName() {
            return spuName;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }

        public Integer getSpuId() {
            return spuId;
        }

        public void setSpuId(Integer spuId) {
            this.spuId = spuId;
        }
    }
}

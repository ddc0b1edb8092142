package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;
import com.torsano.commerce.dialog.FilterDialog;

/**
 * Holder of the product type (spu) entry of a category.
 */
public class ProductType {

    /**
     * A product type (spu) of a category; a choice of the category filter.
     */
    @Keep
    public static class ProductTypeInfo extends BaseModel implements FilterDialog.FilterItem {
        private Integer spuId;
        private String spuName;

        public Integer getSpuId() {
            return spuId;
        }

        public void setSpuId(Integer spuId) {
            this.spuId = spuId;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }

        @Override
        public String getName() {
            return spuName;
        }

        @Override
        public String getSubName() {
            return null;
        }
    }
}

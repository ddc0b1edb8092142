package com.torsano.jalrevio.models;

public class ProductType {
    public static class ProductTypeInfo {
        private String image;
        private String spuName;
        private Integer spuId;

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

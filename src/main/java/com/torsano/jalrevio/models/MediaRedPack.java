/*
 * Holds a red packet result: a numeric result, a description and a nested detail record, all with
 * getters only.
 */
package com.torsano.jalrevio.models;

/**
 * 媒体发红包获得的红包对象
 */
public class MediaRedPack {

    /**
     * No setters or constructor arguments assign these fields, so until something outside this
     * class fills them the getters return 0 or null.
     */
    public MediaRedDetail getRedDetail() {
        return redDetail;
    }

    public String getDesc() {
        return desc;
    }

    public int getResult() {
        return result;
    }

    private int result;
    private String desc;
    private MediaRedDetail redDetail;

    /**
     * Static nested type, so it can exist without a MediaRedPack; all ten fields, including
     * off_amount and get_time, are Strings and read-only.
     */
    public static class MediaRedDetail {
        private String red_id;
        private String user_id;
        private String user_name;
        private String unitId;
        private String media_type;
        private String shop_id;
        private String off_amount;
        private String get_time;
        private String use_status;
        private String qr_code;

        public String getMedia_type() {
            return media_type;
        }

        public String getGet_time() {
            return get_time;
        }

        public String getOff_amount() {
            return off_amount;
        }

        public String getQr_code() {
            return qr_code;
        }

        public String getRed_id() {
            return red_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getUse_status() {
            return use_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}

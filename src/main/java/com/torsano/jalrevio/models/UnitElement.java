/*
 * Read-only unit record with a name, valid_days as text and a nested UnitConfig that holds int
 * modes and one mode-info string. AuthModeInfo is a separate nested type with relation, identity
 * and face-image fields. No field of UnitElement refers to AuthModeInfo, so it is filled on its
 * own. Every field is getter-only and filled by reflection, so a missing config reads as null.
 */
package com.torsano.jalrevio.models;

public class UnitElement {
    private UnitElement.UnitConfig config;
    /**
     * valid_days is text, while UnitConfig's dcTenantValidDays is an int, and neither is converted
     * into the other.
     */
    private String valid_days;
    private String name;

    public UnitElement.UnitConfig getConfig() {
        return config;
    }

    public String getValid_days() {
        return valid_days;
    }

    public String getName() {
        return name;
    }

    /**
     * Static nested type, so it is created without an enclosing UnitElement.
     */
    public static class AuthModeInfo {
        private String relationTypes;
        private int relation;
        private String idInfo;
        private String faceImg;
        private String idCard;
        private String userName;
        private int funPreset;

        public String getRelationTypes() {
            return relationTypes;
        }

        public int getRelation() {
            return relation;
        }

        public String getIdInfo() {
            return idInfo;
        }

        public String getFaceImg() {
            return faceImg;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getUserName() {
            return userName;
        }

        public int getFunPreset() {
            return funPreset;
        }
    }

    public static class UnitConfig {
        private int appApplyMode;
        private int nature;
        /**
         * appApplyModeInfo is text that sits beside the int appApplyMode, and nothing here derives
         * one from the other.
         */
        private String appApplyModeInfo;
        private int dcTenantValidDays;
        private int wyComplaintMode;

        public int getAppApplyMode() {
            return appApplyMode;
        }

        public int getNature() {
            return nature;
        }

        public String getAppApplyModeInfo() {
            return appApplyModeInfo;
        }

        public int getDcTenantValidDays() {
            return dcTenantValidDays;
        }

        public int getWyComplaintMode() {
            return wyComplaintMode;
        }
    }
}

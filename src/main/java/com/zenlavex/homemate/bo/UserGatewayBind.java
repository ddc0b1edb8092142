package com.zenlavex.homemate.bo;

/** A hub (uid) bound to a family. */
public class UserGatewayBind extends BaseBo {
    private String familyId;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}

/*
 * Holds one security setting of a family: its id, name, arm state, occurrence state and two type
 * codes, on top of BaseBo. The name field is read and written through getSecurityName and
 * setSecurityName, and toString reports it under securityName.
 */
package com.zenlavex.homemate.bo;

public class Security extends BaseBo {

    private static final long serialVersionUID = -4360396041103975552L;

    private String securityId;

    private String name;

    private String familyId;

    /**
     * isArm and isOccurred are ints rather than booleans, so whatever value the caller stores is
     * kept as given.
     */
    private int isArm;

    private int isOccurred;

    private int type;

    private int secType;

    public String getFamilyId() {
        return familyId;
    }

    public int getIsArm() {
        return isArm;
    }

    public int getIsOccurred() {
        return isOccurred;
    }

    public int getSecType() {
        return secType;
    }

    public String getSecurityId() {
        return securityId;
    }

    public String getSecurityName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setIsArm(int isArm) {
        this.isArm = isArm;
    }

    public void setIsOccurred(int isOccurred) {
        this.isOccurred = isOccurred;
    }


    public void setSecType(int secType) {
        this.secType = secType;
    }
    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    /**
     * Writes the field called name; there is no setter named after the field itself.
     */
    public void setSecurityName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
    @Override
    public String toString() {
        // BaseBo fields are not part of the output because super.toString is not called.
        return "SecurityRequest{" +
                "securityId='" + securityId + '\'' +
                ", securityName='" + name + '\'' +
                ",familyId="+familyId+
                ", isArm=" + isArm+
                ",isOccurred="+isOccurred+
                ", type=" + type+
                ", secType=" + secType+
                '}';
    }
}

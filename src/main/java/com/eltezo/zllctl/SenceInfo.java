/*
 * Holds a short scene id and a scene name, exposed through getters only.
 */
package com.eltezo.zllctl;

public class SenceInfo {
    private short senceId;
    private String senceName;

    public short getSenceId() {
        return senceId;
    }

    public String getSenceName() {
        return senceName;
    }
}

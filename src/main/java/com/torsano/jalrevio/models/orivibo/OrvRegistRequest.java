/*
 * Registration payload of alias, password and user name, fixed when the object is constructed.
 */
package com.torsano.jalrevio.models.orivibo;

public class OrvRegistRequest {
    private String alias;

    private String password;

    private String userName;

    /**
     * All three parameters are strings in the order alias, password, userName, so swapped
     * arguments still compile.
     */
    public OrvRegistRequest(String alias, String password, String userName) {
        this.alias = alias;
        this.password = password;
        this.userName = userName;
    }
}

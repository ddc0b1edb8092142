/*
 * Carries a single public uid field that is read and written directly, without accessors.
 */
package com.zenlavex.homemate.bo;

public class GatewayBindInfo {
    public String uid;
}

/*
 * Holds a uid and token set by the constructor; the class has no getters or setters.
 */
package com.talleno.pushlib.model;

import android.support.annotation.Keep;

@Keep
public class LoginParams{
    String uid;
    String token;

    public LoginParams(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}

/*
 * Holds a user's uid, token and list of security questions, stored as given; getToken returns null
 * until setToken is called.
 */
package com.solrinor.bean;

import java.util.List;

public class UserJsonBean {
    private List<SecurityQuestion> question;
    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public void setQuestion(List<SecurityQuestion> list) {
        this.question = list;
    }

    public void setToken(String text) {
        this.token = text;
    }

    public void setUid(String text) {
        this.uid = text;
    }
}

/*
 * Holds one question text, set through setQuestion and stored as given.
 */
package com.solrinor.bean;

public class SecurityQuestion {
    private String question;

    public void setQuestion(String text) {
        this.question = text;
    }
}

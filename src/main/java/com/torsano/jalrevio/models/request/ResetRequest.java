/*
 * Public phone field plus setter-only password and captcha; phone has no setter, so callers assign
 * it directly.
 */
package com.torsano.jalrevio.models.request;

public class ResetRequest {
    public String phone;
    private String password;
    private String captcha;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}

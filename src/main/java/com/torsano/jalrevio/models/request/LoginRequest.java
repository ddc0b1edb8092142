/*
 * Mixes public fields (name, image, nickName, sex, unitId), which callers assign directly, with
 * private password, inviteCode and captcha, which are reachable only through setters; no field has
 * a getter.
 */
package com.torsano.jalrevio.models.request;

public class LoginRequest {
    public String name;
    private String password;
    public String image;
    private String inviteCode;
    public String nickName;
    public String sex;
    public String unitId;
    private String captcha;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}

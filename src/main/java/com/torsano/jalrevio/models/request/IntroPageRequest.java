/*
 * Holds parameters for an intro page query. app and platform are preset strings and version starts
 * at 0, while type and pixel stay null until assigned.
 */
package com.torsano.jalrevio.models.request;

public class IntroPageRequest {
    public String app = "talleno";
    public IntroPageRequest(String province, String city, String unitId) {
        this.province = province;
        this.city = city;
        this.unitId = unitId;
    }

    public String province;
    public String city;
    public String unitId;
    public String type;
    public String pixel;
    public String platform = "android";
    public int version = 0;
}

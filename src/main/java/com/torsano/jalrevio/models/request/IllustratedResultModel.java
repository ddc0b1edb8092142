/*
 * Holds a caption and a picture location for one illustrated item, plus a flag telling how the
 * location should be read.
 */
package com.torsano.jalrevio.models.request;

public class IllustratedResultModel {
    public String content;      //标题
    public String picLocalUrl;  //图片地址，可以是web地址，也可以是本地地址
    public boolean isStartWithHttp = false; //标识此图片地址（picLocalUrl）应该是web地址还是本地资源地址

    /**
     * Leaves both strings null and the flag false.
     */
    public IllustratedResultModel() {
    }

    public IllustratedResultModel(String content, String picLocalUrl, boolean isStartWithHttp) {
        this.content = content;
        this.picLocalUrl = picLocalUrl;
        this.isStartWithHttp = isStartWithHttp;
    }
}

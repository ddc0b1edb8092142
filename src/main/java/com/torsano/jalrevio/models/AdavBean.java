/*
 * Plain bean with private string fields and get/set pairs whose names keep the underscored field
 * names, for example getAdvert_id for advert_id.
 */
package com.torsano.jalrevio.models;

public class AdavBean {

    /**
     * Every field, the type included, is a String, so type and id values are compared as text.
     */
    private String advert_type;
    private String advert_id;
    private String advert_image;
    /**
     * product_ids is one string, not a list, so any separation of several ids lives inside that
     * string.
     */
    private String product_ids;
    private String url;
    private String name;

    public String getAdvert_type() {
        return advert_type;
    }

    public void setAdvert_type(String advert_type) {
        this.advert_type = advert_type;
    }

    public String getAdvert_id() {
        return advert_id;
    }

    public void setAdvert_id(String advert_id) {
        this.advert_id = advert_id;
    }

    public String getAdvert_image() {
        return advert_image;
    }

    public void setAdvert_image(String advert_image) {
        this.advert_image = advert_image;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

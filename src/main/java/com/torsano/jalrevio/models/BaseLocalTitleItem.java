/*
 * Title entry holding image, imageId, spuId and spuName, all as strings.
 */
package com.torsano.jalrevio.models;

public class BaseLocalTitleItem {
    public String image;
    public String imageId;
    public String spuId;
    public String spuName;
}

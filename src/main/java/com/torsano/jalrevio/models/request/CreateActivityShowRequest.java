/*
 * Payload for an activity highlight: unit and activity ids, a cover image with its width and
 * height, a title and detail text.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

/**
 * 创建活动花絮
 */
public class CreateActivityShowRequest extends BaseRequest {
    public int unitId;
    public int activityId;
    public String coverImage;
    public String title;
    public String showDetail;
    public int imageWidth;
    public int imageHeight;
}

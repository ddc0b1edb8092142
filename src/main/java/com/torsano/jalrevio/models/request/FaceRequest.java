package com.torsano.jalrevio.models.request;

import com.torsano.cbase.http.BaseRequest;

/**
 * Face request extending BaseRequest. operate defaults to "add" and response_version to 1 unless
 * reassigned.
 */
public class FaceRequest extends BaseRequest{
    public String area;//扣费所得的分区
    public String id;//用户id
    public String pic;//图片转的base64
    public String operate="add";//操作
    public int response_version=1;//版本
}

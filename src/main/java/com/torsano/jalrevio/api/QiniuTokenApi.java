/*
 * Fetches an image upload token using a query map, either as a bare string or inside a
 * QiNiuResponse together with a domain. Both maps are typed Map<String, Object>, unlike the raw
 * maps in other interfaces.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.QiNiuResponse;

import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface QiniuTokenApi {
    @GET("getImgUploadTokenNoXid")
    Observable<BaseResponse<String>> getUploadTokenNoXid(@QueryMap Map<String, Object> map);

    @GET("getImgUploadTokenAndDomain")
    Observable<BaseResponse<QiNiuResponse>> getUploadTokenWithDomain(@QueryMap Map<String, Object> map);
}

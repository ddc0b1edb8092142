/*
 * Retrofit declarations for two GET calls that send the caller's map as query parameters and emit
 * a BaseResponse of QiNiuResponseVisitor; RetrofitProvider.getQiniuService binds them to the app
 * host through the upload client.
 */
package com.torsano.visitor.model.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.visitor.model.bean.QiNiuResponseVisitor;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;
import rx.Observable;

public interface QiniuApi {
    /**
     * 获取上传token
     */
    @GET("getImgUploadTokenAndDomain")
    Observable<BaseResponse<QiNiuResponseVisitor>> getUploadToken(@QueryMap Map<String, Object> param);

    /**
     * 获取上传token(不需要Xid)
     */
    @GET("getImgUploadTokenAndDomainNoXid")
    Observable<BaseResponse<QiNiuResponseVisitor>> getUploadTokenNoXid(@QueryMap Map<String, Object> param);
}

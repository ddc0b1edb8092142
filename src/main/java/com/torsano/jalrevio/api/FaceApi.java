package com.torsano.jalrevio.api;

import com.torsano.jalrevio.models.FaceCountResponse;
import com.torsano.jalrevio.models.FaceResponse;
import com.torsano.jalrevio.models.request.FaceRequest;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * 人脸识别API
 */
public interface FaceApi {

    /**
     * 获取人脸录入个数
     */
    @GET("feature_count")
    Observable<FaceCountResponse> fetchFeatureCount();

    /**
     * 人脸录入
     */
    @POST("face_import")
    Observable<FaceResponse> importFace(@Body FaceRequest request);
}

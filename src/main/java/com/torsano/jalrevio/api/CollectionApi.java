package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.CollectionBean;
import com.torsano.jalrevio.models.CollectionTypeBean;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * 通用收藏服务
 */
public interface CollectionApi {

    /**
     * 取消收藏
     */
    @GET("cancelMyCollect")
    Observable<BaseResponse<Object>> cancelCollect(
            @QueryMap Map params
    );

    /**
     * 收藏类型列表查询
     */
    @GET("getObjectTypeList")
    Observable<BaseResponse<List<CollectionTypeBean>>> fetchCollectionTypes(
            @QueryMap Map params
    );

    /**
     * 获取某人的某种类型的收藏列表
     */
    @GET("myCollectList")
    Observable<BaseResponse<List<CollectionBean>>> fetchCollections(
            @QueryMap Map params
    );

    /**
     * 批量取消收藏
     */
    @GET("batchCancelMyCollect")
    Observable<BaseResponse<Object>> batchCancelCollect(
            @QueryMap Map params
    );
}

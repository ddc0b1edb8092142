package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.CommentNumberModel;
import com.torsano.jalrevio.models.NewsComments;

import java.util.List;
import java.util.Map;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * 通用的评论查询接口
 */
public interface CommentApi {

    /**
     * 查询多个objectids的评论条数
     */
    @GET("commentGetCounterNew")
    Observable<BaseResponse<List<CommentNumberModel>>> fetchCommentCounts(
            @Query("objectIds") String objectIds,
            @Query("objectType") String objectType
    );

    /**
     * 评论或反馈
     */
    @GET("evaluatePost")
    Observable<BaseResponse> evaluatePost(
            @QueryMap Map params
    );

    /**
     * 获取评论列表
     */
    @GET("commentList")
    Observable<BaseResponse<List<NewsComments>>> fetchComments(
            @QueryMap Map params
    );

    /**
     * 评论或回复
     */
    @GET("commentPost")
    Observable<BaseResponse<Object>> postComment(
            @QueryMap Map params
    );

}

package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.TransferUserInfoStatus;

import java.util.List;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 手机信息查询接口
 */
public interface MobileQueryApi {

    /**
     * 手机信息查询
     *
     * @param cmd        命令
     * @param mobileCode 手机号
     * @param queryType  查询类型
     */
    @GET("cmd")
    Observable<BaseResponse<List<TransferUserInfoStatus>>> queryUserByMobile(
            @Query("cmd") String cmd,
            @Query("mobile") String mobileCode,
            @Query("query_type") String queryType
    );
}

package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.PayPwdExistModel;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * 支付密码是否存在
 */
public interface PayPasswordApi {

    /**
     * 查询支付密码是否存在
     */
    @GET("isPayPasswordExist")
    Observable<BaseResponse<PayPwdExistModel>> fetchPayPasswordExist(@Query("userId") String userId);
}

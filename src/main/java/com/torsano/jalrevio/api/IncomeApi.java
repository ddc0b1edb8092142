package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.Income;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * 收益记录
 */
public interface IncomeApi {

    /**
     * 获取收益记录
     */
    @GET("incomeDetailList")
    Observable<BaseResponse<List<Income>>> fetchIncomeDetails(
            @QueryMap HashMap params
    );
}

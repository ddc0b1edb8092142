package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.pairs.ConfigItem;

import java.util.List;

import rx.Observable;
import retrofit.http.GET;

/**
 * 最新配置API
 */
public interface LatestConfigApi {

    /**
     * 获取最新配置列表
     */
    @GET("queryLatestConfigList")
    Observable<BaseResponse<List<ConfigItem>>> fetchLatestConfigs();
}

package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.config.pairs.ConfigItem;

import java.util.List;

import f.c_2;
import retrofit.http.GET;

/**
 * 最新配置API
 */
public interface LatestConfigApi {

    /**
     * 获取最新配置列表
     */
    @GET("queryLatestConfigList")
    c_2<BaseResponse<List<ConfigItem>>> fetchLatestConfigs();
}

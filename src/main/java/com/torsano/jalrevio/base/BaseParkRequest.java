package com.torsano.jalrevio.base;

import com.torsano.cbase.http.BaseRequest;

/**
 * 停车接口请求的公共字段
 */
public class BaseParkRequest extends BaseRequest {
}

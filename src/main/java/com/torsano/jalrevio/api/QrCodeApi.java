package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.ChinaComResponse;
import com.torsano.jalrevio.models.request.ChinaComPayQrRequest;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 扫码查询状态API
 */
public interface QrCodeApi {

    /**
     * 查询二维码支付状态
     *
     * @param request {@link ChinaComPayQrRequest}
     */
    @POST("qrcode/check")
    Observable<BaseResponse<ChinaComResponse>> checkQrCode(
            @Body ChinaComPayQrRequest request
    );
}

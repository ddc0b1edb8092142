/*
 * Merchant endpoints sent as POST, with request objects serialized into the body rather than into
 * query parameters.
 */
package com.torsano.commerce.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.commerce.models.MerchantResponse;
import com.torsano.commerce.models.ShopModel;
import com.torsano.commerce.models.request.HangUpVideoRequest;
import com.torsano.commerce.models.request.MerchantVideoUserIdRequest;

import java.util.List;

import rx.Observable;
import retrofit.http.Body;
import retrofit.http.POST;

public interface MerchantApi {
    /**
     * Takes no body; the path is nested under merchantShop relative to the adapter's endpoint.
     */
    @POST("merchantShop/getShopServices")
    Observable<BaseResponse<List<ShopModel.ShopService>>> getShopServices();

    /**
     * Declared with a raw BaseResponse, so no payload type is given for the reply.
     */
    @POST("hangUpVideo")
    Observable<BaseResponse> hangUpVideo(@Body HangUpVideoRequest request);

    @POST("getMerchantVideoUserId")
    Observable<BaseResponse<MerchantResponse>> getMerchantVideoUserId(@Body MerchantVideoUserIdRequest request);
}

/*
 * Requests phone verification codes, either general or for login, requests a voice code, and
 * checks a code entered for a phone number.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;

import rx.Observable;
import retrofit.http.GET;
import retrofit.http.Query;

public interface VerifyCodeApi {
    /**
     * thirdAppId is a boxed Integer, so callers can pass null, unlike the int parameters
     * elsewhere.
     */
    @GET("getPhoneVerifyCode")
    Observable<BaseResponse<Object>> sendVerifyCode(@Query("phone") String phone,
                                                 @Query("thirdAppId") Integer thirdAppId);

    @GET("getPhoneVerifyCodeForLogin")
    Observable<BaseResponse<Object>> sendLoginVerifyCode(@Query("phone") String phone,
                                                      @Query("thirdAppId") Integer thirdAppId);

    /**
     * Uses the same path as sendVerifyCode and adds only the int isVoice key.
     */
    @GET("getPhoneVerifyCode")
    Observable<BaseResponse<Object>> sendVoiceVerifyCode(@Query("phone") String phone,
                                                      @Query("isVoice") int isVoice,
                                                      @Query("thirdAppId") Integer thirdAppId);

    @GET("checkVerifyCode")
    Observable<BaseResponse<Object>> checkVerifyCode(@Query("phone") String phone,
                                                  @Query("verifyCode") String verifyCode);
}

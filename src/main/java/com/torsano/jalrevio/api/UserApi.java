/*
 * Retrofit declarations for the user account service: login, logout, registration and password
 * changes, profile and image updates, identity and face checks, user configuration, delivery
 * addresses, points, and news and start-page content. Most calls are GETs whose arguments travel
 * as query parameters. identityClaim and saveIdentityInfo are POSTs whose IdentityInfo is
 * serialized into the request body. Each method returns an RxJava Observable of BaseResponse,
 * typed by its payload where one is read and raw where only the status matters, and no request is
 * made until it is subscribed.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.models.AccountState;
import com.torsano.jalrevio.models.AddressIdResponse;
import com.torsano.jalrevio.models.ChickenSoupModel;
import com.torsano.jalrevio.models.ConfigInfo;
import com.torsano.jalrevio.models.CountInfo;
import com.torsano.jalrevio.models.CustomerService;
import com.torsano.jalrevio.models.HealthNews;
import com.torsano.jalrevio.models.HealthNewsDetail;
import com.torsano.jalrevio.models.IdCheckResponse;
import com.torsano.jalrevio.models.PointEvent;
import com.torsano.jalrevio.models.Register;
import com.torsano.jalrevio.models.StartPage;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.UserAddress;
import com.torsano.jalrevio.models.UserImage;
import com.torsano.jalrevio.models.request.IdentityInfo;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import rx.Observable;

public interface UserApi {

    /**
     * Pages news of one type. The page parameter is sent as pageNumber, not as pageNo as in the
     * feedback and headline calls.
     */
    @GET("getNewsList")
    Observable<BaseResponse<List<HealthNews>>> getNewsList(@Query("type") int type,
                                                        @Query("pageNumber") int pageNumber,
                                                        @Query("pageSize") int pageSize);
    /**
     * Fetches the full item for one newsId.
     */
    @GET("getNews")
    Observable<BaseResponse<HealthNewsDetail>> getNews(@Query("newsId") int newsId);

    /**
     * thirdAppId is a boxed Integer, and Retrofit leaves a null query value out of the URL, so
     * callers may omit it.
     */
    @GET("getTelCustomerService")
    Observable<BaseResponse<List<CustomerService>>> getTelCustomerService(@Query("unitId") String unitId,
                                                                       @Query("thirdAppId") Integer thirdAppId);
    /**
     * The imei and the optional thirdAppId go along with the credentials, and the reply body is
     * read as a User.
     */
    @GET("login")
    Observable<BaseResponse<User>> login(@Query("name") String name,
                                      @Query("password") String password,
                                      @Query("imei") String imei,
                                      @Query("thirdAppId") Integer thirdAppId);
    /**
     * Every entry of the caller's map becomes a query parameter, so the caller chooses all the
     * keys.
     */
    @GET("startPageInfo")
    Observable<BaseResponse<StartPage>> startPageInfo(@QueryMap Map<String, Object> params);

    @GET("getMarkedWords")
    Observable<BaseResponse<ChickenSoupModel>> getMarkedWords(@Query("unitId") String unitId);

    @GET("getUserByNameIsExist")
    Observable<BaseResponse<AccountState>> getUserByNameIsExist(@Query("name") String name);

    /**
     * Takes a raw Map whose keys and values are written as query parameter text. The untyped reply
     * carries only the status.
     */
    @GET("setUserConfig")
    Observable<BaseResponse> setUserConfig(
            @QueryMap  Map params);

    /**
     * Uses the same raw-map form as setUserConfig, but the reply is read as ConfigInfo.
     */
    @GET("getUserConfig")
    Observable<BaseResponse<ConfigInfo>> getUserConfig(  @QueryMap Map params);


    /**
     * Sends both the user's xid and the unitId, and the reply is read as CountInfo.
     */
    @GET("getCollectInfo")
    Observable<BaseResponse<CountInfo>> getCollectInfo(@Query("xid") String xid, @Query("unitId") String unitId);

    /**
     * Sends all profile fields in one call, and any field passed as null is dropped from the
     * query.
     */
    @GET("updateUser")
    Observable<BaseResponse> updateUser(@Query("xid") String xid, @Query("sex") String sex,
                                     @Query("realName") String realName, @Query("nickName") String nickName,
                                     @Query("image") String image);

    /**
     * Checks a password against the user's xid. The body is untyped, so only the response status
     * tells the result.
     */
    @GET("verifyUserXidAndPassword")
    Observable<BaseResponse> verifyUserXidAndPassword(@Query("xid") String xid,@Query("password") String password);

    @GET("getUser")
    Observable<BaseResponse<User>> getUser(@Query("xid") String xid);


    /**
     * Sends a new image reference for the user, and the reply is parsed as UserImage.
     */
    @GET("updateUserImage")
    Observable<BaseResponse<UserImage>> updateUserImage(@Query("xid") String xid, @Query("image") String image);

    /**
     * Sends userId, phone, verifyCode and imei together in one call, and only the status of the
     * untyped reply can be read.
     */
    @GET("checkVerifyCodeAndSetImei")
    Observable<BaseResponse> checkVerifyCodeAndSetImei(@Query("userId") String userId,@Query("phone") String phone, @Query("verifyCode") String verifyCode,
                                                    @Query("imei") String imei);

    /**
     * Registration takes every field through the caller's map and returns a Register body, the
     * same body type resetPassword returns.
     */
    @GET("register")
    Observable<BaseResponse<Register>> register(@QueryMap Map<String, Object> params);

    @GET("resetPassword")
    Observable<BaseResponse<Register>> resetPassword(@QueryMap Map<String, Object> params);

    /**
     * Logout also takes its parameters from a map and answers with a User body.
     */
    @GET("logout")
    Observable<BaseResponse<User>> logout(@QueryMap Map<String, Object> params);

    /**
     * faceTime is a boxed Long, so a null time is dropped from the query along with any other null
     * argument.
     */
    @GET("faceCollectionNotify")
    Observable<BaseResponse> faceCollectionNotify(@Query("xid") String xid,
                                               @Query("faceStatus") String faceStatus,
                                               @Query("identityCard") String identityCard,
                                               @Query("faceTime") Long faceTime,
                                               @Query("faceUrl") String faceUrl);
    /**
     * Sends IdentityInfo as the POST body through the configured converter, and the reply is a
     * plain string.
     */
    @POST("identityClaim")
    Observable<BaseResponse<String>> identityClaim(@Body IdentityInfo identityInfo);

    /**
     * Uses the same body as identityClaim, but the reply is parsed as IdCheckResponse.
     */
    @POST("saveIdentityInfo")
    Observable<BaseResponse<IdCheckResponse>> saveIdentityInfo(@Body IdentityInfo identityInfo);


    /**
     * Every argument except xid is boxed, so areaId and the paging values can be null and are then
     * left out of the query.
     */
    @GET("getUserAddressList")
    Observable<BaseResponse<List<UserAddress>>> getUserAddressList(@Query("xid") String xid, @Query("areaId") Integer areaId,
                                                                @Query("pageNumber") Integer pageNumber, @Query("pageSize") Integer pageSize);

    /**
     * Identifies the user by phone and needs the current password along with the new one.
     */
    @GET("updateUserPassword")
    Observable<BaseResponse> updateUserPassword(@Query("phone") String phone, @Query("password") String password,
                                             @Query("newPassword") String newPassword);

    /**
     * The Java name differs from the path, since the endpoint is delUserAddress.
     */
    @GET("delUserAddress")
    Observable<BaseResponse> deleteUserAddress(@Query("xid") String xid, @Query("addressId") String addressId);

    /**
     * isDefault is sent as an int flag, and the reply is parsed as AddressIdResponse.
     */
    @GET("addUserAddress")
    Observable<BaseResponse<AddressIdResponse>> addUserAddress(@Query("xid") String xid,
                                                            @Query("addressName") String addressName,
                                                            @Query("receiveName") String receiveName,
                                                            @Query("addressUnit") String addressUnit,
                                                            @Query("addressRoom") String addressRoom,
                                                            @Query("areaId") String areaId,
                                                            @Query("isDefault") int isDefault,
                                                            @Query("mobile") String mobile);

    /**
     * Takes the same fields as addUserAddress plus addressId, which selects the address to change.
     * The path is updUserAddress.
     */
    @GET("updUserAddress")
    Observable<BaseResponse<AddressIdResponse>> updateUserAddress(@Query("xid") String xid,
                                                               @Query("addressName") String addressName,
                                                               @Query("addressId") String addressId,
                                                               @Query("receiveName") String receiveName,
                                                               @Query("addressUnit") String addressUnit,
                                                               @Query("addressRoom") String addressRoom,
                                                               @Query("areaId") String areaId,
                                                               @Query("isDefault") int isDefault,
                                                               @Query("mobile") String mobile);

    @GET("updDefaultUserAddress")
    Observable<BaseResponse> updateDefaultUserAddress(@Query("xid") String xid,
                                                   @Query("addressId") String addressId);

    /**
     * Returns the whole list for the user, because the call has no paging parameters.
     */
    @GET("getUserPointList")
    Observable<BaseResponse<List<PointEvent>>> getUserPointList(@Query("xid") String xid);

    /**
     * Uses a raw map like setUserConfig, but the body is read as Object.
     */
    @GET("setUserActivityConfig")
    Observable<BaseResponse<Object>> setUserActivityConfig(@QueryMap Map  params);

    @GET("updateUserDevice")
    Observable<BaseResponse> updateUserDevice(@Query("xid") String xid);
}

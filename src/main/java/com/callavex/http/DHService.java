/*
 * Declares the doorbell server's HTTP endpoints for Retrofit; DHSender instantiates this interface
 * against its main or file base address. Most methods post form-encoded fields and return an
 * Observable of either a raw Gson JsonObject or a parsed DHBaseResult. The multipart methods send
 * a single file part, and the @Url methods take a full or relative address at call time. No
 * request runs until the returned Observable is subscribed, which DHSender does in toSubscribe.
 */
package com.callavex.http;

import com.google.gson.JsonObject;

import rx.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DHService {
    /******************************** 用户信息 ***************************************/
    @FormUrlEncoded
    @POST("/user/login")
    Observable<JsonObject> login(@Field("faccount") String faccount,
                              @Field("fpwd") String fpwd,
                              @Field("ftoken") String ftoken,
                              @Field("fplatform") String fplatform,
                              @Field("fappversion") String fappversion,
                              @Field("fipaddr") String fipaddr,
                              @Field("sessionid") String sessionid);

    /**
     * The response is parsed into DHBaseResult instead of being left as JsonObject. A body whose
     * JSON types do not fit that class fails with a parse error in onError.
     */
    @FormUrlEncoded
    @POST("/code/sms")
    Observable<DHBaseResult> getPhoneSmsCode(@Field("fcountrycode") String fcountrycode,
                                  @Field("ftel") String ftel,
                                  @Field("fappversion") String fappversion,
                                  @Field("fipaddr") String fipaddr,
                                  @Field("freg") String freg);


    @FormUrlEncoded
    @POST("/code/validate")
    Observable<DHBaseResult> checkPhoneSmsCode(@Field("fcountrycode") String fcountrycode,
                                  @Field("ftel") String ftel,
                                  @Field("fvcode") String fvcode,
                                  @Field("fappversion") String fappversion,
                                  @Field("fipaddr") String fipaddr);


    /**
     * fpwd arrives here already digested by DHSender; the verification code in fvcode is sent as
     * given.
     */
    @FormUrlEncoded
    @POST("/user/reg")
    Observable<JsonObject> phoneRigster(@Field("fcountrycode") String fcountrycode,
                             @Field("ftel") String ftel,
                             @Field("fpwd") String fpwd,
                             @Field("fvcode") String fvcode,
                             @Field("fappversion") String fappversion,
                             @Field("fipaddr") String fipaddr);


    @FormUrlEncoded
    @POST("/user/pwdreset")
    Observable<DHBaseResult> pwdReset(@Field("fcountrycode") String fcountrycode,
                                 @Field("ftel") String ftel,
                                 @Field("fpwd") String fpwd,
                                 @Field("fvcode") String fvcode);

    /**
     * Both password fields carry digests: foldpwd holds the old password and fpwd the new one.
     */
    @FormUrlEncoded
    @POST("/user/pwdchange")
    Observable<DHBaseResult> pwdModify(@Field("sessionid") String sessionid,
                           @Field("foldpwd") String foldpwd,
                           @Field("fpwd") String fpwd);

    /**
     * The address field is named ipaddr here, unlike the fipaddr key that the other user endpoints
     * use.
     */
    @FormUrlEncoded
    @POST("/user/logout")
    Observable<DHBaseResult> logout(@Field("sessionid") String sessionid,
                    @Field("fappversion") String fappversion,
                    @Field("ipaddr") String ipaddr);


    @FormUrlEncoded
    @POST("/user/update")
    Observable<DHBaseResult> updateUserInfo(@Field("sessionid") String sessionid,
                                @Field("fnick") String fnick,
                                @Field("furl") String furl);

    /**
     * Needs only the session id; the whole response body comes back as JsonObject for the caller
     * to read.
     */
    @FormUrlEncoded
    @POST("/user/info")
    Observable<JsonObject> queryUserInfo(@Field("sessionid") String sessionid);

    /**
     * Multipart request with one file part built by DHSender. ftag travels in the query string,
     * not in the multipart body.
     */
    @Multipart
    @POST("/res/pic/upload")
    Observable<JsonObject> uploadUserHead(@Query("ftag") String ftag,
                                 @Part MultipartBody.Part file);

    /******************************** 设备 ***************************************/
    @FormUrlEncoded
    @POST("/device/unbind")
    Observable<DHBaseResult> unbindDevice(@Field("sessionid") String sessionid,
                                    @Field("fdeviceid") String fdeviceid);

    /**
     * Paging values are strings sent verbatim as form fields, together with language and model
     * filters.
     */
    @FormUrlEncoded
    @POST("/song/list")
    Observable<JsonObject> getDeviceSongList(@Field("sessionid") String sessionid,
                                    @Field("flang") String flang,
                                    @Field("fmodel") String fmodel,
                                    @Field("pageno") String pageno,
                                    @Field("pagesize") String pagesize);


    /**
     * Paged like getDeviceSongList, with pageno and pagesize sent as strings.
     */
    @FormUrlEncoded
    @POST("/device/my")
    Observable<JsonObject> getMyDeviceList(@Field("sessionid") String sessionid,
                                        @Field("pageno") String pageno,
                                        @Field("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("/device/info")
    Observable<JsonObject> getDeviceInfo(@Field("sessionid") String sessionid,
                                    @Field("fdeviceid") String fdeviceid);

    /******************************** 组 ***************************************/
    @FormUrlEncoded
    @POST("/group/create")
    Observable<JsonObject> createGroup(@Field("sessionid") String sessionid,
                                    @Field("fdeviceid") String fdeviceid,
                                    @Field("fname") String fname);




    @FormUrlEncoded
    @POST("/group/update")
    Observable<DHBaseResult> updateGroupInfo(@Field("sessionid") String sessionid,
                               @Field("fgroupid") String fgroupid,
                               @Field("fname") String fname);


    /**
     * fisdevice is a string flag passed through exactly as DHSender receives it.
     */
    @FormUrlEncoded
    @POST("/group/addmember")
    Observable<DHBaseResult> addGroupMember(@Field("sessionid") String sessionid,
                                @Field("fgroupid") String fgroupid,
                                @Field("fuserid") String fuserid,
                                @Field("fisdevice") String fisdevice);


    @FormUrlEncoded
    @POST("/group/delmember")
    Observable<DHBaseResult> deleteGroupMember(@Field("sessionid") String sessionid,
                                @Field("fgroupid") String fgroupid,
                                @Field("fuserid") String fuserid);

    @FormUrlEncoded
    @POST("/group/my")
    Observable<JsonObject> getMyGroupList(@Field("sessionid") String sessionid,
                             @Field("pageno") String pageno,
                             @Field("pagesize") String pagesize);


    @FormUrlEncoded
    @POST("/group/info")
    Observable<JsonObject> getGroupInfo(@Field("sessionid") String sessionid,
                                    @Field("fgroupid") String fgroupid);


    @FormUrlEncoded
    @POST("/group/join")
    Observable<DHBaseResult> joinGroup(@Field("sessionid") String sessionid,
                                     @Field("fgroupid") String fgroupid);

    /******************************** 反馈 ***************************************/
    @FormUrlEncoded
    @POST("/feedback/save")
    Observable<DHBaseResult> saveUserFeedback(@Field("sessionid") String sessionid,
                                    @Field("ftel") String ftel,
                                    @Field("fmsg") String fmsg);

    /******************************** 门铃 ***************************************/
    @FormUrlEncoded
    @POST("/bell/update")
    Observable<DHBaseResult> updateDeviceInfo(@Field("sessionid") String sessionid,
                                          @Field("fdeviceid") String fdeviceid,
                                          @Field("fbellname") String fbellname,
                                          @Field("fvolumeout") String fvolumeout,
                                          @Field("fvolumein") String fvolumein,
                                          @Field("fmusicno") String fmusicno);

    /******************************** 更新 ***************************************/
    @FormUrlEncoded
    @POST("/upgrade/info")
    Observable<JsonObject> getAppUpgradeAddress(@Field("fname") String fname,
                                    @Field("fversionno") String fversionno);


    /******************************** 推送 ***************************************/
    @FormUrlEncoded
    @POST("/user/token")
    Observable<JsonObject> uploadUserPhoneToken(@Field("sessionid") String sessionid,
                                             @Field("ftoken") String ftoken);

    /******************************** 通用 ***************************************/
    @Multipart
    @POST("/comm/voice/upload")
    Observable<JsonObject> uploadVoiceFile(@Query("ftag")String ftag,
                                        @Part MultipartBody.Part file);


    @GET
    Observable<ResponseBody> downloadVoiceFile(@Url String fileUrl);


    /**
     * Same download shape as downloadVoiceFile, used for the app update package.
     */
    @GET
    Observable<ResponseBody> downAppUpdateFile(@Url String fileUrl);


    /**
     * Returns a plain Call rather than an Observable, so the caller must execute or enqueue it.
     * description is sent as its own part next to the file part.
     */
    @Multipart
    @POST
    Call<DHBaseResult> upload(@Url String url,
                              @Part("description") RequestBody description,
                              @Part MultipartBody.Part file);


    /**
     * The whole address comes from the argument, so this method can reach a server other than the
     * two that DHSender switches between; shortcut and _api_key are posted as a form.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonObject> getPuGongYingUpdateInfo(@Url String url,
                                           @Field("shortcut") String shortcut,
                                           @Field("_api_key") String _api_key);






}

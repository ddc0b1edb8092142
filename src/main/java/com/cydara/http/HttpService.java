/*
 * Declares the account-cloud calls for Retrofit, which builds the implementation from these
 * annotations. Each method POSTs to a path relative to the client's base URL, so a base ending in
 * a slash plus login reaches that base followed by login. The returned Observables are cold:
 * nothing is sent until HttpSender.toSubscribe subscribes. Replies are parsed by the Gson
 * converter that HttpSender installs; only login is typed LoginResult, and every other reply lands
 * in HttpResult, where just error_code is kept.
 */
package com.cydara.http;

import com.cydara.entity.HttpResult;
import com.cydara.entity.LoginResult;

import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * The account cloud calls, one POST each; form fields are the arguments in order.
 */
public interface HttpService {
    /**
     * Eight positional form fields, sent as arg0 to arg7 in the order given.
     */
    @FormUrlEncoded
    @POST("ThirdLogin")
    Observable<HttpResult> ThirdLogin(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3, @Field("arg4") String arg4, @Field("arg5") String arg5, @Field("arg6") String arg6, @Field("arg7") String arg7);

    /**
     * Each map entry becomes one form field named by its key, with the value sent in its string
     * form; deleteDevice, loadDeviceInfo and modifyDevice take their map the same way.
     */
    @FormUrlEncoded
    @POST("addDevice")
    Observable<HttpResult> addDevice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("addFeedback")
    Observable<HttpResult> addFeedback(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3);

    /**
     * The arg names carry no meaning of their own, so only the caller's argument order decides
     * which value the server reads in which field.
     */
    @FormUrlEncoded
    @POST("deleteBindDeviceAccount")
    Observable<HttpResult> deleteBindDeviceAccount(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2);

    @FormUrlEncoded
    @POST("deleteDevice")
    Observable<HttpResult> deleteDevice(@FieldMap Map<String, Object> params);

    /**
     * Not form-encoded and takes no arguments, so this POST carries no body fields.
     */
    @POST("exit_application")
    Observable<HttpResult> exit_application();

    @FormUrlEncoded
    @POST("getAccountByPhoneNO")
    Observable<HttpResult> getAccountByPhoneNO(@Field("arg0") String arg0, @Field("arg1") String arg1);

    @FormUrlEncoded
    @POST("getAccountExist")
    Observable<HttpResult> getAccountExist(@Field("arg0") String arg0);

    @FormUrlEncoded
    @POST("getAccountInfo")
    Observable<HttpResult> getAccountInfo(@Field("arg0") String arg0);

    @FormUrlEncoded
    @POST("getAlarmMessage")
    Observable<HttpResult> getAlarmMessage(@Field("arg0") String arg0, @Field("arg1") String arg1);

    @FormUrlEncoded
    @POST("getAlarmRecordList")
    Observable<HttpResult> getAlarmRecordList(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2);

    @FormUrlEncoded
    @POST("getBindDeviceAccountList")
    Observable<HttpResult> getBindDeviceAccountList(@Field("arg0") String arg0, @Field("arg1") String arg1);

    @FormUrlEncoded
    @POST("getCheckPhoneVKey")
    Observable<HttpResult> getCheckPhoneVKey(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3, @Field("arg4") String arg4);

    @FormUrlEncoded
    @POST("getDeviceList")
    Observable<HttpResult> getDeviceList(@Field("arg0") String arg0);

    @FormUrlEncoded
    @POST("getLogoStartInfo")
    Observable<HttpResult> getLogoStartInfo(@Field("arg0") String arg0);

    @FormUrlEncoded
    @POST("getMallUrl")
    Observable<HttpResult> getMallUrl(@Field("arg0") String arg0);

    @FormUrlEncoded
    @POST("getPhoneCode")
    Observable<HttpResult> getPhoneCode(@Field("arg0") String arg0, @Field("arg1") String arg1);

    @FormUrlEncoded
    @POST("getSystemMessage")
    Observable<HttpResult> getSystemMessage(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2);

    @FormUrlEncoded
    @POST("getSystemMessageByMsgId")
    Observable<HttpResult> getSystemMessageByMsgId(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3);

    @FormUrlEncoded
    @POST("loadDeviceInfo")
    Observable<HttpResult> loadDeviceInfo(@FieldMap Map<String, Object> params);

    /**
     * The one call whose reply type is LoginResult, so Gson also fills the user id, both session
     * ids and both P2P verify codes.
     */
    @FormUrlEncoded
    @POST("login")
    Observable<LoginResult> login(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3);

    @FormUrlEncoded
    @POST("modifyDevice")
    Observable<HttpResult> modifyDevice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("modifyLoginPassword")
    Observable<HttpResult> modifyLoginPassword(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2);

    @FormUrlEncoded
    @POST("modifyNikeName")
    Observable<HttpResult> modifyNikeName(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2);

    @FormUrlEncoded
    @POST("register")
    Observable<HttpResult> register(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3, @Field("arg4") String arg4, @Field("arg5") String arg5, @Field("arg6") String arg6, @Field("arg7") String arg7);

    @FormUrlEncoded
    @POST("resetPwd")
    Observable<HttpResult> resetPwd(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3);

    @FormUrlEncoded
    @POST("sendEmail")
    Observable<HttpResult> sendEmail(@Field("arg0") String arg0);

    /**
     * Seven positional fields, arg0 to arg6; swapping two String arguments still compiles but
     * sends each value under the other's name.
     */
    @FormUrlEncoded
    @POST("setAccountInfo")
    Observable<HttpResult> setAccountInfo(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3, @Field("arg4") String arg4, @Field("arg5") String arg5, @Field("arg6") String arg6);

    @FormUrlEncoded
    @POST("setBindDeviceAccount")
    Observable<HttpResult> setBindDeviceAccount(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2, @Field("arg3") String arg3, @Field("arg4") String arg4);

    /**
     * Sends the object itself as the request body, written as JSON by the Gson converter rather
     * than as form fields; a map that holds a list becomes an object with a nested array.
     */
    @POST("upgradeDeviceInfo")
    Observable<HttpResult> upgradeDeviceInfo(@Body Object body);

    /**
     * Multipart request: arg0 is one named part, and the given MultipartBody.Part, which carries
     * its own name and content type, is added beside it.
     */
    @Multipart
    @POST("uploadImage")
    Observable<HttpResult> uploadImage(@Part("arg0") String arg0, @Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("verifyPhoneCode")
    Observable<HttpResult> verifyPhoneCode(@Field("arg0") String arg0, @Field("arg1") String arg1, @Field("arg2") String arg2);

    @FormUrlEncoded
    @POST("setStoreId")
    Observable<HttpResult> setStoreId(@Field("arg0") String arg0);
}

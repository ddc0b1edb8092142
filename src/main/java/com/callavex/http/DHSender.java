/*
 * Wraps the doorbell server's HTTP API for the rest of the app. Most request methods first pick a
 * base address with cutoverService, then build a call from DHService. They wrap the caller's
 * DHSubscriberListener in a DHProgressSubscriber and pass both to toSubscribe, which runs the
 * request on the io scheduler and delivers results on the Android main thread. File uploads and
 * downloads use a separate file address; the other endpoints use the main address. The retrofit
 * and service fields are shared state that each call may replace, so a request always uses the
 * service built for the address chosen just before it.
 */
package com.callavex.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.cydara.http.HttpMethods;
import com.cydara.utils.MD5;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared instance comes from getInstance. Its constructor builds the HTTP stack once;
 * afterwards only the Retrofit and service objects are rebuilt.
 */
public class DHSender {
    /**
     * Null until initContext runs; the same Context is also forwarded to HttpMethods.
     */
    private Context context;

    // 服务器地址
    private static final String DOORBELL_HTTP_URL = System.getProperty("doorbell.http.url", "http://203.0.113.1");
    /**
     * Address for file upload and download, read the same way from doorbell.http.file.url; the
     * file methods switch to it through cutoverService.
     */
    private static final String DOORBELL_HTTP_FILE_URL = System.getProperty("doorbell.http.file.url", "http://203.0.113.1:81");

    // 超时时间，单位：秒
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Kept so the client settings are built only once; the single OkHttpClient built from it is
     * reused by every Retrofit that cutoverService creates later.
     */
    private OkHttpClient.Builder httpBuilder;
    /**
     * Reused by cutoverService. Changing only its base URL and rebuilding keeps the same client,
     * Gson converter and RxJava adapter.
     */
    private Retrofit.Builder retrofitBuilder;
    /**
     * Replaced on every cutoverService call, so it always reflects the last base URL set.
     */
    private Retrofit retrofit;
    /**
     * Also replaced by cutoverService; code must read this field after switching addresses instead
     * of holding on to an older proxy.
     */
    private DHService service;
    private MD5 md5;

    /**
     * Returns the holder's instance. It is created the first time this runs, and JVM class
     * initialisation guarantees that creation happens once even with concurrent callers.
     */
    public static DHSender getInstance() {
        return DHSenderHolder.INSTANCE;
    }

    /**
     * Sets separate 10-second limits for connect, read and write, and turns off automatic retry,
     * so a failed connection goes straight to the subscriber's error path. The first service
     * points at the main address.
     */
    public DHSender() {
        httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)   // 连接超时时间
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)      // 读取超时
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)     // 写入超时
                .retryOnConnectionFailure(false);                    // 失败是否重连


        // The Gson converter turns response bodies into JsonObject or DHBaseResult, and the RxJava
        // adapter lets DHService methods return Observable.
        retrofitBuilder = new Retrofit.Builder()
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(DOORBELL_HTTP_URL);

        retrofit =  retrofitBuilder.build();
        service = retrofit.create(DHService.class);

        // Digests password arguments before they are put into form fields.
        md5 = new MD5();
    }

   /**
    * Stores the Context and passes the same Context on to the HttpMethods singleton, so both HTTP
    * helpers share it.
    */
   public void initContext(Context context){
        this.context = context;
       HttpMethods.getInstance().initContext(context);
    }

    /** 简单处理: 另外写了一个方法进行订阅，以及处理回调处理
     * @param o
     * @param subscriber
     * @param <T>
     */
    private <T> void toSubscribe(Observable<T> o, DHProgressSubscriber<T> subscriber) {
        // Nothing is sent until subscribe runs, so each toSubscribe call makes the request once.
        // subscribeOn sits below doOnSubscribe, so the start hook runs on an io thread. observeOn
        // makes onNext, onError and onCompleted reach the subscriber on the Android main thread,
        // and unsubscribing happens on io.
        o.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        subscriber.onSubscriberStart();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Holds the single instance; its field is created only when getInstance first touches this
     * class.
     */
    private static class DHSenderHolder{
        private static final DHSender INSTANCE = new DHSender();
    }

    /**
     * Points the shared builder at baseUrl, then rebuilds Retrofit and the service proxy. For
     * example, after uploadUserHead the service targets the file address, and the next login
     * switches it back to the main address. DHService paths begin with a slash, so they resolve
     * from the host root of whichever base is set.
     */
    private void cutoverService(String baseUrl) {
        retrofitBuilder.baseUrl(baseUrl);
        retrofit = retrofitBuilder.build();
        service = retrofit.create(DHService.class);
    }

    /************************************** 用户信息 ****************************************************/
    /**
     * 登录
     * @param faccount
     * @param fpwd
     * @param ftoken
     * @param fappversion
     * @param fipaddr
     * @param sessionId
     * @param subscriberListener
     */
    public void login(String faccount, String fpwd, String ftoken,
                      String fappversion, String fipaddr, String sessionId,
                      DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress){
        // Switch to the main address first, since an earlier file call may have left service
        // pointing at the file address.
        cutoverService(DOORBELL_HTTP_URL);
        // Wraps the listener for this single request; isProgress is passed to the subscriber
        // unchanged.
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // Only the password is digested. The constant "2" fills the fplatform field, and the other
        // arguments are sent as given.
        toSubscribe(service.login(faccount, md5.getMD5ofStr(fpwd), ftoken,
                "2", fappversion, fipaddr, sessionId), subscriber);
    }


    /**
     * 获取手机验证码
     * @param fcountrycode  国家编码
     * @param ftel  手机号码
     * @param fappversion
     * @param fipaddr
     * @param freg  是否注册
     * @param subscriberListener
     */
    public void getPhoneSmsCode(String fcountrycode, String ftel, String fappversion,
                           String fipaddr, String freg,
                           DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress){

        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.getPhoneSmsCode(fcountrycode, ftel, fappversion, fipaddr, freg), subscriber);
    }


    /**
     * 校验手机短信验证码
     * @param fcountrycode
     * @param ftel
     * @param fvcode
     * @param fappversion
     * @param fipaddr
     * @param subscriberListener
     */
    public void checkPhoneSmsCode(String fcountrycode, String ftel, String fvcode,
                                   String fappversion, String fipaddr,
                                   DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress){

        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.checkPhoneSmsCode(fcountrycode, ftel, fvcode, fappversion, fipaddr), subscriber);
    }

    /**
     * 注册
     * @param fcountrycode
     * @param ftel
     * @param fpwd
     * @param fvcode
     * @param fappversion
     * @param fipaddr
     * @param subscriberListener
     */
    public void phoneRigster(String fcountrycode, String ftel, String fpwd,
                           String fvcode, String fappversion, String fipaddr,
                           DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress){
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // The password is digested the same way as in login, so the value stored at registration
        // matches what login later sends.
        toSubscribe(service.phoneRigster(fcountrycode, ftel, md5.getMD5ofStr(fpwd), fvcode, fappversion, fipaddr), subscriber);
    }

    /**
     * 密码重置
     * @param fcountrycode
     * @param ftel
     * @param fpwd
     * @param fvcode
     * @param subscriberListener
     */
    public void pwdReset(String fcountrycode, String ftel, String fpwd, String fvcode,
                           DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // The new password is digested before sending, the same way as in login.
        toSubscribe(service.pwdReset(fcountrycode, ftel, md5.getMD5ofStr(fpwd), fvcode), subscriber);
    }

    /**
     * 密码修改
     * @param sessionId
     * @param oldPwd
     * @param newPwd
     * @param subscriberListener
     */
    public void pwdModify(String sessionId, String oldPwd, String newPwd,
                     DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // Both the old and the new password are digested with the same function before sending.
        toSubscribe(service.pwdModify(sessionId, md5.getMD5ofStr(oldPwd), md5.getMD5ofStr(newPwd)), subscriber);
    }

    /**
     * 注销
     * @param sessionid
     * @param fappversion
     * @param fipaddr
     * @param subscriberListener
     */
    public void logout(String sessionid, String fappversion, String fipaddr,
                       DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // fipaddr is posted under the form key ipaddr, as DHService declares for this endpoint.
        toSubscribe(service.logout(sessionid, fappversion, fipaddr), subscriber);
    }

    /**
     * 更新用户信息
     * @param sessionid
     * @param fnick
     * @param furl
     * @param subscriberListener
     */
    public void updateUserInfo(String sessionid, String fnick, String furl,
                       DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // Retrofit leaves out any @Field whose value is null, so passing null for fnick or furl
        // drops that field from the request.
        toSubscribe(service.updateUserInfo(sessionid, fnick, furl), subscriber);
    }

    /**
     * 获取用户信息
     * @param sessionid
     * @param subscriberListener
     */
    public void queryUserInfo(String sessionid, DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.queryUserInfo(sessionid), subscriber);

    }

    /**
     * 上传用户头像
     * @param sessionid
     * @param filePath
     * @param subscriberListener
     */
    public void uploadUserHead(String sessionid, String filePath,
                                  DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress) {

        // Checked before anything is sent, so a wrong path never reaches the network.
        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("DHSender", "file not exists");
            // A missing file is reported through the same subscriber pipeline. The listener gets a
            // FileNotFoundException carrying the path on the main thread, instead of an exception
            // thrown here, and the base address stays as it was.
            toSubscribe(Observable.<JsonObject>error(new FileNotFoundException(filePath)),
                    new DHProgressSubscriber<JsonObject>(subscriberListener, isProgress));
            return;
        }

        // Switch to the file address only after the existence check has passed.
        cutoverService(DOORBELL_HTTP_FILE_URL);

        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // OkHttp reads the file when it writes the body on the io thread, so the file must still
        // exist when the request actually runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The part is named aImage and carries the file's own name. The session id goes into
        // DHService's ftag query parameter, not into the multipart body.
        MultipartBody.Part body = MultipartBody.Part.createFormData("aImage", file.getName(), requestFile);
        toSubscribe(service.uploadUserHead(sessionid, body), subscriber);
    }

    /************************************** 设备 ****************************************************/
    /**
     * 解绑设备
     * @param sessionid
     * @param fdeviceid  设备序列号
     * @param subscriberListener
     */
    public void unbindDevice(String sessionid, String fdeviceid,
                     DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.unbindDevice(sessionid, fdeviceid), subscriber);
    }

    /**
     * 获取设备歌曲列表
     * @param sessionid
     * @param flang
     * @param fmodel
     * @param pageno
     * @param pagesize
     * @param subscriberListener
     */
    public void getDeviceSongList(String sessionid, String flang, String fmodel,
                                  String pageno, String pagesize,
                                  DHSubscriberListener<JsonObject> subscriberListener,
                                  boolean isProgress) {

        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // Page number and size are strings forwarded verbatim; this method does no range checking.
        toSubscribe(service.getDeviceSongList(sessionid, flang, fmodel, pageno, pagesize), subscriber);
    }

    /**
     * 查询我的设备
     * @param sessionid
     * @param pageno
     * @param pagesize
     * @param subscriberListener
     */
    public void getMyDeviceList(String sessionid, String pageno, String pagesize,
                                           DHSubscriberListener<JsonObject> subscriberListener,
                                           boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.getMyDeviceList(sessionid, pageno, pagesize), subscriber);
    }


    /**
     * 查询设备信息
     * @param sessionid
     * @param fdeviceid
     * @param subscriberListener
     */
    public void getDeviceInfo(String sessionid, String fdeviceid,
                                           DHSubscriberListener<JsonObject> subscriberListener,
                                           boolean isProgress) {

        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.getDeviceInfo(sessionid, fdeviceid), subscriber);
    }

    /************************************** 组 ****************************************************/
    /**
     * 创建组
     * @param sessionid
     * @param fdeviceid
     * @param fname
     * @param subscriberListener
     */
    public void createGroup(String sessionid, String fdeviceid, String fname,
                                           DHSubscriberListener<JsonObject> subscriberListener,
                                           boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.createGroup(sessionid, fdeviceid, fname), subscriber);
    }

    /**
     * 修改组信息
     * @param sessionid
     * @param fgroupid
     * @param fname
     * @param subscriberListener
     */
    public void updateGroupInfo(String sessionid, String fgroupid, String fname,
                     DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.updateGroupInfo(sessionid, fgroupid, fname), subscriber);
    }

    /**
     * 添加组成员
     * @param sessionid
     * @param fgroupid
     * @param fuserid
     * @param fisdevice
     * @param subscriberListener
     */
    public void addGroupMember(String sessionid, String fgroupid, String fuserid, String fisdevice,
                                  DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.addGroupMember(sessionid, fgroupid, fuserid, fisdevice), subscriber);
    }

    /**
     * 组成员删除
     * @param sessionid
     * @param fgroupid
     * @param fuserid
     * @param subscriberListener
     */
    public void deleteGroupMember(String sessionid, String fgroupid, String fuserid,
                                  DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.deleteGroupMember(sessionid, fgroupid, fuserid), subscriber);
    }

    /**
     * 查询我的组信息
     * @param sessionid
     * @param pageno
     * @param pagesize
     * @param subscriberListener
     */
    public void getMyGroupList(String sessionid, String pageno, String pagesize,
                                      DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.getMyGroupList(sessionid, pageno, pagesize), subscriber);
    }

    /**
     * 查询组信息
     * @param sessionid
     * @param fgroupid
     * @param subscriberListener
     */
    public void getGroupInfo(String sessionid, String fgroupid,
                                   DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.getGroupInfo(sessionid, fgroupid), subscriber);
    }

    /**
     * 绑定扫码二维码，加入组
     * @param sessionid
     * @param fgroupid
     * @param subscriberListener
     */
    public void joinGroup(String sessionid, String fgroupid,
                          DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.joinGroup(sessionid, fgroupid), subscriber);
    }

    /************************************** 反馈 ****************************************************/
    /**
     * 用户问题反馈
     * @param sessionid
     * @param ftel
     * @param fmsg
     * @param subscriberListener
     */
    public void saveUserFeedback(String sessionid, String ftel, String fmsg,
                                 DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.saveUserFeedback(sessionid, ftel, fmsg), subscriber);
    }


    /************************************** 更新 ****************************************************/
    /**
     * 获取更新APK的地址
     * @param versionNo
     * @param subscriberListener
     */
    public void getAppUpgradeAddress(String versionNo,
                                 DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // The constant "1" fills the fname field and versionNo fills fversionno.
        toSubscribe(service.getAppUpgradeAddress("1", versionNo), subscriber);
    }

    /************************************** 门铃 ****************************************************/
    /**
     * 更新门铃设备信息
     * @param sessionid
     * @param fdeviceid
     * @param fbellname
     * @param volumeOut
     * @param volumeIn
     * @param subscriberListener
     */
    public void updateDeviceInfo(String sessionid, String fdeviceid, String fbellname,
                                 String volumeOut, String volumeIn, String fmusicno,
                               DHSubscriberListener<DHBaseResult> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // Volume and music-number values are strings passed through unchecked to the form fields.
        toSubscribe(service.updateDeviceInfo(sessionid, fdeviceid, fbellname, volumeOut, volumeIn, fmusicno), subscriber);
    }


    /************************************** 推送 ****************************************************/
    public void uploadUserPhoneToken(String sessionid, String ftoken,
                                              DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress) {
        cutoverService(DOORBELL_HTTP_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.uploadUserPhoneToken(sessionid, ftoken), subscriber);
    }

    /************************************** 通用 ****************************************************/
    /**
     * 上传语音文件
     * @param filePath
     * @param subscriberListener
     */
    public void uploadAudioFile(String sessionid, String  filePath,
                          DHSubscriberListener<JsonObject> subscriberListener, boolean isProgress) {

        File file = new File(filePath);
        if (!file.exists()) {
            Log.e("DHSender", "file not exists");
            // A missing file takes the same error path as in uploadUserHead, leaving the base
            // address unchanged.
            toSubscribe(Observable.<JsonObject>error(new FileNotFoundException(filePath)),
                    new DHProgressSubscriber<JsonObject>(subscriberListener, isProgress));
            return;
        }


        cutoverService(DOORBELL_HTTP_FILE_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        // Every audio upload uses the part name aVoice and the file name androidAudio.amr,
        // whatever the local file is called.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("aVoice", "androidAudio.amr", RequestBody.create(MediaType.parse("application/octet-stream"), file));
        toSubscribe(service.uploadVoiceFile(sessionid, body), subscriber);
    }

    /**
     * 下载语音文件
     * @param fileUrl
     * @param subscriberListener
     */
    public void downloadAudioFile(String fileUrl, DHSubscriberListener<ResponseBody> subscriberListener, boolean isProgress) {

        // fileUrl fills the @Url parameter. An absolute URL replaces the base address entirely,
        // while a relative one resolves against the file address set here.
        cutoverService(DOORBELL_HTTP_FILE_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.downloadVoiceFile(fileUrl), subscriber);

    }

    /**
     * 下载APK文件
     * @param fileUrl
     * @param subscriberListener
     */
    public void downAppUpdateFile(String fileUrl, DHSubscriberListener<ResponseBody> subscriberListener, boolean isProgress) {

        // Same address rules as downloadAudioFile; the listener receives the raw ResponseBody of
        // the update package.
        cutoverService(DOORBELL_HTTP_FILE_URL);
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.downAppUpdateFile(fileUrl), subscriber);
    }


    /**
     * 获取蒲公英最新的版本信息，即URL地址以及版本号
     * @param url
     * @param shortcut
     * @param _api_key
     */
    public void getPuGongYingUpdateInfo(String url, String shortcut, String _api_key,
                                        DHSubscriberListener<JsonObject> subscriberListener,
                                        boolean isProgress) {

        // There is no cutoverService call here. An absolute url bypasses the base address, but a
        // relative one resolves against whichever address the previous request left set.
        DHProgressSubscriber subscriber = new DHProgressSubscriber<>(subscriberListener, isProgress);
        toSubscribe(service.getPuGongYingUpdateInfo(url, shortcut, _api_key), subscriber);
    }

}

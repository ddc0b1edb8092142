/*
 * Wraps each backend request behind one lazily created singleton. A public method first picks a
 * ServiceHub for a service mark and the current language, then asks it for the next base URL. It
 * rebuilds the Retrofit service for that URL, builds the call, and hands it with a
 * ProgressSubscriber to HttpSender. The hub, the Retrofit service and the Context are mutable
 * fields shared by every caller, so initContext should run first, and each request that gets a URL
 * rebinds the service. Account-style calls use mark 0, feedback uses mark 1 and image upload uses
 * mark 2. When the hub yields no URL, the listener gets an error instead of a request.
 */
package com.cydara.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydara.entity.DeviceSync;
import com.cydara.entity.FeedbackInfoResult;
import com.cydara.entity.LoadDeviceResult;
import com.cydara.entity.OptionDeviceResult;
import com.cydara.entity.OptionType;
import com.cydara.entity.UploadPictureResult;
import com.cydara.subscribers.HttpResultFunc;
import com.cydara.subscribers.ProgressSubscriber;
import com.cydara.subscribers.SubscriberListener;
import com.cydara.utils.DeviceInfoCastUtils;
import com.cydara.utils.HttpUtils;
import com.cydara.utils.MD5;
import com.cydara.utils.SHA;

import rx.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * HttpMethods 处理Http的实例类
 */

public class HttpMethods {
    //Service
    private HttpService httpService;
    /**
     * Hub that supplies base URLs. It is replaced only when changeServiceHub sees a different mark
     * or language, so calls that share both ask the same object for getNextPath.
     */
    private ServiceHub serviceHub;
    /**
     * One hasher instance shared by every method that sends a password or the third-party
     * signature as an MD5 string.
     */
    private MD5 md5 = new MD5();

    /**
     * Only read as the argument to HttpUtils.getLanguage before each request. It stays null until
     * initContext has been called.
     */
    private Context context;

    //添加Context 因为有些操作需要知道 调用该方法的context
    public void initContext(Context context) {
        // Overwrites any earlier Context. The singleton holds this reference until the next call.
        this.context = context;
    }

    //在访问HttpMethods时创建单例
    private static class HttpMethodsHolder {
        /**
         * Holder idiom: the JVM initialises this nested class on the first getInstance call, so
         * the instance is built lazily and exactly once without explicit locking.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    //获取单例
    public static HttpMethods getInstance() {
        return HttpMethodsHolder.INSTANCE;
    }


    /**
     * Returns whichever hub the last request selected. This is null until some request has run
     * changeServiceHub with isTestRoute 0 or 1.
     */
    public ServiceHub getServiceHub() {
        return serviceHub;
    }

    // 设置新的baseUrl
    private void cutoverService(final String baseUrl) {
        // HttpSender switches first because the service below is created from whatever Retrofit
        // instance it returns after this switch.
        HttpSender.getInstance().cutoverService(baseUrl);
        httpService = HttpSender.getInstance().getRetrofit().create(HttpService.class);
    }

    /**
     * 按服务标识和语言切换 ServiceHub，二者都未变化时沿用现有对象
     *
     * @param mark        服务标识
     * @param lang        语言版本
     * @param isTestRoute 是否是基于线路测试时创建的对象
     * @param count       一次需要测试几条线路
     */
    private void changeServiceHub(int mark, String lang, int isTestRoute, int count) {
        // A new hub is built when none exists, when its language is null or empty, or when its
        // language or mark differs. For example, a mark-0 hub for "en" is kept for a later mark-0
        // "en" call even if that call passes a different isTestRoute or count.
        if (serviceHub == null ||
                serviceHub.getLanguage() == null ||
                serviceHub.getLanguage().equals("") ||
                !serviceHub.getLanguage().equals(lang) ||
                serviceHub.getMark() != mark) {
            // Only 0 and 1 are handled here. Any other isTestRoute leaves the current hub in
            // place, including a null one.
            if (isTestRoute == 0) {
                serviceHub = new ServiceHub(mark, lang);
            }else if(isTestRoute  == 1){
                // The test-route constructor also takes how many routes to try. Every caller in
                // this class that uses it passes 8.
                serviceHub = new ServiceHub(mark, lang, isTestRoute, count);

            }

        }

    }

    /**
     * 切换到下一条服务路径
     *
     * @return false：没有可用服务路径
     */
    private boolean changePath() {
        // A null answer from the hub means no usable path remains. In that case httpService keeps
        // its previous binding and the caller reports HTTP_NO_SERVICE.
        String baseUrl = serviceHub.getNextPath();
        if (baseUrl == null) {
            return false;
        } else {
            // Each successful path change rebuilds httpService, so the request that follows goes
            // to the URL just returned.
            this.cutoverService(baseUrl);
        }
        return true;
    }
    /**
     * 用户登录
     */
    public void login(String account, String pass, final SubscriberListener listener) {
        // Runs before changePath because changePath reads serviceHub. Mark 0 with isTestRoute 0
        // uses the plain constructor.
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            // Created before the account check, so a parse failure below leaves this subscriber
            // unused.
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);

            String adjustedAccount = account;
            // Only accounts that HttpUtils.isNumeric accepts are rewritten. Any other account is
            // sent exactly as typed.
            if (HttpUtils.isNumeric(account)) {
                try {
                    // The OR with 0x80000000 sets the int sign bit, so "5" becomes -2147483643 and
                    // is sent in that decimal form. Digits beyond the int range make parseInt
                    // throw instead.
                    adjustedAccount = String.valueOf(Integer.parseInt(account) | 0x80000000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Reports the parse failure with the same code as the no-service case and
                    // returns before any request is built.
                    listener.onError("30401002", e);
                    return;
                }
            }
            // The password goes as its MD5 string and the last two arguments are fixed to "1". The
            // result is mapped by HttpResultFunc built with 1, a value shared only with
            // ThirdLogin.
            Observable apiCall = httpService.login(
                    adjustedAccount,
                    md5.getMD5ofStr(pass),
                    String.valueOf(1),
                    String.valueOf(1)
            ).map(new HttpResultFunc<String>(1));
            // HttpSender subscribes the call with the progress subscriber, which forwards results
            // and errors to the listener.
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            // Reached when changePath found no base URL; no request is made.
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }

    /**
     * 获取用户信息
     */
    public void getAccountInfo(final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // The fixed literal "GetParam" is the only argument, so this call carries no caller
            // input.
            Observable apiCall = httpService.getAccountInfo(
                    "GetParam"
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));

        }


    }

    /**
     * 获取用户设备列表
     */
    public void getDeviceList(String language, final SubscriberListener listener) {
        // The hub is keyed on the language read from the context, not on the language argument
        // below.
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // This language argument is forwarded unchanged and may differ from the one that chose
            // the hub.
            Observable apiCall = httpService.getDeviceList(
                    language
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }
    /**
     * 获取设备绑定账号列表
     */
    public void getBindDeviceAccountList(final String deviceID, String language, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Device id and language are forwarded unchanged, in that order.
            Observable apiCall = httpService.getBindDeviceAccountList(
                    deviceID,
                    language
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }

    /**
     * 获取设备报警记录
     */
    public void getAlarmRecordList(String deviceID, final int index, final int count, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Index and count go as decimal strings, in parameter order. For example, 0 and 20 are
            // sent as "0" and "20".
            Observable apiCall = httpService.getAlarmRecordList(
                    deviceID,
                    String.valueOf(index),
                    String.valueOf(count)
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }
    /**
     * 修改用户登录密码
     */
    public void modifyLoginPassword(String account, final String oldPassword, final String newPassword, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // All three values are sent as MD5 strings, the account included. This differs from
            // login, which sends the account as plain or sign-bit-adjusted text.
            Observable apiCall = httpService.modifyLoginPassword(
                    md5.getMD5ofStr(account),
                    md5.getMD5ofStr(oldPassword),
                    md5.getMD5ofStr(newPassword)
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }

    /**
     * 修改用户信息
     */
    public void setAccountInfo(String Account, String NickName, String PhoneNo, String Password, String Country, String City, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Arguments are reordered: after "SetParam" come nick name, phone, account, the hashed
            // password, country and city.
            Observable apiCall = httpService.setAccountInfo(
                    "SetParam",
                    NickName,
                    PhoneNo,
                    Account,
                    md5.getMD5ofStr(Password),
                    Country,
                    City
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }

    /**
     * 设置设备绑定账号
     */
    public void setBindDeviceAccount(final String deviceID, String authorizeAccount, final String validFlag, String category, String language, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // All five values, including the valid flag and category strings, are forwarded
            // unchanged.
            Observable apiCall = httpService.setBindDeviceAccount(
                    deviceID,
                    authorizeAccount,
                    validFlag,
                    category,
                    language
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }

    /**
     * 修改用户昵称
     */
    public void modifyNikeName(String deviceId, String nikeName, String userId, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Device id, nick name and user id are passed through as given.
            Observable apiCall = httpService.modifyNikeName(
                    deviceId,
                    nikeName,
                    userId
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }

    /**
     * 删除设备绑定账号
     */
    public void deleteBindDeviceAccount(final String deviceID, String authorizeAccount, String language, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Removal request; deviceID, authorizeAccount and language go through unchanged.
            Observable apiCall = httpService.deleteBindDeviceAccount(
                    deviceID,
                    authorizeAccount,
                    language
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }
    /**
     * 获取报警消息
     */
    public void getAlarmMessage(int index, int count, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Index precedes count here, matching the parameter order.
            Observable apiCall = httpService.getAlarmMessage(
                    String.valueOf(index),
                    String.valueOf(count)
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }
    /**
     * 获取短信验证码
     */
    public void getPhoneCode(String phoneNum, String companyName, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Phone number and company name are forwarded unchanged.
            Observable apiCall = httpService.getPhoneCode(
                    phoneNum,
                    companyName
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }

    /**
     * 帐号是否存在
     */
    public void getAccountExist(String account, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // The account is sent as typed, without the sign-bit rewrite that login applies to
            // numeric accounts.
            Observable apiCall = httpService.getAccountExist(
                    account
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 验证短信验证码
     */
    public void verifyPhoneCode(String phoneNum, String companyName, String consumerToken, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // The consumer token is the third argument, after phone number and company name.
            Observable apiCall = httpService.verifyPhoneCode(
                    phoneNum,
                    companyName,
                    consumerToken
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 用户注册
     */
    public void register(String account, String nickName, String phoneNo, String email, String password, String rePassword, String city, String vKey, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Password and its repetition are each hashed on their own, so equal inputs give equal
            // digests. The other six fields go unchanged.
            Observable apiCall = httpService.register(
                    account,
                    nickName,
                    phoneNo,
                    email,
                    md5.getMD5ofStr(password),
                    md5.getMD5ofStr(rePassword),
                    city,
                    vKey
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 输入邮箱发送邮件
     */
    public void sendEmail(String email, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // The email address is the only argument.
            Observable apiCall = httpService.sendEmail(
                    email
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 重置密码
     */
    public void resetPwd(String account, String password, String companyName, String timeStamp, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // The password is forwarded as given here, without the MD5 step that login, register
            // and setAccountInfo apply.
            Observable apiCall = httpService.resetPwd(
                    account,
                    password,
                    companyName,
                    timeStamp
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 根据手机号获取账号
     */
    public void getAccountByPhoneNO(String phoneNO, String companyName, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // The phone number comes first, then the company name.
            Observable apiCall = httpService.getAccountByPhoneNO(
                    phoneNO,
                    companyName
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 验证验证码，获取 vkey
     */
    public void getCheckPhoneVKey(String phoneCode, String account, String companyName, String type, String timeStamp, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Five strings, including type and timeStamp, are forwarded in parameter order.
            Observable apiCall = httpService.getCheckPhoneVKey(
                    phoneCode,
                    account,
                    companyName,
                    type,
                    timeStamp
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }

    /**
     * 获取系统消息
     */
    public void getSystemMessage(String language, int index, int count, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Count is passed before index, the reverse of this method's parameter order. For
            // example, index 0 and count 10 are sent as "10" then "0".
            Observable apiCall = httpService.getSystemMessage(
                    language,
                    String.valueOf(count),
                    String.valueOf(index)
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 获取某条系统消息
     */
    public void getSystemMessageByMsgId(String language, String messageId, int index, int count, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Same reversed order as getSystemMessage, with messageId between language and count.
            Observable apiCall = httpService.getSystemMessageByMsgId(
                    language,
                    messageId,
                    String.valueOf(count),
                    String.valueOf(index)
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 获取启动图信息
     */
    public void getLogoStartInfo(String language, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Only the language argument is sent; the hub still follows the context language.
            Observable apiCall = httpService.getLogoStartInfo(
                    language
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }
    /**
     * 获取商城地址
     */
    public void getMallUrl(String language, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Language is the sole argument.
            Observable apiCall = httpService.getMallUrl(
                    language
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }

    }

    /**
     * 设置用户StoreId
     */
    public void setStoreId(String account, final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // The account is forwarded exactly as received.
            Observable apiCall = httpService.setStoreId(
                    account
            ).map(new HttpResultFunc<String>(0));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 第三方登录
     */
    public void ThirdLogin(String type,
                           String access_token,
                           String unionId,
                           String nickName,
                           String imgUrl,
                           String openId,
                           final SubscriberListener listener) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // Checked exceptions declared by this method are not caught in its body, so they reach the
        // caller rather than the listener.
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            //OpenId 直接透传
            //timestamp 由 access_token+OpenId+access_token 再进行md5
            access_token = SHA.SHA256(access_token);
            // access_token now holds the SHA-256 string of the token passed in. That value is both
            // sent as the token field and used to build the signature below.
            String sha256Timestamp = access_token;
            // For any type other than "2", non-empty unionId, nickName and imgUrl are replaced
            // with "". TextUtils.isEmpty treats null and "" alike, so those values pass through
            // unchanged.
            if (!"2".equals(type)) {
                if (!TextUtils.isEmpty(unionId)) unionId = "";
                if (!TextUtils.isEmpty(nickName)) nickName = "";
                if (!TextUtils.isEmpty(imgUrl)) imgUrl = "";
            }
            // The signature is the MD5 of hash + openId + hash, so hash h and openId o give MD5 of
            // "h" + "o" + "h". The trailing argument is fixed to "1" and mapping uses
            // HttpResultFunc built with 1, as in login.
            Observable apiCall = httpService.ThirdLogin(
                    type,
                    openId,
                    access_token,
                    md5.getMD5ofStr(sha256Timestamp+openId+sha256Timestamp),
                    unionId,
                    nickName,
                    imgUrl,
                    "1"
            ).map(new HttpResultFunc<String>(1));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 通知服务器退出程序
     */
    public void exit_application(final SubscriberListener listener) {
        changeServiceHub(0, HttpUtils.getLanguage(context), 0,0);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // Takes no arguments and is the only call mapped with HttpResultFunc built with 2.
            Observable apiCall = httpService.exit_application(
            ).map(new HttpResultFunc<String>(2));
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }


    }
    /**
     * 上传图片
     */
    public void uploadImage(String path,
                            final SubscriberListener<UploadPictureResult> listener){
        // The existence check runs before any hub or route change, so a missing file leaves
        // serviceHub and httpService untouched.
        File uploadFile = new File(path);
        if (!uploadFile.exists()) {
            Log.e("HttpMethods", "file not exists");
            listener.onError("30401002", new Throwable("file not exists"));
            return;
        }
        // Mark 2 with isTestRoute 1 and 8 routes. A hub with the same mark and language is reused
        // whatever flag it was built with.
        changeServiceHub(2, HttpUtils.getLanguage(context), 1,8);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            // The form field is "aImage" and the file name is always "imageFile", whatever the
            // real name. The body is the raw file bytes typed application/octet-stream.
            MultipartBody.Part part = MultipartBody.Part.createFormData(
                    "aImage",
                    "imageFile",
                    RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile));
            // The first argument is null and no HttpResultFunc is applied, so the subscriber
            // receives what the service emits directly.
            Observable apiCall = httpService.uploadImage(
                    null,
                    part
            );
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }
    /**
     * 添加反馈
     */
    public void addFeedback(String account,
                            String feedbackDescription,
                            String imageInfo,
                            final SubscriberListener<FeedbackInfoResult> listener){
        // Mark 1 selects the feedback hub. The first argument is null, and the response is not
        // mapped, like uploadImage.
        changeServiceHub(1, HttpUtils.getLanguage(context), 1,8);
        if (changePath()) {
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            Observable apiCall = httpService.addFeedback(
                    null,
                    account,
                    feedbackDescription,
                    imageInfo
            );
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }
    /**
     * 添加设备
     */
    public void addDevice(DeviceSync deviceSycn,
                          final SubscriberListener<OptionDeviceResult> listener){
        // Mark 0 with test-route settings. If a mark-0 hub for the same language already exists,
        // it is reused as-is.
        changeServiceHub(0, HttpUtils.getLanguage(context), 1,8);
        if (changePath()) {
            // Seven fields copied from the DeviceSync. HashMap keeps no key order, so the sent
            // order is not fixed.
            Map<String, Object> params = new HashMap<>();
            params.put("ModifyTime", deviceSycn.getModifyTime());
            params.put("DeviceInfoVersion", deviceSycn.getDeviceInfoVersion());
            params.put("GroupID", deviceSycn.getGroupID());
            params.put("DeviceID", deviceSycn.getDeviceID());
            params.put("Permission", deviceSycn.getPermission());
            params.put("SecretKey", deviceSycn.getSecretKey());
            params.put("RemarkName", deviceSycn.getRemarkName());
            // The call is built before the subscriber, but nothing runs until toSubscribe.
            Observable apiCall = httpService.addDevice(params);
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }
    /**
     * 修改设备
     */
    public void modifyDevice(DeviceSync deviceSycn,
                             final SubscriberListener<OptionDeviceResult> listener){
        // Same mark, route settings and seven fields as addDevice; only the service method
        // differs.
        changeServiceHub(0, HttpUtils.getLanguage(context), 1,8);
        if (changePath()) {
            Map<String, Object> params = new HashMap<>();
            params.put("ModifyTime", deviceSycn.getModifyTime());
            params.put("DeviceInfoVersion", deviceSycn.getDeviceInfoVersion());
            params.put("GroupID", deviceSycn.getGroupID());
            params.put("DeviceID", deviceSycn.getDeviceID());
            params.put("Permission", deviceSycn.getPermission());
            params.put("SecretKey", deviceSycn.getSecretKey());
            params.put("RemarkName", deviceSycn.getRemarkName());
            Observable apiCall = httpService.modifyDevice(params);
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }
    /**
     * 批量更新设备信息
     */
    public void upgradeDeviceInfo(List<DeviceSync> deviceSyncList,
                                  OptionType optionType,
                                  final SubscriberListener<OptionDeviceResult> listener){
        changeServiceHub(0, HttpUtils.getLanguage(context), 1,8);
        if (changePath()) {
            // The whole body is whatever DeviceInfoCastUtils builds from the option type and the
            // list. This method adds no fields of its own.
            Observable apiCall = httpService.upgradeDeviceInfo(
                    DeviceInfoCastUtils.getDeviceInfo(optionType,deviceSyncList)
            );
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }
    /**
     * 删除设备
     */
    public void deleteDevice(String deviceID,
                             String modifyTime,
                             final SubscriberListener<OptionDeviceResult> listener){
        changeServiceHub(0, HttpUtils.getLanguage(context), 1,8);
        if (changePath()) {
            // Only the modify time and device id are sent for a delete.
            Map<String, Object> params = new HashMap<>();
            params.put("ModifyTime", modifyTime);
            params.put("DeviceID", deviceID);
            Observable apiCall = httpService.deleteDevice(params);
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }
    /**
     * 加载设备列表
     */
    public void loadDeviceInfo(String lastDeviceId,
                               int requestCount,
                               int upgradeFlag,
                               final SubscriberListener<LoadDeviceResult> listener){
        changeServiceHub(0, HttpUtils.getLanguage(context), 1,8);
        if (changePath()) {
            // Paging request: the id of the last device already held, how many to fetch, and the
            // upgrade flag. The two ints are boxed to Integer in the map.
            Map<String, Object> params = new HashMap<>();
            params.put("PreDeviceID", lastDeviceId);
            params.put("RequestCount", requestCount);
            params.put("MyUpgradeFlag", upgradeFlag);
            Observable apiCall = httpService.loadDeviceInfo(params);
            ProgressSubscriber progressSubscriber = new ProgressSubscriber(listener);
            HttpSender.getInstance().toSubscribe(apiCall, progressSubscriber);
        }else{
            listener.onError("30401002", new Throwable("HTTP_NO_SERVICE"));
        }
    }
}

/*
 * A React Native bridge module that gives JavaScript access to native services. These cover
 * generic HTTP requests (optionally uploading images first), Alipay and UnionPay payment, room
 * lists from the local house store, camera and storage permission checks, system settings screens,
 * loading dialogs, keep-screen-on flags and push tags. A call to request decides whether images
 * must be uploaded. uploadImgRequest uploads local files and hands a comma-joined URL string to
 * generalRequest. generalRequest converts the JS parameter map into Java values, picks a GET or
 * POST service call from the "way" key, and answers on the main thread. Most callbacks follow an
 * (error, result) pair: a non-empty first argument means failure and the payload sits in the
 * second. The injected stores and services are filled in the constructor, so every bridge method
 * relies on that injection having run.
 */
package com.torsano.jalrevio.reactnative.reactandroidmodule;

import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.models.User;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.google.gson.Gson;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.core.pay.PayCallback;
import com.torsano.oepay.pay.alipay.AlipayResultParser;
import com.torsano.oepay.core.PayResult;
import com.torsano.oepay.core.pay.PayRequest;
import com.torsano.oepay.core.pay.PayType;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.DoorAccessApi;
import com.torsano.jalrevio.api.IpApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.reactnative.model.NativeAoitService;
import com.torsano.jalrevio.reactnative.model.NativeCommonRequest;
import com.torsano.jalrevio.reactnative.model.NativeService;
import com.torsano.jalrevio.reactnative.converter.GsonConverterFactory2;
import com.torsano.jalrevio.reactnative.converter.RequestInterceptor;
import com.torsano.jalrevio.reactnative.reactactivity.HomeSecurityActivity;
import com.torsano.jalrevio.reactnative.reactactivity.RuifengWebViewActivity;
import com.torsano.jalrevio.session.PrefsManager;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NetworkManager extends ReactContextBaseJavaModule {

    private static final String TAG = "NetworkManager";


    @Inject
    DoorAccessApi mDoorService;
    @Inject
    IpApi mIpService;
    @Inject
    PrefsManager mDataManager;
    @Inject
    HouseStore mIHouseDao;
    /**
     * The service used by generalRequest for every request whose map lacks the isAloT key.
     */
    NativeService mService;
    /**
     * The service used by generalRequest when the request map has an isAloT key, whatever its
     * value.
     */
    NativeAoitService mAoitService;
    /**
     * Replaced on every fecthRoomList call with the latest result of findHouses.
     */
    private List<House> mHoustInfo;
    /**
     * Assigned by createAiotService from its own Retrofit instance and OkHttp client.
     */
    NativeService mAiotService;
    private static final Map<String, WeakReference<Object>> sInstanceSet = new HashMap<>();
    private Gson mGson = new Gson();
    /**
     * These four are compared with PayResult.getResultStatus() in payFinish. Only
     * ResultCode_Success gives the success reply; the other three all give the same failure reply.
     */
    public static final String ResultCode_Success = "9000";
    public static final String ResultCode_failed = "4000";
    public static final String ResultCode_failed_cancel = "0001";
    public static final String RESULTCODE_FAILED_CANCEL_ALI = "6001";
    boolean isSuccess = false;

    /**
     * Injection must run here, before any bridge call, because request, fecthRoomList and the
     * other methods read the injected fields directly.
     */
    public NetworkManager(ReactApplicationContext reactContext) {
        super(reactContext);
        App.getAppComponent().inject(this);
    }


    @Override
    public String getName() {
        // JavaScript looks up this module under the returned name, so changing TAG renames the
        // module for the JS side as well as the log tag.
        return TAG;
    }

    /**
     * Uses the upload path only when hasImageToUpload is a non-empty map and images is a non-empty
     * list; every other case goes straight to generalRequest with a null image string. For
     * example, {hasImageToUpload: {}, images: [...]} has a map of size 0, so it takes the plain
     * request at the else branch.
     */
    @ReactMethod
    public void request(final ReadableMap map1, final Callback DC1) {

        //越复杂的东西，应该把它简单化  如果是上传图片，则先走上传图片，然后再来走正常的处理。
        ReadableNativeMap readableNativeMap = (ReadableNativeMap) map1;
        // toHashMap turns nested maps into HashMap and arrays into ArrayList, which is what makes
        // the Map and ArrayList casts below work.
        final HashMap<String, Object> requestMap = readableNativeMap.toHashMap();
        Map<String, String> qnMap = null;
        if(map1.hasKey("hasImageToUpload")){
            // The nested map is expected to carry a qnTokenParams map with a biz entry, which
            // uploadImgRequest reads.
            qnMap = (Map<String, String>) requestMap.get("hasImageToUpload");
            if(qnMap!=null&&qnMap.size()>0){

                // Each entry is a path string; its "file" or "http" prefix decides in
                // uploadImgRequest whether it is uploaded or reused as is.
                List<String> imageList = (ArrayList<String>) requestMap.get("images");
                if(imageList!=null&&imageList.size()>0){
                    uploadImgRequest(DC1, qnMap, requestMap, map1);
                }else {//null 则走常规图片请求
                    generalRequest(DC1,null,map1);//如果没有要上传的图片，则传入的url==null；
                }


            //走上传图片的动作
            }else{//qnMap==null 则走常规图片请求
                generalRequest(DC1,null,map1);//如果没有要上传的图片，则传入的url==null；
                Log.d(TAG,"qnMap==null ");
            }

        }else{
            generalRequest(DC1,null,map1);
        }
    }


    /**
     * Alipay-only payment. It reads parameters.payInfo and runs a PayRequest fixed to PayType.ALI
     * on the current activity. A status equal to RESULTCODE_FAILED_CANCEL_ALI is first rewritten
     * to ResultCode_failed. Because payFinish puts both codes in the same case group, JS receives
     * the same 404 failure reply either way.
     */
    @ReactMethod
    public void startNativeAction(final ReadableMap actionName,final Callback callback) {
        ReadableNativeMap readableNativeMap = (ReadableNativeMap) actionName;
        HashMap<String, Object> params = readableNativeMap.toHashMap();
        // Precondition: the JS map holds a parameters map with a payInfo string; the casts assume
        // those types.
        final Map<String,Object> mps =  (Map<String, Object>) params.get("parameters");
        String payInfo = (String)mps.get("payInfo");
        String orderNo = (String)mps.get("orderNo");
        PayRequest request = new PayRequest(this.getCurrentActivity(),payInfo);
        request.setPayType(PayType.ALI);
        request.setCallback(new AlipayResultParser() {
            @Override
            public void onSuccess(PayResult payResult) {
                if(payResult.getResultStatus().equals(RESULTCODE_FAILED_CANCEL_ALI)){
                    payFinish(new PayResult(ResultCode_failed),callback);
                }else{
                    payFinish(payResult, callback);
                }
            }

            @Override
            public void onError(Exception e) {
                payFinish(new PayResult(ResultCode_failed),callback);
            }
        });
        request.execute();
    }

    @ReactMethod
    public void startRuifengPay(final ReadableMap secondTokenInfo, final Callback callback) {
        ReadableNativeMap readableNativeMap = (ReadableNativeMap) secondTokenInfo;
        HashMap<String, Object> params = readableNativeMap.toHashMap();
        String signature = (String)params.get("signature");
        String plain = (String)params.get("plain");
        String transId = (String)params.get("transId");
        String gateway = (String)params.get("gateway");

        Activity act = getCurrentActivity();
        if (act != null) {
            Intent intent = new Intent(act, RuifengWebViewActivity.class);
            intent.putExtra("signature", signature);
            intent.putExtra("plain", plain);
            intent.putExtra("transId", transId);
            intent.putExtra("gateway", gateway);
            act.startActivity(intent);
        }
    }

    /**
     * General payment entry. A payType of 1 selects Alipay and 3 selects UnionPay; any other value
     * leaves setPayType uncalled on the request. Unlike startNativeAction, every status reported
     * by the parser reaches payFinish unchanged.
     */
    @ReactMethod
    public void StartNativePay(final ReadableMap actionName,final Callback callback) {
        ReadableNativeMap readableNativeMap = (ReadableNativeMap) actionName;
        HashMap<String, Object> params = readableNativeMap.toHashMap();
        final Map<String,Object> mps =  (Map<String, Object>) params.get("parameters");
        String payInfo = (String)mps.get("payInfo");
        String orderNo = (String)mps.get("orderNo");
        // JS numbers reach the Java map as Double after toHashMap, so the value is unboxed from
        // Double and compared as a double against 1 and 3.
        double payType = (Double)mps.get("payType");

        PayRequest request = new PayRequest(this.getCurrentActivity(),payInfo);
        if(payType == 1){
            request.setPayType(PayType.ALI);
        }else if(payType == 3){
            request.setPayType(PayType.UNION);
        }


        request.setCallback(new AlipayResultParser() {
            @Override
            public void onSuccess(PayResult payResult) {
                payFinish(payResult, callback);
            }

            @Override
            public void onError(Exception e) {
                payFinish(new PayResult(ResultCode_failed),callback);
            }
        });
        request.execute();
    }
    /**
     * Maps a payment status onto the JS (error, result) pair. A status outside the four constants
     * matches no case, so the callback is not invoked for it.
     */
    private void payFinish(PayResult payResult,Callback callback){
        String resultCode = payResult.getResultStatus();
        switch (resultCode) {
            case ResultCode_Success:
                // Success goes in the second slot with code "200", leaving the error slot empty.
                callback.invoke("", "{\"code\": \"200\", \"desc\": \"支付成功\"}");
                break;
            case ResultCode_failed:
            case ResultCode_failed_cancel:
            case RESULTCODE_FAILED_CANCEL_ALI:
                // Every failure or cancel code produces the same code "404" JSON in the error
                // slot, so JS cannot tell a cancel from an error.
                callback.invoke("{\"code\": \"404\", \"desc\": \"支付失败\"}","");
                break;

        }
    }

    @ReactMethod
    public void getCameraPermissions(Callback callback){
        // Replies "1" or "0" in the result slot. When permission is missing, the "0" is sent
        // before the permission dialog is even shown, so JS still holds "0" if the user grants it
        // afterwards.
        boolean isopen = ScreenUtils.hasPermission(getCurrentActivity(), android.Manifest.permission.CAMERA);
        if (isopen) {
          callback.invoke("","1");
        } else {
            callback.invoke("","0");
            ScreenUtils.requestPermission(getCurrentActivity(), 7878, android.Manifest.permission.CAMERA);
        }
    }

    /**
     * Splits the image paths by prefix. "file" paths lose their first five characters and become
     * File objects, for example "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg". "http" paths are
     * kept as existing URLs, and paths with neither prefix are dropped. When any local file
     * exists, the files are uploaded and the new URLs are joined in front of the existing ones
     * before generalRequest runs.
     */
    private void uploadImgRequest(final Callback DC1, Map<String, String> qnMap, final HashMap<String, Object> requestMap, final ReadableMap map1){
        Log.d(TAG,"qnMap== "+qnMap);
        Log.d(TAG,"是上传图片的请求 取参数,做上传图片的动作 ");
        final List<File> files = new ArrayList<>();
        Object object =qnMap.get("qnTokenParams");
        // qnTokenParams must be a map holding biz; its string form is passed as the first argument
        // of uploadImage.
        Map<String,Object> mApBizParams=(Map<String,Object>)object;
        String biz=mApBizParams.get("biz").toString();;

        Log.d(TAG,"biz== "+biz);
        List<String> imageList = (ArrayList<String>) requestMap.get("images");
        final  List<String> onlineImagrurl = new ArrayList<>();
        boolean ishttp = false;
        boolean isfale = false;
        for (String path : imageList) {
            if (path.startsWith("file")) {
                String sub_path = path.substring(5);
                files.add(new File(sub_path));
                isfale = true;
            }else if(path.startsWith("http")) {//网络已有的图片
                onlineImagrurl.add(path);
                ishttp = true;
            }
        }

        Log.d(TAG,"files== "+files);
        // With only http paths, nothing is uploaded and the URLs are joined with a comma after
        // each, so u1 and u2 become "u1,u2,". If no path matched either prefix, both flags stay
        // false and the else branch runs the upload with an empty file list.
        if(ishttp==true&& isfale==false) {//如果全都是http，则不会上次七牛，直接走常规的上传
            if (onlineImagrurl.size() > 0) {//如果网络图片不为空，则也添加到string 中
                //拼接网络图片和就图片的url地址 作为 添加，修改接口的参数。

                StringBuilder stringBuilder = new StringBuilder("");
                for (String file : onlineImagrurl) {
                    stringBuilder.append(file + ",");
                }
                generalRequest(DC1, stringBuilder.toString(), map1);//call  RN  传过来的字符串
            }
        }else {
                // The upload result arrives through the QiniuTokenListener registered just below;
                // generalRequest is only called from its success branch.
                UploadImageToQnUtils utils = new UploadImageToQnUtils(getReactApplicationContext());
                //biz： 版本  fileList：要上传的图片   husserId：租户Id  upload_type
                utils.uploadImage(biz, files, null, "0","property");
                //图片上传完成的回调，  上传成功和失败的处理
                utils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
                    @Override
                    public void onSuccessedcallBack(List<String> imageUrl, List<String> noteImageUrl,String token) {
                        //拼接网络图片和就图片的url地址 作为 添加，修改接口的参数。
                        StringBuilder stringBuilder = new StringBuilder("");
                        // Uploaded URLs come first and existing http URLs follow, each trailed by
                        // a comma: uploaded [n1] and existing [o1] give "n1,o1,".
                        for (String url : imageUrl) {
                            stringBuilder.append(url + ",");
                        }
                        if (onlineImagrurl.size() > 0) {//如果网络图片不为空，则也添加到string 中
                            for (String file : onlineImagrurl) {
                                stringBuilder.append(file + ",");
                            }
                        }
                        generalRequest(DC1, stringBuilder.toString(), map1);//call  RN  传过来的字符串
                    }

                    @Override
                    public void onFailedcallBack() {
                        // On upload failure JS gets the -10000 error reply, the loading dialog
                        // closes, and a toast is shown on the app's top activity; no HTTP request
                        // is sent.
                        Log.d(TAG, "onFailedcallBack ");
                        invokeDefaultFailed("网络异常", DC1);
                        ProgressDlgHelper.closeDialog();
                        Toast.makeText(App.sInstance.getTopActivity(),
                                R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();
                    }
                });
            }
    }


    /**
     * Builds finitMap from the JS "parameters" map and adds the joined image URLs under the key
     * named by imageParamerNames. It sends way "0" as a GET with the map and way "1" as a POST
     * with the map wrapped in NativeCommonRequest. The reply string goes back to JS on the main
     * thread, and a "403" code first logs the user out.
     */
    private void generalRequest(final Callback DC1,String imagesUrls,ReadableMap map1){

        Log.d(TAG,"是普通的请求  做常规操作 ");
        Log.d(TAG,"map1.containsKey(\"hasImageToUpload\")  is false ");
        String requestUrl = "";//这个是传递过来的值
        String callBackKey = "";
        String way = "";
        HashMap<String, Object> finitMap = new HashMap<>();
        if(map1.hasKey("requestUrl")){
            requestUrl=map1.getString("requestUrl");
            // Any URL containing this path skips the generic request entirely and answers through
            // getNetIp, ignoring way and parameters.
            if (requestUrl.contains("app/tools/myip")) {
                getNetIp(DC1);
                return;
            }
        }
        if(map1.hasKey("callBackKey")){
            callBackKey=map1.getString("callBackKey");
        }

        if(map1.hasKey("way")){
            way=map1.getString("way");
        }
        if(map1.hasKey("parameters")) {//其实就是 只要有参数 就去进行 留在native 中修改
            ReadableNativeMap map = (ReadableNativeMap) map1.getMap("parameters");
            ReadableMapKeySetIterator iterator = map.keySetIterator();
            // The image-URL key is put before the parameter loop, so a JS parameter with the same
            // name replaces it. On the non-upload paths imagesUrls is null, so the key is left
            // out.
            if (map1.hasKey("hasImageToUpload") && map1.hasKey("imageParamerNames")) {
                if (imagesUrls != null)//有七牛的回调
                    finitMap.put(map1.getString("imageParamerNames"), imagesUrls);
            }
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                String valueString = null;
                ReadableType readableType = map.getType(key);
                if (readableType == ReadableType.String) {
                    valueString = map.getString(key);
                    // A string parameter named xid is always replaced by the xid held in app
                    // storage, whatever JS sent; an xid of another type is not touched.
                    if (key.equals("xid")) {
                        valueString = ServiceModule2.getAppStorage(getCurrentActivity()).getXid();
                    }
                    finitMap.put(key, valueString);
                } else if (readableType == ReadableType.Number) {
                    // Numbers are tried as int first and stored as Integer; the Double is stored
                    // only when getInt throws. The same rule is used for array elements and nested
                    // map values below.
                    try {
                        int is = map.getInt(key);
                        finitMap.put(key, is);
                    }catch (Exception e){
                        double db = map.getDouble(key);
                        finitMap.put(key, db);
                    }

                } else if (readableType == ReadableType.Boolean) {
                    boolean bl = map.getBoolean(key);
                    finitMap.put(key, bl);
                } else if (readableType == ReadableType.Array) {
                    ArrayList arrayList = new ArrayList<>();
                    // An array that is not a ReadableNativeArray is skipped here and stored as an
                    // empty list.
                    if(map.getArray(key) instanceof ReadableNativeArray) {
                        for(int num =0 ;num<map.getArray(key).size();num++){
                            ReadableArray readableArray=map.getArray(key);
                            if(readableArray.getType(num) ==ReadableType.Map) {
                                Map<String, Object> params_ = new HashMap<>();
                                ReadableNativeMap map_ = (ReadableNativeMap) map.getArray(key).getMap(num);
                                ReadableMapKeySetIterator iterator_ = map_.keySetIterator();
                                while (iterator_.hasNextKey()) {
                                    String key_ = iterator_.nextKey();
                                    ReadableType readableType_ = map_.getType(key_);
                                    if (readableType_ == ReadableType.String) {
                                        String valueString_ = map_.getString(key_);
                                        params_.put(key_, valueString_);

                                    } else if (readableType_ == ReadableType.Number) {
                                        try {
                                            int is = map_.getInt(key_);
                                            params_.put(key_, is);
                                        }catch (Exception e){
                                            double db = map_.getDouble(key_);
                                            params_.put(key_, db);
                                        }

                                    } else if (readableType_ == ReadableType.Boolean) {
                                        boolean bl_ = map_.getBoolean(key_);
                                        params_.put(key_, bl_);
                                    } else if (readableType_ == ReadableType.Map) {
                                        HashMap<String, Object> hashMap = toHashMap(map_.getMap(key_));
                                        params_.put(key_, hashMap);
                                    }else if (readableType_ == ReadableType.Array) {
                                        ArrayList dataList = new ArrayList();
                                        for(int h=0;h<map_.getArray(key_).size();h++){
                                            ReadableNativeArray array = (ReadableNativeArray) map_.getArray(key_);
                                            if(array.getType(h)==ReadableType.Map){
                                                HashMap<String, Object> hashMap = array.getMap(h).toHashMap();
                                                dataList.add(hashMap);
                                            }
                                        }
                                        params_.put(key_, dataList);
                                    }
                                }
                                arrayList.add(params_);
                            }else if(readableArray.getType(num) ==ReadableType.String) {
                                arrayList.add(readableArray.getString(num));
                            }else if(readableArray.getType(num) ==ReadableType.Number) {
                                try {
                                    int is = readableArray.getInt(num);
                                    arrayList.add(is);
                                }catch (Exception e){
                                    double db = readableArray.getDouble(num);
                                    arrayList.add(db);
                                }
                            }else if(readableArray.getType(num) ==ReadableType.Boolean) {
                                boolean is = readableArray.getBoolean(num);
                                arrayList.add(is);
                            }
                        }
                    }
                    finitMap.put(key, arrayList);
                } else if (readableType == ReadableType.Map) {
                  // Map parameters are stored as the ReadableMap itself rather than converted.
                  // Null-typed parameters match no branch and are left out of finitMap.
                  finitMap.put(key, map.getMap(key));
                }
            }
        }
        String url = requestUrl;
        // Only the POST branch sends the wrapper; the GET branch passes finitMap directly.
        NativeCommonRequest requestContentstrin = new NativeCommonRequest();
        requestContentstrin.setMap(finitMap);
        Observable<String> goodcall = null;
        // Presence of isAloT alone, whatever its value, selects mAoitService.
        if(map1.hasKey("isAloT")){
            if(way.equals("0") ){
                goodcall = mAoitService.getNativeGetRequest(url, finitMap );
            }else if(way.equals("1")  ){
                goodcall = mAoitService.getNativePostRequest(url, requestContentstrin);
            }

        }else {
            if(way.equals("0") ){
                goodcall = mService.getNativeGetRequest(url, finitMap );
            }else if(way.equals("1")  ) {
                goodcall = mService.getNativePostRequest(url, requestContentstrin);
            }
        }

        // The call runs on the io scheduler and its callbacks on the main thread, so
        // handleCompleted may start activities and read resources safely.
        goodcall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber(getReactApplicationContext()) {
            @Override
            public void onCompletedCall(Object o) {
                // The JS reply is sent only from handleCompleted; handleSuccess has an empty body.
                handleCompleted((String) o);
            }

            @Override
            public void onSuccessedCall(Object o) {

                handleSuccess((String) o);
            }

            public void handleSuccess(String data) {
                //提供给子类简单处理
            }

            // Parses the reply as BaseResponse. Code "403" clears the user, opens the login page,
            // swaps desc for a localized message and sends the rewritten JSON. Any other code
            // sends the raw string. If parsing throws (including a null code, whose equals call
            // throws inside the try), the raw string is sent. When fromJson returns null, as Gson
            // does for empty input, no reply is sent.
            public void handleCompleted(String data) {
                super.onCompletedCall(data);
                // With no top activity no reply is sent at all, since the 403 handling needs an
                // activity for resources and for starting the login page.
                Activity activity = App.getInstance().getTopActivity();
                if(activity!=null){
                    Gson gson = new Gson();
                    try {
                        BaseResponse response = gson.fromJson(data, BaseResponse.class);
                        if (response != null) {
                            if (response.getCode().equals("403")) {
                                //token不合法 注销用户
                                clearUserAndLogin(activity);
                                response.setDesc(activity.getResources().getString(R.string.me_order_toast_authority_failed));
                                DC1.invoke("", gson.toJson(response));
                            } else {
                                //回调给js性
                                DC1.invoke("",data);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //回调给js性
                        DC1.invoke("",data);
                    }
                }
            }
        }, new ThrowableAction(getCurrentActivity()) {
            // Network errors reply with code -10000 in the error slot. They also toast, close the
            // dialog, and broadcast talleno.loading.close limited to this package.
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                invokeDefaultFailed("网络异常", DC1);
                Toast.makeText(App.sInstance.getTopActivity(),
                        R.string.msg_service_error_hint, Toast.LENGTH_SHORT).show();
                ProgressDlgHelper.closeDialog();
                Intent intent = new Intent();
                intent.setAction("talleno.loading.close");
                if(getCurrentActivity() != null) {
                    intent.setPackage(getCurrentActivity().getPackageName());
                    getCurrentActivity().sendBroadcast(intent);
                }
            }
        });
    }

        /**
         * Builds a separate Retrofit NativeService with its own OkHttp client: 5 s read and write
         * timeouts, 10 s connect timeout, a RequestInterceptor on every call, Rx call adapters and
         * the Gson converter from GsonConverterFactory2.
         */
        private void createAiotService() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // A pool of 0 idle connections (1 ms keep-alive: OkHttp 2.7 rejects 0) means no connection is reused between
        // requests.
        okHttpClient.setConnectionPool(new ConnectionPool(0, 1));
        okHttpClient.setReadTimeout(5, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(5, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(new RequestInterceptor());
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl("https://aiot-dev.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory2.createDefault())
                .client(okHttpClient)
                .build();
        mAiotService = restAdapter.create(NativeService.class);
    }



    /**
     * Puts the failure JSON with code "-10000" and the given desc in the error slot and an empty
     * string in the result slot. The upload failure and network error paths both use it.
     */
    public void invokeDefaultFailed(String desc, Callback callback) {
        BaseResponse response = new BaseResponse();
        response.setCode("-10000");
        response.setDesc(desc);
        callback.invoke(mGson.toJson(response), "");
    }

    /**
     * Answers with the full BaseResponse JSON only when its data is non-empty, so an empty address
     * gives no reply. On error the ThrowableAction default runs first, then code "537" is sent in
     * the error slot.
     */
    private void getNetIp(final Callback callback) {
        mIpService.getPublicIp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1(){
                    @Override
                    public void call(Object o) {
                        handleResponse((BaseResponse<String>) o);
                    }

                    public void handleResponse(BaseResponse<String> response) {

                        if(!TextUtils.isEmpty(response.getData())) {
                            callback.invoke("", response.toJson());
                        }
                    }
                }, new ThrowableAction(getCurrentActivity()){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        callback.invoke("{\"code\": \"537\", \"desc\": \"网络异常\"}", "");
                    }
                });
    }

    /**
     * Loads houses for the current unit, converts each House to a map through ScreenUtils.toMap
     * and then to a JSONObject, and returns the JSON array string in the result slot. An empty
     * store gives "[]".
     */
    @ReactMethod
    public void fecthRoomList(@Nullable ReadableMap  map,final Callback callback){
        //1.获取房屋列表
        boolean zid = map != null && map.hasKey("includeUnauth")? Boolean.valueOf(map.getBoolean("includeUnauth")): false;
        mHoustInfo = mIHouseDao.findHouses(mDataManager.getUnitId(), zid);
        JSONArray dataList = new JSONArray();
        for(int i=0;i<mHoustInfo.size();i++) {
            House houseData = mHoustInfo.get(i);
            JSONObject data1 = new JSONObject(ScreenUtils.toMap(houseData));
            dataList.put(data1);
        }
         callback.invoke("", dataList.toString());
    }
    @ReactMethod
    public void backToPrevious(String page) {
        Activity homeActivity = this.getCurrentActivity();
        // From HomeSecurityActivity, when it is the only activity App tracks, MainActivity is
        // opened on its "home" page before finishing, so closing it still leaves a screen. Every
        // other case just finishes the current activity.
        if (homeActivity instanceof HomeSecurityActivity) {
            if (App.from(homeActivity).getActivities().size() == 1) {
                MainActivity.startPage(homeActivity, "home");
                homeActivity.finish();
            } else {
                homeActivity.finish();
            }
        } else {
            homeActivity.finish();
        }
    }

    @ReactMethod
    public void phoneCall(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call,
        // so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void showLoading(){
        // Uses the three-argument openDialog overload; startLoading uses the one-argument overload
        // for the same purpose.
        if(getCurrentActivity()!=null) {
            ProgressDlgHelper.openDialog(getCurrentActivity(), null, false);
        }
    }

    @ReactMethod
    public void closeLoading(){
        // The broadcast is limited to this app's own package with setPackage, so only its own
        // receivers hear the loading-close action. When there is no current activity the dialog
        // still closes but no broadcast is sent.
        ProgressDlgHelper.closeDialog();
        Intent intent = new Intent();
        intent.setAction("talleno.loading.close");
        if(getCurrentActivity() != null) {
            intent.setPackage(getCurrentActivity().getPackageName());
            getCurrentActivity().sendBroadcast(intent);
        }
    }
    @ReactMethod
    public void logMsg(String msg){
        Log.i(TAG, msg);
    }
    @ReactMethod
    public void logErrorMsg(ReadableMap msg){
        ReadableNativeMap readableNativeMap = (ReadableNativeMap) msg;
        // Does nothing when the map has no desc. Otherwise the desc is logged at error level and
        // shown as a toast.
        HashMap<String, Object> params = readableNativeMap.toHashMap();
        if(params.get("desc")!=null){
            final HashMap msg1=params;
            Log.e(TAG,params.get("desc").toString());
            // Toasts are shown from the UI thread because bridge methods run on the module thread.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScreenUtils.showToast(getCurrentActivity(), (CharSequence) msg1.get("desc").toString());
                }
            });


        }
    }
    /**
     * Unlike fecthRoomList, this resolves a Promise with Gson JSON of the House objects. It reads
     * from a HouseStore newly obtained from DaoModule rather than the injected one, and always
     * passes false for the unauthorized flag.
     */
    @ReactMethod
    public void fetchRoomListAsync(ReadableMap map,Promise promise){
        HouseStore mRoomStore = DaoModule.provideHouseDao(App.getContext());
        List<House> houseInfoList = mRoomStore.findHouses(mDataManager.getUnitId(),false);
        promise.resolve( mGson.toJson(houseInfoList));
    }
    @ReactMethod
    public void getStateBarHeight(Callback callback){
        //获取顶部状态栏高度
        float statusBarHeight1 = 0;
        int resourceId;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight1 = getReactApplicationContext().getResources().getDimensionPixelSize(resourceId);
            statusBarHeight1=px2dip(getReactApplicationContext(),statusBarHeight1);//转换为dip
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.invoke(statusBarHeight1);
    }
    @ReactMethod
    public void startLoading(){
        if(getCurrentActivity()!=null) {
            ProgressDlgHelper.openDialog(getCurrentActivity());
        }
    }

    /**
     * Rounds half up by adding 0.5 before truncating: 75 px at density 2.0 gives 37.5 + 0.5 = 38.
     */
    public  int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    @ReactMethod
    public void isOpenCameraPermission(Callback callback){
        // Same reply and permission request as getCameraPermissions.
        boolean isopen = ScreenUtils.hasPermission(getCurrentActivity(), android.Manifest.permission.CAMERA);
        if (isopen) {
            callback.invoke("","1");
        } else {
            callback.invoke("","0");
            ScreenUtils.requestPermission(getCurrentActivity(), 7878, android.Manifest.permission.CAMERA);
        }

    }

    @ReactMethod
    public void isOpenPhotoPermission(Callback callback){
        // Checks storage write permission and replies "1" or "0"; unlike the camera checks, it
        // never asks for the permission.
        boolean isopen = ScreenUtils.hasPermission(getCurrentActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (isopen) {
            callback.invoke("","1");
        } else {
            callback.invoke("","0");
        }

    }
    @ReactMethod
    public void gotoSysSettingActivity(){
        // Opens the main system settings screen from the current activity.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        getCurrentActivity().startActivity(intent);
    }
    @ReactMethod
    public void  gotoAppsActivity(){
        // Opens the system list of installed applications.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS); //在系统设置中的管理所有应用程序 activity
        getCurrentActivity().startActivity(intent);
    }
    @ReactMethod
    public void  gotoAppSysDetailActivity(){//跳转到系统
        // On API 9 and above, the app details screen is opened through a package: URI. Older
        // versions use the legacy InstalledAppDetails activity with the package name as an extra.
        // FLAG_ACTIVITY_NEW_TASK is set in both cases.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(Build.VERSION.SDK_INT>=9){
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getCurrentActivity().getPackageName(), null));
        }else if (Build.VERSION.SDK_INT<=8){
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName",getCurrentActivity().getPackageName());
        }
        getCurrentActivity().startActivity(localIntent);
    }

    //判断摄像头权限
    @ReactMethod
    public void hasCameraPermission(String permission, Callback cb) {
        // On M and above, the answer is true only when the runtime permission is granted and
        // ensureHasCameraPermission passes. From Lollipop up to M, the camera is actually opened
        // to test it, and any other permission name counts as granted. Below Lollipop, the camera
        // is probed whatever permission was named. The callback receives the boolean alone.
        Context context = getCurrentActivity();
        boolean hasPermisssion = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                hasPermisssion = ensureHasCameraPermission();
            }
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            if(permission.equals(Manifest.permission.CAMERA)){
                hasPermisssion = lowVerCameraHasPermission();
            }else{
                hasPermisssion =true;
            }

        }else {
            hasPermisssion = lowVerCameraHasPermission();
        }
        if (cb != null) {
            cb.invoke(hasPermisssion);
        }
    }


    //判断摄像头权限（针对某些特殊机型）
    @ReactMethod
    public void ensureRequestCameraPermission(String permission, Callback cb) {
        // Replies true on every device except Coolpad, where the camera is actually opened to test
        // access.
        if (cb != null) {
            cb.invoke(ensureHasCameraPermission());
        }
    }



    /**
     * 判断摄像头等权限（针对某些特殊机型）
     * @return
     */
    private boolean ensureHasCameraPermission() {
        // The manufacturer match ignores case; only this one name triggers the camera probe.
        if (Build.MANUFACTURER.equalsIgnoreCase("Coolpad")) {
            return lowVerCameraHasPermission();
        }
        return true;
    }


    /**
     * @Des 尝试打开摄像头以判断权限
     */
    private boolean lowVerCameraHasPermission() {
        // Access is judged by opening the camera and starting a preview; any exception counts as
        // no access. The finally block stops the preview and releases the camera even after a
        // failure, so other code can open the camera afterwards.
        boolean power = false;
        android.hardware.Camera camera = null;
        try {
            camera = android.hardware.Camera.open();
            camera.startPreview();
            power = true;
        } catch (Exception e) {
            power = false;
        } finally {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
        return power;
    }

//只在RN页面中生效
    @ReactMethod
    public void keepScreenOn() {
        // The activity is checked again inside the Runnable because it may finish between posting
        // and running; window flags must be changed on the UI thread.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {

                getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                            try {
                                getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
    }
    @ReactMethod //只在RN页面中生效
    public void cancelKeepScreenOn() {
        // Mirrors keepScreenOn, clearing the flag instead of adding it, with the same double
        // check.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        try {
                            getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @ReactMethod
    public void lifePayForAlpay(String subbizType) {
        // Builds a query from the current unit's city code and name, with empty sourceId and
        // instId. It URL-encodes the whole path once, so "?" becomes %3F, "&" becomes %26, "="
        // becomes %3D and "/" becomes %2F, and passes it as the url parameter of an alipays: link.
        // The link is opened only when Alipay is installed; otherwise a toast asks the user to
        // install it.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            String sourceId = "";
            String adcode = mDataManager.getUnit().getCityCode();
            String city = mDataManager.getUnit().getCityName();
            String instId = "";
            String strUrl ="/www/setNewAccount.htm?"+"subBizType="+subbizType+"&sourceId="+sourceId+"&adcode="+adcode+"&city="+city+"&instId="+instId;
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android, so the
                // round trip through new String leaves the text unchanged before encoding.
                strUrl = URLEncoder.encode(new String(strUrl.getBytes(), "UTF-8"),"UTF-8");
                Intent intent=  new Intent(Intent.ACTION_VIEW);//Uri.parse(...) 解析外部链接并返回该地址的 Uri
                intent.setData(Uri.parse( "alipays://platformapi/startapp?appId=20000193&url="+strUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(ScreenUtils.isAlipayInstalled(getCurrentActivity())){
                    getCurrentActivity().startActivity(intent);
                }else{
                    Toast.makeText(getCurrentActivity(), "请先安装支付宝", Toast.LENGTH_SHORT).show();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns true when at least one activity resolves the intent with MATCH_DEFAULT_ONLY, meaning
     * it can be started with startActivity.
     */
    boolean checkUrlScheme(Intent intent) {
        PackageManager packageManager = getCurrentActivity().getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        boolean canOpen = !resolveInfoList.isEmpty();
        return canOpen;
    }

    /** 极光推送*/
    @ReactMethod
    public void resetFeebiPushServiceEnable(ReadableMap map){
        // An enable value of 1 adds gatewayName as a JPush tag with sequence 1; any other value
        // deletes it. A missing or empty gatewayName changes nothing.
        int isEnable = map.getInt("enable");
        String gateway = "";
        if(map.hasKey("gatewayName")){
            gateway=map.getString("gatewayName");
        }
        if(!TextUtils.isEmpty(gateway)){
            Set<String> set = new HashSet<String>();
            set.add(gateway);
            if(isEnable==1){//标记成立
                JPushInterface.addTags(getCurrentActivity(),1,set);
            }else{
                JPushInterface.deleteTags(getCurrentActivity(), 1, set);
            }

        }
    }
    @ReactMethod
    public void popCurrentRNPage(String passobj ){
        // Both branches finish the current activity; passobj only changes which line is logged.
        if("true".equals(passobj)){
            Log.d(TAG,"popCurrentRNPage: true");
            if(getCurrentActivity()!=null){
                getCurrentActivity().finish();
            }

        }else{
            Log.d(TAG,"popCurrentRNPage: false");
            if(getCurrentActivity()!=null){
                getCurrentActivity().finish();
            }
        }
    }

    /**
     * Converts one map level by type. Numbers are stored int first, and nested maps and arrays use
     * React Native's own converters. Null values are kept as null entries, whereas generalRequest
     * leaves them out. An unknown type throws IllegalArgumentException naming the key.
     */
    public HashMap<String, Object> toHashMap(ReadableNativeMap data) {
        ReadableMapKeySetIterator iterator = data.keySetIterator();
        HashMap<String, Object> map = new HashMap<String, Object>();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (data.getType(key)) {
                case Null:
                    map.put(key, null);
                    break;
                case Boolean:
                    map.put(key, data.getBoolean(key));
                    break;
                case Number:
                    try {
                        int is = data.getInt(key);
                        map.put(key, is);
                    }catch (Exception e){
                        double db = data.getDouble(key);
                        map.put(key, db);
                    }
                    break;
                case String:
                    map.put(key, data.getString(key));
                    break;
                case Map:
                    map.put(key, data.getMap(key).toHashMap());
                    break;
                case Array:
                    map.put(key, data.getArray(key).toArrayList());
                    break;
                default:
                    throw new IllegalArgumentException("Could not convert object with key: "
                            + key + ".");
            }
        }
        return map;
    }

    /**
     * A "403" answer: the token is no longer valid, so the user is cleared and the login page opens.
     */
    private void clearUserAndLogin(Activity activity) {
        // The activity passed in is not finished, so the login page opens on top of it.
        User.clearUserMsg(activity, true);
        Intent intent = new Intent(activity, LogonActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Checks a version endpoint, decides whether a newer build exists, and then either shows a dialog
 * that installs or downloads the replacement APK, or starts a silent download. startUpdate fetches
 * an UpdateBean off the main thread and hands it to checkForceUpdate. checkForceUpdate reports
 * UPDATE_HAVE or UPDATE_NONE to the listener and then shows the dialog or, on Wi-Fi for optional
 * updates, starts the silent download. Downloads run either through startDownBySystem into
 * download (OkHttp, progress in a notification) or through beginStart (the platform
 * DownloadManager); both write to the same file under SDPath. Shared preferences hold the
 * in-progress flag and the DownloadManager id, so instances and network callbacks coordinate
 * through them. A package must pass isApkWell before installApk opens the installer.
 */
package com.torsano.jalrevio.common.updateapp;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.VersionApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.updateapp.helper.HttpClientHelper;
import com.torsano.jalrevio.common.updateapp.listener.impl.UIProgressListener;
import com.torsano.jalrevio.component.talkback.utils.NetworkUtils;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.UpdateBean;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * mContext is used to build dialogs, toasts and notifications, so it needs to be a Context that
 * can show them.
 */
public class AppUpdateHelper {

    /**
     * Preference key for the id returned by DownloadManager.enqueue; -1 means no download is being
     * tracked.
     */
    public static final String DOWNLOADID="downloadId";
    /**
     * Preference key for the shared in-progress flag, written by both download paths and cleared
     * by queryIsDown when the stored system download is no longer running.
     */
    public static final String IS_DOWNLONG="is_download";


    /**
     * Ends with a slash, so SDPath + "oesy.apk" and new File(SDPath, "oesy.apk") name the same
     * file; it is also the folder that setDestinationInExternalPublicDir("oesy", ...) resolves to
     * under the external storage root.
     */
    public static final String SDPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath()+"/oesy/";
    // 最新版本
    public static final int UPDATE_HAVE = 1;
    // 最新版
    public static final int UPDATE_NONE = 2;
    // 版本成功
    public static final int UPDATE_SUCCESS = 3;
    // 版本失败
    public static final int UPDATA_FAILE = 4;

    /**
     * Notification id shared by updateNotify and the cancel call in the progress listener, so both
     * act on the same entry.
     */
    public static final int DOWN_APP_FLAG=10000;
    /**
     *  downState 下载的种类 1 前台下载（显示进度），2 后台静默下载
     */
    private int downState=0;
    /**
     * wifi环境下是否直接在后台下载  true 为直接下载 false 为弹出dialog
     */
    private boolean mIsBackgroundDown=true;

    /**
     * Assigned by AppUpdateHelper_MembersInjector; startUpdate needs it set before it is called.
     */
    VersionApi mAppUpdateService;

    /*系统下载的对象id*/
    long refernece;

    /**
     * Opened in the constructor before queryIsDown runs, because queryIsDown reads and writes it.
     */
    SharedPreferences mPref;

    Context mContext;
    /**
     * Local copy of the IS_DOWNLONG preference; each decision rereads the preference first, since
     * other instances and the network callbacks change it.
     */
    boolean isDowning=false;


    /*下载时/成功时 通知的对象*/
    Notification uptdateNotify;
    /*用于广播的注册，解注册*/
    BroadcastReceiver receiver;

    /**
     * Built once in initNotify and reused by every updateNotify call, so text, progress and
     * content intent carry over between calls.
     */
    NotificationCompat.Builder builder;
    /**
     * Set in initNotify; the progress listener only cancels through it when it is non-null.
     */
    NotificationManager manager;



    /**
     * Order matters: injection first, then the preferences, then queryIsDown, so a stale
     * in-progress flag left by a finished or failed system download is cleared before isDowning is
     * read, and finally the notification builder.
     */
    public AppUpdateHelper(Context context){
        mContext=context;
        App.getAppComponent().inject(this);
        mPref=mContext.getSharedPreferences("torsano", Context.MODE_PRIVATE);
        queryIsDown(mContext);
        isDowning=mPref.getBoolean(IS_DOWNLONG,false);
        initNotify();
    }


    /**
     * 检查app更新
     */
    public  void startUpdate(Context context, final OnUpdateStateListener onUpdateState) {
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // dialogs and toasts built in checkForceUpdate are created on the UI thread.
        mAppUpdateService.getVersion(6,
                ServiceModule2.getAppStorage(context).getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<UpdateBean>>(context) {
                    @Override
                    public void onSuccessedCall(BaseResponse<UpdateBean> response) {
                        // A null response reports nothing to the listener, and any exception
                        // thrown while checking or building the dialog is swallowed here.
                        if (response!=null){
                            UpdateBean bean=response.getData();
                            try {
                                checkForceUpdate(bean,onUpdateState);
                            }catch (Exception e){
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(BaseResponse<UpdateBean> response) {
                        // Server-side failures and thrown errors both report UPDATE_NONE, the same
                        // state as being up to date.
                        super.onFailedCall(response);
                        if(onUpdateState!=null){
                            onUpdateState.OnUpdateStateLinsener(UPDATE_NONE);
                        }
                    }
                }, new ThrowableAction(context){
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if(onUpdateState!=null){
                            onUpdateState.OnUpdateStateLinsener(UPDATE_NONE);
                        }
                    }
                });
    }

    /**
     * 检查网络后下载，非wifi下先弹框确认
     * @param type 1 前台下载（显示进度），2 后台静默下载
     * @param updateBean
     */
    public void startDownBySystem(final UpdateBean updateBean, final int type){

        // Three cases: no network only shows a toast, a non-Wi-Fi connection asks first, and Wi-Fi
        // downloads at once. Both cases that download go through download, the OkHttp path, not
        // beginStart.
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            Toast.makeText(mContext,R.string.msg_service_error,Toast.LENGTH_LONG).show();
        }else if(!NetworkUtils.isWifi(mContext)&&NetworkUtils.isNetworkAvailable(mContext)) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
            // Confirming starts the download with the caller's type; cancelling only closes the
            // dialog.
            alertDialog.setPositiveButton(R.string.down_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    download(updateBean,type);
                }
            });
            alertDialog.setNegativeButton(R.string.activitydetail_cacelactivity_cacel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                }
            });
            alertDialog.setMessage(R.string.down_title);
            alertDialog.setTitle(R.string.down_title_tip);
            alertDialog.show();


        }else{
            download(updateBean,type);
        }
    }

    /**
     * Queues the package with the platform DownloadManager instead of OkHttp. When a download is
     * already flagged, it only records the new type under the stored id and shows a toast for type
     * 1. The key is the id's decimal string: id 42 with type 2 stores "42" → 2. Otherwise it
     * enqueues a new request.
     */
    public void beginStart(UpdateBean updateBean, int type){
        try {
            this.downState = type;
            isDowning=mPref.getBoolean(IS_DOWNLONG, false);
            long downloadId=mPref.getLong(DOWNLOADID,-1);

            if (isDowning && downState == 1) {
                if(downloadId!=-1){
                    mPref.edit().putInt(downloadId+"",downState).commit();
                }
                Toast.makeText(mContext, R.string.update_downing, Toast.LENGTH_LONG).show();
            } else if (isDowning && downState == 2) {
                if(downloadId!=-1){
                    mPref.edit().putInt(downloadId+"",downState).commit();
                }
                //正在下载，啥都不干
            } else {
                DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                String url = updateBean.getDownLoadUrl();

                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                //判断是否有文件夹
                File file = new File(SDPath);
                if (file == null) {
                    file.mkdirs();
                }
                //设置下载路径
                request.setDestinationInExternalPublicDir("oesy", "oesy.apk");
                request.setDescription("软件新版本下载");

                request.setMimeType("application/vnd.android.package-archive");
                //可以被media扫描
                request.allowScanningByMediaScanner();
                //通知栏通知下载进度
                if(type==1){
                    // Type 1 lists the download in the system UI, keeps its notification after
                    // completion and may use mobile data; any other type hides both and is limited
                    // to Wi-Fi.
                    request.setVisibleInDownloadsUi(true);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setAllowedNetworkTypes((DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI));
                    Toast.makeText(mContext, R.string.update_start, Toast.LENGTH_LONG).show();
                }else {
                    request.setVisibleInDownloadsUi(false);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                }

                // Removes an earlier package at the target path before queuing, so the request can
                // write to that exact name.
                File apkFile=new File(SDPath,"oesy.apk");
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }

                // The returned id is kept in the field and written under DOWNLOADID, which
                // queryIsDown checks on later constructions.
                refernece = downloadManager.enqueue(request);

                //记录相关信息
                SharedPreferences.Editor editor = mPref.edit();
                editor.putBoolean(IS_DOWNLONG, true);
                // The per-id entry records the type, so a later beginStart call can change it
                // while the download runs.
                editor.putInt(refernece+"",downState);
                editor.putLong(DOWNLOADID,refernece);

                editor.commit();

                //当前正在下载
                isDowning = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void isDownloading(){

    }


    public void unRegisterReceiver(){
        if(receiver!=null){
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * Callbacks from this class pass UPDATE_HAVE or UPDATE_NONE and arrive on the main thread
     * through startUpdate's observeOn.
     */
    public interface OnUpdateStateListener {
        public void OnUpdateStateLinsener(int state);
    }

    //======================

    /**
     * 这里检测是否是强制升级，这里会作为UI展示时的依据
     * @param bean
     */
    private void checkForceUpdate(final UpdateBean bean,  final OnUpdateStateListener onUpdateState){
        // Compares the installed versionCode with the server's. For example, installed 118 against
        // server 120 takes the update path, while installed 120 against server 120 reports
        // UPDATE_NONE. An empty or null download URL also reports UPDATE_NONE and stops. Otherwise
        // UPDATE_HAVE is reported before any dialog work, so the listener hears of the update even
        // when a silent download replaces the dialog.
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            int versionCode = info.versionCode;
             int serverCode=bean.getVersionCode();

            // 版本判断
            if (versionCode >= serverCode) {
                if (onUpdateState != null) {
                    onUpdateState.OnUpdateStateLinsener(UPDATE_NONE);
                }
            } else {
                //如果下载地址为空就直接返回新版本了
                String downUrl = bean.getDownLoadUrl();
                if (downUrl == null||downUrl.equals("")) {
                    if (onUpdateState != null) {
                        onUpdateState.OnUpdateStateLinsener(UPDATE_NONE);
                    }
                    return;
                }
                if (onUpdateState != null) {
                    onUpdateState.OnUpdateStateLinsener(UPDATE_HAVE);
                }

                // Only the exact string "1" marks a forced update; the value decides the dialog's
                // cancel behaviour and whether the Wi-Fi silent download may run.
                final boolean isForceUpdate=bean.getForceUpgrade().equals("1");
                // One dialog serves both flows; its confirm handler chooses install or download at
                // click time, not when the dialog is built.
                final MyDialog dialog=new MyDialog(mContext,R.style.myDialogUpdateTheme);

                dialog.setOnComfirmLintener(new MyDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirmListener() {
                                                    // Rereads the preference at click time, since a
                                                    // download may have started or finished while the
                                                    // dialog was open.
                                                    isDowning=mPref.getBoolean(IS_DOWNLONG,false);
                                                    File file = new File(SDPath, "oesy.apk");
                                                    if (isForceUpdate) {
                                                        //反射将mShowing置为false，使点击后对话框不关闭
                                                        try {
                                                            // The field is looked up on the dialog's direct
                                                            // superclass; any reflection failure is ignored and
                                                            // the click carries on.
                                                            Field shows = dialog
                                                                    .getClass()
                                                                    .getSuperclass()
                                                                    .getDeclaredField(
                                                                            "mShowing");
                                                            shows.setAccessible(true);
                                                            shows.set(dialog, false);
                                                        } catch (Exception e) {

                                                        }
                                                        // 如果有安装包并且该安装包可用，弹出安装界面

                                                        if (file != null && file.exists()&&!isDowning
                                                                && isApkWell(SDPath + "oesy.apk", bean
                                                                .getVersionCode())) {
                                                            // Installs only when the file exists, no download is
                                                            // flagged and isApkWell accepts it; otherwise it
                                                            // starts a foreground type 1 download. A flagged
                                                            // download therefore prevents installing a file that
                                                            // may still be written.
                                                            installApk(bean);
                                                        } else {//不存在就下载
                                                             startDownBySystem(bean,1);
                                                        }
                                                    } else {

                                                        //如果有安装包并且可用直接安装
                                                        if (file != null && file.exists()&&!isDowning
                                                                && isApkWell(SDPath + "oesy.apk", bean
                                                                .getVersionCode())) {
                                                            installApk(bean);
                                                        }else {
                                                            //不存在就下载
                                                            startDownBySystem(bean,1);
                                                        }
                                                    }
                                                }
                                            });
                // On Wi-Fi for an optional update, a valid package already on disk gets the dialog
                // so it can be installed. Without one, mIsBackgroundDown (true by default) starts
                // a silent type 2 download and no dialog is shown. Forced updates and non-Wi-Fi
                // connections always show the dialog.
                if (NetworkUtils.isWifi(mContext) && !isForceUpdate) {
                    File file = new File(SDPath, "oesy.apk");
                    if (file != null
                            && file.exists()
                            && isApkWell(SDPath + "oesy.apk",
                            bean.getVersionCode())) {
                        dialog.show();
                    } else {
                        if (!mIsBackgroundDown) {
                            dialog.show();
                        } else {
                            startDownBySystem(bean,2);
                        }
                    }
                } else {
                    dialog.show();
                }


                //如果强制升级的话，屏蔽掉dialog的取消，点击外部/点击返回
                if(isForceUpdate){
                    // A forced dialog is not cancelable, its close icon is hidden and the key
                    // listener consumes BACK, so neither a touch outside nor BACK dismisses it.
                    dialog.setCancelable(false);

                    //隐藏掉作为取消功能的那个图标
                    dialog.setCloseVisible(View.INVISIBLE);
                    //强制升级时候屏蔽返回键
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Returning true consumes BACK; other keys return false and get
                            // default handling.
                            if(keyCode==KeyEvent.KEYCODE_BACK){
                                return true;
                            }
                            return false;
                        }
                    });


                }else  {
                    //非强制升级
                    //判断Dailog
                    if(dialog.isShowing()){
                        // Wired only when the dialog is showing; in the silent-download path it
                        // was never shown, so none of this is applied.
                        dialog.setCloseVisible(View.VISIBLE);
                        dialog.setOnCloseLintener(new MyDialog.CloseListener() {
                            @Override
                            public void onCloseListener() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setCancelable(true);
                    }
                }


                // 定制弹出Dialog大小
                Window dialogWindow = dialog.getWindow();
                // Sizes the window to 80% of the screen width and 1.2 times that width for the
                // height. On a 1080-pixel-wide screen that is 864 by 1036 (864 × 1.2 = 1036.8,
                // truncated).
                WindowManager.LayoutParams layoutParams = dialogWindow
                        .getAttributes();
                layoutParams.width = (int) (ScreenUtils
                        .getScreenWidth(mContext) * 0.8);
                layoutParams.height = (int) (layoutParams.width * 1.2);
                dialogWindow.setAttributes(layoutParams);

                if (dialog.isShowing()) {
                    // The inner size is 70% and 87% of the window, so 864 by 1036 gives 604 by
                    // 901; size and content are set only when the dialog is showing.
                    dialog.setSize((int) (layoutParams.width * 0.7),
                            (int) (layoutParams.height * 0.87));
                    dialog.setConten(bean.getContent());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *
     * @param back true为直接下载，false为需要弹出dialog问
     */
    public void setIsbgDown(boolean back){

        // Read by checkForceUpdate only on Wi-Fi for optional updates; it defaults to true.
        this.mIsBackgroundDown=back;
    }

    /**
     * Shared by every download call; the progress listener reads this field, not its own type, so
     * a later download call changes what an earlier listener does.
     */
    boolean isShowDownUi=false;
    /**
     * AppUpdate时候同意升级时候进行下载
     * @param bean
     * @param type 1 前台下载（显示进度），2 后台静默下载
     */
    private void download(final UpdateBean bean,final int type){
        // The OkHttp download path. It returns early without touching the flag when a download is
        // already flagged, or when a type 2 download is asked for off Wi-Fi. Otherwise it deletes
        // the old file, sets the flag and streams the body to SDPath/oesy.apk on an OkHttp thread.
        try {
            downState = type;
            isDowning=mPref.getBoolean(IS_DOWNLONG, false);
            if (isDowning && downState == 1) {
                Toast.makeText(mContext, R.string.update_downing, Toast.LENGTH_LONG).show();
            } else if (isDowning && downState == 2) {
                // 正在下载，啥都不干
            } else {

                //判断是否有文件夹
                File file = new File(SDPath);
                // The folder is created only when missing; the response handler checks again
                // before writing.
                if (file != null && !file.exists()) {
                    file.mkdirs();
                }
                if(type==1){
                    isShowDownUi=true;
                    Toast.makeText(mContext, R.string.update_start, Toast.LENGTH_LONG).show();
                }else{
                    isShowDownUi=false;
                    //如果是自己下载的话在不是wifi里边不主动下载
                    if(!NetworkUtils.isWifi(mContext)){
                        return;
                    }
                }
                UIProgressListener listener=new UIProgressListener() {
                    @Override
                    public void onUIProgress(long bytesRead, long contentLength, boolean done) {
                        // Updates the notification only for a type 1 download while one of this
                        // app's tasks has its own activities at top and base; otherwise it cancels
                        // the DOWN_APP_FLAG notification.
                        if(isShowDownUi&&isRunningApp(mContext)){
                            updateNotify(bytesRead,contentLength);
                        }else {
                            if(manager!=null){
                                manager.cancel(DOWN_APP_FLAG);
                            }
                        }

                    }

                    @Override
                    public void onUIStart(long bytesRead, long contentLength, boolean done) {
                        super.onUIStart(bytesRead, contentLength, done);
                    }

                    @Override
                    public void onUIFinish(long bytesRead, long contentLength, boolean done) {
                        super.onUIFinish(bytesRead, contentLength, done);
                        // Installs only when every expected byte arrived, the stream reports done,
                        // the app is in front and the type is 1; installApk checks the file again
                        // before opening the installer.
                        if(bytesRead==contentLength&&done&&isRunningApp(mContext)){
                            if(type==1){//只在前台下载时打开安装界面
                                installApk(bean);
                            }
                        }

                    }
                };
                String url=bean.getDownLoadUrl();


                Request request = new Request.Builder()
                        .url(url)
                        .build();

                final File apkFile = new File(SDPath,"oesy.apk");
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }
                // The flag is set and committed before the call is queued, so a download or
                // beginStart call made meanwhile sees it; both network callbacks clear it.
                isDowning=true;
                SharedPreferences.Editor editor = mPref.edit();
                editor.putBoolean(IS_DOWNLONG, true);
                editor.commit();
                // enqueue runs onFailure and onResponse on an OkHttp background thread, not the
                // main thread.
                Call call= HttpClientHelper.addProgressResponseListener(listener).newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        isDowning=false;
                        SharedPreferences.Editor editor = mPref.edit();
                        editor.putBoolean(IS_DOWNLONG, false);
                        editor.commit();
                        // The toast is posted to the main looper because this callback runs on an
                        // OkHttp thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, R.string.update_faile, Toast.LENGTH_LONG).show();
                            }
                        });
                        // Only the builder text changes here; the notification shows it on its
                        // next notify call.
                        if(builder!=null){
                            builder.setContentText(mContext.getString(R.string.update_faile));
                        }
                    }

                    @Override
                    //将下载内容写入apk文件
                    public void onResponse(Response response) throws IOException {
                        InputStream is = null;
                        // Copies in 1024-byte chunks. An exception mid-copy is swallowed and can
                        // leave a partial file, which must still pass isApkWell before installApk
                        // opens it.
                        byte[] buf = new byte[1024];
                        int len = 0;
                        long initSize=0;
                        FileOutputStream fos = null;
                        try {
                            is = response.body().byteStream();
                            long total = response.body().contentLength();
                            File file = new File(SDPath);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            File apkFile = new File(SDPath,"oesy.apk");
                            // Deletes again right before writing, since the earlier delete ran
                            // before the request was sent.
                            if (apkFile != null && apkFile.exists()) {
                                apkFile.delete();
                            }

                            fos = new FileOutputStream(apkFile);

                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                initSize+=len;
                            }
                            fos.flush();
                             // 下载完成


                        } catch (Exception e) {
                        } finally {
                            // Clears the flag whether the copy finished or failed, then closes
                            // both streams and ignores close errors.
                            isDowning=false;
                            SharedPreferences.Editor editor = mPref.edit();
                            editor.putBoolean(IS_DOWNLONG, false);
                            editor.commit();
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e1) {

                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e1) {

                                }
                            }

                        }
                    }
                });
            }
        }catch (Exception e){
        }
    }
    /**
     * Compares dot-separated numeric versions segment by segment and returns -1, 0 or 1. Null or
     * empty input throws IllegalArgumentException, and a non-numeric or empty segment throws
     * NumberFormatException from getValue. Example: "1.10.2" vs "1.9" gives 1, because 10 > 9 in
     * the second segment.
     */
    public static int versionComparison(String versionA, String versionB) {
        if(versionA==null || versionA.length()==0 || versionB==null || versionB.length()==0)
        {
            throw new IllegalArgumentException("Invalid parameter!");
        }

        int index1 = 0;
        int index2 = 0;
        while(index1 < versionA.length() && index2 < versionB.length())
        {
            int[] num1 = getValue( versionA, index1);
            int[] num2 = getValue( versionB, index2);

            if(num1[0] < num2[0])
            {
                return -1;
            }
            else if(num1[0] > num2[0])
            {
                return 1;
            }
            else
            {
                // Skips past the dot that ended each segment; after the last segment the index
                // becomes length + 1, which still ends the loop.
                index1 = num1[1] + 1;
                index2 = num2[1] + 1;
            }
        }
        // When all compared segments are equal, the version with text left over is larger. For
        // "1.2" vs "1.2.0", "1.2" is used up first, so the result is -1.
        if(index1 >= versionA.length()  &&  index2 >= versionB.length())
        {
            return 0;
        }
        return (index1 < versionA.length())? 1:  -1;
    }

    /**
     * Reads characters from index up to the next dot or the end, and returns {parsed value, index
     * where it stopped}; for "1.10.2" at index 2 it returns {10, 4}.
     */
    public static int[] getValue(String version, int index)
    {
        int[] value_length = new int[2];
        StringBuilder sb = new StringBuilder();
        while(index < version.length()  &&  version.charAt(index) != '.')
        {
            sb.append(version.charAt(index));
            index++;
        }

        value_length[0] = Integer.parseInt(sb.toString());
        value_length[1] = index;
        return value_length;
    }
    //升级的安装
    private void installApk(UpdateBean bean){
        // Opens the system installer only when the file exists and passes isApkWell for the
        // server's versionCode. The URI comes from the FileProvider authority packageName +
        // ".fileprovider" with read permission granted, and any failure is ignored.
        try {
            File file = new File(SDPath, "oesy.apk");
            if (file!=null&&file.exists()) {

                if (isApkWell(SDPath + "oesy.apk", bean.getVersionCode())) {
                    // 有可用安装包时打开安装界面
                    Intent trueIntent = new Intent(Intent.ACTION_VIEW);
                    trueIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    trueIntent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider",
                            file), "application/vnd.android.package-archive");
                    mContext.startActivity(trueIntent);
                }
            }
        }catch (Exception e){

        }
    }
    /**
     * 检测某个apk包是否可用：版本号不低于serviceCode且包名、签名与本应用一致
     *
     * @return true可用，false不可用
     */
    public boolean isApkWell(String filePath, int serviceCode) {
        // Starts false and turns true only once the archive parses. It drops back to false if the
        // archive's versionCode is below serviceCode, its package differs from this app's, or its
        // signatures differ. Example: serviceCode 120 with an archive at 119 gives false, while
        // 120 or 121 with matching package and signer gives true. Any exception yields false.
        boolean flag = false;
        try {
            PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (info != null) {
                flag = true;
                Log.i("jun", "download apk version code is:"+info.versionCode);
                // 匹配版本
                if (info.versionCode < serviceCode
                        || !info.applicationInfo.packageName
                        .equals(mContext.getPackageName())) {
                    flag = false;
                }
                // 匹配签名
                if (flag && !isSameSigner(info)) {
                    flag = false;
                }
            }
        } catch (Exception e) {
            flag=false;
        }

        return flag;
    }

    /**
     * Both signature arrays must be present, the archive's must be non-empty, and they must match
     * element by element in the same order; a NameNotFoundException from the lookup propagates to
     * isApkWell, which turns it into false.
     */
    private boolean isSameSigner(PackageInfo archiveInfo) throws PackageManager.NameNotFoundException {
        PackageInfo current = mContext.getPackageManager().getPackageInfo(
                mContext.getPackageName(), PackageManager.GET_SIGNATURES);
        return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                && current.signatures != null
                && Arrays.equals(archiveInfo.signatures, current.signatures);
    }

    /**
     拿到当前角色是否在下载
     */


    public boolean queryIsDown(Context context) {
        // Looks up the system download whose id is stored under DOWNLOADID and syncs the
        // preferences with it. Only a running download sets the flag and returns true. Pending,
        // paused, successful and failed downloads all fall through to one branch that removes the
        // download and resets the id to -1 and the flag to false. Finding no row, or any
        // exception, causes the same reset.
        boolean flag = false;
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        SharedPreferences.Editor editor=mPref.edit();
        try {
            long downloadId = mPref.getLong(DOWNLOADID,-1);// 上次请求的下载id

            query.setFilterById(downloadId);

            Cursor c = dm.query(query);

            if(c != null && c.moveToFirst()){
                // 状态所在的列索引
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);

                switch(c.getInt(columnIndex)){

                    case DownloadManager.STATUS_RUNNING:
                        //正在下载
                        flag = true;
                        mPref.edit().putBoolean(IS_DOWNLONG, true).commit();
                        break;

                    case DownloadManager.STATUS_PENDING:

                    case DownloadManager.STATUS_PAUSED:
                        //停止

                    case DownloadManager.STATUS_SUCCESSFUL:
                        //完成
                    case DownloadManager.STATUS_FAILED:
                        //清除已下载的内容，重新下载
                        dm.remove(downloadId);
                        editor.putLong(DOWNLOADID,-1);
                        editor.putBoolean(IS_DOWNLONG,false).commit();
                        break;
                }
            }else {
                editor.putLong(DOWNLOADID,-1);
                editor.putBoolean(IS_DOWNLONG,false).commit();
            }
        } catch (Exception e) {
            editor.putLong(DOWNLOADID,-1);
            editor.putBoolean(IS_DOWNLONG,false).commit();
        }

        return flag;
    }

    public void initNotify(){
        // The builder is kept for updateNotify; FLAG_AUTO_CANCEL is written straight into the
        // builder's notification, so tapping the entry removes it.
        builder=new NotificationCompat.Builder(mContext);

        builder.setSmallIcon(R.drawable.ic_oe_app);
        builder.setContentTitle(mContext.getString(R.string.down_start));
        builder.mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);


    }
    public void updateNotify(long process,long total){
        // Between 0 and total the text reads as downloading. At process == total with process
        // above 0 it reads as complete, and a tap opens the installer for SDPath/oesy.apk through
        // an immutable PendingIntent. At 0 the text stays as it was.
        if (process!=total&&process>0) {
            builder.setContentText(mContext.getString(R.string.update_downing));

        }else if (process==total&&process>0) {
            builder.setContentText(mContext.getString(R.string.down_complete));
            Intent trueIntent=new Intent(Intent.ACTION_VIEW);
            trueIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            trueIntent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider",
                    new File(SDPath,"oesy.apk")), "application/vnd.android.package-archive");
            PendingIntent pi=PendingIntent.getActivity(mContext,0,trueIntent,PendingIntent.FLAG_IMMUTABLE);

            builder.setContentIntent(pi);
        }

        // Progress is set after notify, so each call displays the percentage stored by the
        // previous call; for example, 512 of 2048 bytes stores 25 for the next notify.
        manager.notify(DOWN_APP_FLAG,builder.build());
        builder.setProgress(100,(int)((process *1.0 /total*1.0)*100),false);
    }

    public boolean isRunningApp(Context context){
        boolean isApp=false;
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Checks up to 100 running tasks and returns true on the first whose top and base
        // activities both belong to this package.
        List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo ti : tasksInfo) {
            if(ti.topActivity.getPackageName().equals(context.getPackageName())
                    && ti.baseActivity.getPackageName().equals(context.getPackageName())){
                isApp=true;
                break;
            }
        }
        return isApp;
    }

}

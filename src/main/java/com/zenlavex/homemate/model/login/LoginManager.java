/*
 * Singleton that runs a login through ServerLoginController, enforces a one-minute timeout and
 * reports the outcome on the main thread. login() starts the timeout and then either posts 319 at
 * once when the network is off, or hands the parameters to the controller with this object as its
 * callback. The controller callbacks only post a MSG_RESULT_RETURN message, and the main-looper
 * handler then clears old data on success, cancels everything and notifies listeners. A timeout
 * message instead cancels and reports 322. Since cancelLogin removes every queued message, a
 * result queued behind a timeout, or a timeout queued behind a result, is dropped.
 */
package com.zenlavex.homemate.model.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.danale.video.sdk.Danale;
import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.core.keeplive.KeepLiveManager;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.ClearDataTask;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.service.ViCenterService;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.NetUtil;

import org.apache.mina.util.ConcurrentHashSet;

import java.util.concurrent.TimeUnit;

/**
 * 登陆管理器
 */
public class LoginManager implements LoginResultCallback {

    /**
     * Created lazily by getInstance and never reset.
     */
    private static LoginManager loginManager;

    /**
     * Set on each login() and read only for the cost log in notifyLoginResult.
     */
    private long loginStartTime; //开始登录的时间

    private Handler handler;

    /**
     * Null listeners are rejected on add, and set semantics mean adding the same listener twice
     * registers it once.
     */
    private ConcurrentHashSet<FamilyLoginListener> familyListeners = new ConcurrentHashSet<>();
    /**
     * A single slot: each setLoginListener call replaces the previous listener.
     */
    private EventDataListener loginListener;


    private static final int MSG_RESULT_RETURN = 1;
    /**
     * The presence of this queued message is also what isLoginPending reports.
     */
    private static final int MSG_TIMEOUT = 12;

    private Context context;
    private ServerLoginController loginController;

    /**
     * Stores the application context, or the app-wide context when null is passed, so the
     * long-lived singleton does not keep the caller's context.
     */
    private LoginManager(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            MyLogger.kLog().e("Could not get context by param");
            this.context = ViHomeApplication.getAppContext();
        }
        initHandler();
        loginController = new ServerLoginController(context);
    }

    /**
     * 获取LoginManage实例
     *
     * @param context context
     * @return LoginManage实例
     */
    public static LoginManager getInstance(Context context) {
        // Double-checked creation: only the context given on the first call is used, and later
        // arguments are ignored.
        if (loginManager == null) {
            synchronized ("loginLock") {
                if (loginManager == null) {
                    loginManager = new LoginManager(context);
                }
            }
        }
        return loginManager;
    }

    private void initHandler() {
        if (context == null) {
            MyLogger.kLog().e("context is null");
        }

        // Bound to the main looper, so listener callbacks and the service start run on the main
        // thread whatever thread the controller reported from.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_RESULT_RETURN) {  //登录结果
                    int resultCode = msg.arg1;
                    // On result 0, data from the previous session is cleared before listeners hear
                    // of the success; the clear task's own result is only logged.
                    if (resultCode == 0) {
                        clearOldSession();
                    }
                    // Removes the timeout and all other queued messages and stops the controller,
                    // so isLoginPending is already false when listeners run.
                    cancelLogin();
                    notifyLoginResult(resultCode);
                } else if (msg.what == MSG_TIMEOUT) { //超时
                    cancelLogin(); //取消执行的登录
                    // A timeout reaches listeners exactly like a real result, with the code 322.
                    notifyLoginResult(322);
                }
            }
        };
    }

    /**
     * Controller results may arrive on any thread, and posting them funnels them onto the main
     * looper.
     */
    private void sendResultMessage(int resultCode) {
        Message message = handler.obtainMessage(MSG_RESULT_RETURN);
        message.arg1 = resultCode;
        handler.sendMessage(message);
    }

    //清除旧数据
    private void clearOldSession() {
        ClearDataTask task = new ClearDataTask(context) {
            @Override
            public void onResult(int result) {
                MyLogger.kLog().d("result:" + result);
            }
        };
        task.clear();
    }

    private void notifyLoginResult(int result) {
        // Measured from the start of the most recent login() call.
        MyLogger.kLog().i("Login cost " + (System.currentTimeMillis() - loginStartTime) + "ms");
        if (CollectionUtils.isNotEmpty(familyListeners)) {
            // The user and family ids are read at notification time, so they reflect whatever the
            // login stored.
            String userId = UserCache.getCurrentUserId(context);
            String familyId = FamilyManager.getCurrentFamilyId();
            for (FamilyLoginListener familyLoginListener : familyListeners) {
                if (familyLoginListener != null) {
                    familyLoginListener.onLoginFamilyResult(userId, familyId, result);
                }
            }
        }

        if (loginListener != null) {
            // The event carries only the result code, with a null uid and serial 0.
            BaseEvent loginEvent = new BaseEvent(null, 0L, result);
            loginListener.onResultReturn(loginEvent);
        }

        // The service is started only on success, but the keep-alive check below runs for every
        // outcome, including timeout.
        if (result == 0) {
            //通知service启动
            MyLogger.kLog().d("Start VicenterService");
            Intent intent = new Intent(context, ViCenterService.class);
            intent.putExtra("intentSourcce", getClass().getSimpleName());
            context.startService(intent);
        }
        KeepLiveManager.check(context);
    }

    /**
     * Removing first means a repeated login restarts a full minute instead of leaving two timeouts
     * queued.
     */
    private void startTimeout() {
        cancelTimeout();
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TimeUnit.MINUTES.toMillis(1));
    }

    private void cancelTimeout() {
        handler.removeMessages(MSG_TIMEOUT);
    }

    @Override
    public void onLoginFailed(int result) {
        MyLogger.kLog().w("Fail to login server.result:" + result);
        sendResultMessage(result);
    }

    /**
     * Success is not forwarded here; listeners hear of success only after onServerLoadFinished
     * delivers the data-load result.
     */
    @Override
    public void onLoginSuccess(String userId) {
    }

    /**
     * 加载服务器完成
     *
     * @param result 结果0，成功；其他结果失败
     */
    @Override
    public void onServerLoadFinished(int result) {
        sendResultMessage(result);
    }

    /**
     * 设置登陆监听器
     */
    public void setLoginListener(EventDataListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * 是否有等待登陆的请求
     */
    public boolean isLoginPending() {
        // True from login() until a result or timeout is handled, because both paths call
        // cancelLogin, which removes the timeout message.
        return handler != null && handler.hasMessages(MSG_TIMEOUT);
    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
        MyLogger.kLog().e("Cancel login");
        // A null token removes every callback and message on this handler, including
        // MSG_RESULT_RETURN messages already queued.
        handler.removeCallbacksAndMessages(null);
        loginController.cancel();
    }

    /**
     * 登陆动作
     */
    public void login(LoginParam loginParam) {
        loginStartTime = System.currentTimeMillis();
        MyLogger.kLog().d("loginParam:" + loginParam);

        // The timeout starts before the network check; with the network off, the queued 319 is
        // handled at once and cancels it.
        startTimeout();

        if (!NetUtil.isNetworkEnable(context)) {
            sendResultMessage(319);
        } else {
            // Stops any earlier run before the callback is rebound, so a previous login's stages
            // do not keep running alongside the new one.
            loginController.cancel();
            loginController.setResultCallback(this);
            loginController.login(loginParam);

            //每次登录的时候，先清除之前的缓存
            if (AppTool.isHomeMateBySource(context)) {
                try {
                    if (Danale.getContext() != null && Danale.getSession() != null) {
                        MyLogger.wlog().i("登录账号，清除大拿SDK缓存的token和session信息");
                        Danale.getSession().logout(0, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 增加家庭监听监听
     *
     * @param familyLoginListener familyLoginListener
     */
    public void addFamilyListener(FamilyLoginListener familyLoginListener) {
        if (familyLoginListener != null) {
            familyListeners.add(familyLoginListener);
        }
    }

    /**
     * 删除家庭监听
     *
     * @param familyLoginListener familyLoginListener
     */
    public void removeFamilyListener(FamilyLoginListener familyLoginListener) {
        // Removing from an empty set or removing null is a no-op.
        if (CollectionUtils.isNotEmpty(familyListeners)) {
            if (familyLoginListener != null) {
                familyListeners.remove(familyLoginListener);
            }
        }
    }
}

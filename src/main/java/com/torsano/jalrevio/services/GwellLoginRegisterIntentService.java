/*
 * IntentService that logs the signed-in user into a doorbell P2P account, registering the account
 * first when needed, on the "com.gwell.login" action. loginDevice fetches the device credentials
 * through shopApi, decodes them into two fields and asks doorbellClient whether the account
 * exists. The three listeners then chain: the existence check leads to login or to register, a
 * successful register leads to login, and a successful login saves the session, starts P2P and
 * launches MainService. The static loggedIn flag, set only on that success, makes later intents
 * skip the whole chain.
 */
package com.torsano.jalrevio.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvilix.api2.DoorbellApiImpl;
import com.belvilix.service.MainService;
import com.cydara.entity.HttpResult;
import com.cydara.entity.LoginResult;
import com.cydara.subscribers.SubscriberListener;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.api.IntelligentHouseApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.XmIpcItem;
import com.torsano.jalrevio.reactnative.reactmanager.PushTagManager;
import com.torsano.jalrevio.session.PrefsManager;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GwellLoginRegisterIntentService extends IntentService
{
  /**
   * Built in onCreate and used by every listener, so listeners must not run before onCreate.
   */
  DoorbellApiImpl doorbellClient;
  @Inject
  IntelligentHouseApi shopApi;
  /**
   * Written by the lookup success callback and read by all three listeners; empty until that
   * callback runs.
   */
  String deviceUserName = "";
  String devicePassword = "";

  PrefsManager userSession;
  /**
   * Static, so it is shared by every instance in the process; this class only ever sets it to
   * true.
   */
  public static boolean loggedIn = false;

  public GwellLoginRegisterIntentService()
  {
    super("gwell");
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Injection runs first so shopApi is set before onHandleIntent calls loginDevice.
    App.getAppComponent().inject(this);
    userSession = new PrefsManager(this);
    doorbellClient = new DoorbellApiImpl(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  protected void onHandleIntent(Intent msgIntent)
  {
    if (msgIntent != null && msgIntent.getAction().equals("com.gwell.login"))
    {
      if (!loggedIn)
      {
        if (userSession.isLogined())
        {
          // loginDevice only subscribes, so push tags are set right away, before the async login
          // chain finishes.
          loginDevice();
          new PushTagManager().setPushTags(getApplicationContext());
        }
      }
    }
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Integer.parseInt throws NumberFormatException on a non-numeric verify code, which would stop
   * handleLoginResult before P2P starts. Values go to the private "Account" preferences; apply
   * writes them asynchronously.
   */
  private void saveSession(LoginResult loginResult)
  {
    int code1 = Integer.parseInt(loginResult.getP2PVerifyCode1());
    int code2 = Integer.parseInt(loginResult.getP2PVerifyCode2());
    String sessionId = loginResult.getSessionID();
    String sessionId2 = loginResult.getSessionID2();
    String userId = loginResult.getUserID();

    SharedPreferences spUserID = getSharedPreferences("Account", MODE_PRIVATE);
    SharedPreferences.Editor ed = spUserID.edit();

    ed.putInt("code1", code1);
    ed.putInt("code2", code2);
    ed.putString("sessionId", sessionId);
    ed.putString("sessionId2", sessionId2);
    ed.putString("userId", userId);

    ed.apply();
  }

  private void loginDevice()
  {
    User.getIns(this).getName();
    // Work runs on the io scheduler and callbacks on the main thread, so the listeners start from
    // the main thread.
    shopApi.findIntelligentHouseUser(userSession.getXid(), 3)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<BaseResponse<XmIpcItem>>(this)
        {
          @Override
          public void onFailedCall(BaseResponse<XmIpcItem> task)
          {
            super.onFailedCall(task);
          }

          @Override
          public void onSuccessedCall(BaseResponse<XmIpcItem> task)
          {
            XmIpcItem xmIpcItem = task.getData();
            // Both values are decoded before the existence check because the listeners read these
            // fields.
            deviceUserName = ScreenUtils.decode(xmIpcItem.getDeviceUserName());
            devicePassword = ScreenUtils.decode(xmIpcItem.getDevicePwd());
            doorbellClient.checkAccountExist(deviceUserName, registerListener);
          }
        }, new ThrowableAction(this)
        {
          @Override
          public void onError(Throwable e)
          {
            super.onError(e);
          }
        });
  }

  private SubscriberListener registerListener = new SubscriberListener()
  {

    @Override
    public void onStart()
    {
      org.linphone.mediastream.Log.d("nadi", "------------>onStart");
    }

    @Override
    public void onError(String e, Throwable t)
    {
      org.linphone.mediastream.Log.d("nadi", "------------>onError" + e);
      // A failed existence check still goes straight to login with the stored credentials.
      doorbellClient.login(deviceUserName, devicePassword, loginResultListener);
    }

    @Override
    public void onNext(Object t)
    {
      this.handleResult((HttpResult) t);
    }

    public void handleResult(HttpResult result)
    {
      // Codes "0" and "10902021" both lead to login; any other code registers with the same
      // credentials and continues in loginCheckListener.
      if (result.getError_code().equals("0") || result.getError_code().equals("10902021"))
      {
        doorbellClient.login(deviceUserName, devicePassword, loginResultListener);
      }
      else
      {
        doorbellClient.register("1", deviceUserName, "", "", devicePassword, devicePassword, "", "1", loginCheckListener);
      }
    }
  };

  /**
   * Only code "0" moves on to login; other codes and errors end the chain silently with loggedIn
   * still false.
   */
  private SubscriberListener loginCheckListener = new SubscriberListener()
  {

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(String e, Throwable t)
    {
    }

    @Override
    public void onNext(Object t)
    {
      this.handleResult((HttpResult) t);
    }

    public void handleResult(HttpResult result)
    {
      switch (result.getError_code())
      {
        case "0":
          doorbellClient.login(deviceUserName, devicePassword, loginResultListener);
          break;
        default:
          break;
      }
    }
  };

  private boolean pendingLogin = true;
  private SubscriberListener loginResultListener = new SubscriberListener()
  {

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(String e, Throwable t)
    {
    }

    @Override
    public void onNext(Object t)
    {
      this.handleLoginResult((LoginResult) t);
    }

    public void handleLoginResult(LoginResult result)
    {
      // On "0", loggedIn is set last, so if any earlier step throws, the flag stays false and the
      // next intent retries. Every other code is only logged, which also allows a retry.
      switch (result.getError_code())
      {
        case "0":
          saveSession(result);
          doorbellClient.initP2P(getApplication());
          Intent loginIntent = new Intent(getApplicationContext(), MainService.class);
          startService(loginIntent);
          pendingLogin = false;
          loggedIn = true;
          break;
        case "10902003":
          org.linphone.mediastream.Log.d("nadi", "------------111111>" + result.getError_code());
          break;
        case "10902011":
          org.linphone.mediastream.Log.d("nadi", "------------>" + result.getError_code());
          break;
        default:
          org.linphone.mediastream.Log.d("nadi", "------------2222>" + result.getError_code());
          break;
      }
    }
  };
}

/*
 * Runs a short-lived car access screen: each time it opens, it checks a chain of preconditions
 * and, if all pass, sends a car access through AccessServiceHelper and closes itself after two
 * seconds. onCreate tests in order the unit id, login, function permission 1025, stored parks, a
 * current plate and the car app permissions; the first failure redirects or shows a toast and
 * finishes. onNewIntent repeats the send and the timer for an instance that is already open.
 */
package com.torsano.jalrevio.component.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ParkingApi;
import com.torsano.jalrevio.common.tools.LoginHelper;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.tools.statistic.IMsgProvider;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.jalrevio.models.Parks;
import com.torsano.statistics.collect.StatisticCollector;

import javax.inject.Inject;

public class UploadPlateActivity extends Activity implements IMsgProvider {

  /**
   * Request code passed to the runtime permission request below.
   */
  private final int requestCode = 10;
  private Handler handler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before the park check, which passes the injected parkService to
    // LoginHelper.getPark.
    App.getAppComponent().inject(this);

    // requestWindowFeature has to come before setContentView, which runs only after every check
    // passes.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Each failed check opens the screen that can fix it or shows a toast, then returns so nothing
    // after it runs.
    String unitId = ServiceModule2.getAppStorage(this).getUnitId();
    if(TextUtils.isEmpty(unitId)){
      // 没有选择小区
      startActivity(new Intent(this, AreaChooseActivity.class));
      finish();
      return;
    }

    if(!isLoggedIn()) {
      // 没有登录
      startActivity(new Intent(this, LogonActivity.class));
      finish();
      return;
    }

    if (!FunctionPermissionManager.isFunctionPermitted((short) 1025)) {
      // 车行功能是否开通
      ScreenUtils.showToast(this, getText(R.string.home_hint_no_open));
      finish();
      return;
    }

    final PrefsManager prefs = ServiceModule2.getAppStorage(this);
    Parks parks = prefs.getParks();
    if(parks == null || parks.getParks() == null || parks.getParks().isEmpty()) {
      // 小区没有停车场
      ScreenUtils.showToastRes(this, R.string.car_msg_no_park);
      LoginHelper.getPark(parkService, this, false);
      finish();
      return;
    }

    String token = prefs.getCurCarPlate();
    if (TextUtils.isEmpty(token)) {
      // 当前没有车牌
      ScreenUtils.showToastRes(this, R.string.car_msg_no_plate);
      startActivity(new Intent(this, MyPlateActivity.class));
      finish();
      return;
    }

    // When the car app permissions are missing, the request is made and the activity finishes
    // straight away.
    if (!ScreenUtils.hasPermissions(this, new String[][]{OEHelper.getCarAppPermission()})) {
      ScreenUtils.requestPermissions(this, requestCode, new String[][]{OEHelper.getCarAppPermission()});
      finish();
      return;
    }

    setContentView(R.layout.activity_upload_plate);
    // The handler exists only when every check passed, which is why onDestroy tests it for null on
    // the early-exit paths.
    handler = new Handler();
    scheduleAutoClose(getIntent());
  }

  @Override public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    // Each new intent sends another access and posts another 2000 ms close; whichever pending
    // close fires first finishes the activity.
    scheduleAutoClose(intent);
  }

  private void scheduleAutoClose(Intent intent) {
    AccessServiceHelper.sendCarAccess(this);
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
      }
    }, 2000);
  }

  private boolean isLoggedIn() {
    return !TextUtils.isEmpty(ServiceModule2.getAppStorage(this).getXid());
  }

  @Override public void onPause() {
    // Any pause finishes the screen, so it does not stay behind other screens.
    finish();
    super.onPause();
  }

  @Override public void onDestroy() {
    if (handler != null) {
      // Removing all callbacks drops a pending close so that it cannot run after destruction.
      handler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  @Override public StatisticCollector.PageNode getPageFlag() {
    return Flag.LABEL_UPLOAD_PLATE;
  }

  @Override public String getPageTitle() {
    // The statistics page title is the flag string of the page node.
    return getPageFlag().getFlag();
  }

  @Inject ParkingApi parkService;
}

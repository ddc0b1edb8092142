/*
 * Drives the home screen's scan icon into the code scanner, hands decoded text straight to
 * handleResult, and checks where each kind of text leads: a hint toast, the device-info screen,
 * the scan web page, or the TV-box binding flow. Each test signs in, stores the home configs under
 * that user's xid, launches MainActivity and follows the activity the scan click started, and this
 * order must come before any scanner call. The two TV-box tests also register an ownership or a
 * pending application on BackendServer and run a blocking auth refresh, so the app knows the house
 * state before the code is scanned.
 */
package com.torsano.jalrevio.component.main;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.torsano.config.ServiceConfig;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.AuthRefreshHelper;
import com.torsano.jalrevio.component.main.activity.BindTvBoxActivity;
import com.torsano.jalrevio.component.main.activity.DeviceInfoActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.main.activity.MainCodeScannerActivity;
import com.torsano.jalrevio.component.main.activity.ScanUrlActivity;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WebviewEntity;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTest {

    /** The camera never decodes here: the codes are handed to the scanner as its camera view would. */
    @Test
    public void scannedCodesAreRoutedByTheirKind() {
        User u = AppRun.signIn("13800000001", "secret1");
        // Stored under the signed-in user's xid before MainActivity is launched, so the home
        // screen opens with them already in place.
        Home.storeConfigs(u.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.iv_home_scan).performClick();
        // follow yields the activity the scan click started; the cast throws ClassCastException if
        // the click opened anything else.
        MainCodeScannerActivity scanner = (MainCodeScannerActivity) AppRun.follow(main);

        // Text that is neither a web address nor a known JSON code only raises the no-parse toast
        // and leaves the scanner open, which is why the same scanner instance takes the next two
        // results.
        scanner.handleResult(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.home_hint_no_parse), ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        String device = "http://www.0easy.com/device/getInfo?sn=D-0042";
        scanner.handleResult(new Result(device, null, null, BarcodeFormat.QR_CODE));
        // getNextStartedActivity takes this intent off Robolectric's queue of started activities,
        // leaving the web-page launch as the next one for follow below.
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The whole scanned text, not only its sn parameter, travels as the deviceCode extra.
        assertEquals(device, opened.getStringExtra("deviceCode"));

        // any other web address opens in the scan's web page
        scanner.handleResult(new Result("https://example.org/notice?id=7", null, null, BarcodeFormat.QR_CODE));
        ScanUrlActivity page = (ScanUrlActivity) AppRun.follow(scanner);
        // The page receives its address inside a WebviewEntity serialized under the comm_key
        // extra.
        assertEquals("https://example.org/notice?id=7", ((WebviewEntity) page.getIntent().getSerializableExtra("comm_key")).getUrl());
    }

    /** A scanned page of another host gets neither the app's bridge nor file access; a link on to the app's own pages brings the bridge. */
    @Test
    public void aScannedPageOfAnotherHostCannotReachTheApp() {
        User u = AppRun.signIn("13800000001", "secret1");
        Home.storeConfigs(u.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.iv_home_scan).performClick();
        MainCodeScannerActivity scanner = (MainCodeScannerActivity) AppRun.follow(main);
        scanner.handleResult(new Result("https://example.org/notice?id=7", null, null, BarcodeFormat.QR_CODE));
        ScanUrlActivity page = (ScanUrlActivity) AppRun.follow(scanner);
        WebView view = (WebView) page.findViewById(R.id.wv_pager);
        // A foreign page starts with no jsObject interface registered and with file access turned
        // off.
        assertNull(shadowOf(view).getJavascriptInterface("jsObject"));
        assertFalse(view.getSettings().getAllowFileAccess());

        // An address under the configured ad-activity base counts as one of the app's own pages.
        String own = ServiceConfig.getAdActivityUrl() + "help.html";
        // A false return means the WebView loads the own page itself instead of the app
        // intercepting the link.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, own));
        // The two history entries stand for the foreign page followed by the own one; with the own
        // page current, jsObject must be present.
        shadowOf(view).pushEntryToHistory("https://example.org/notice?id=7");
        shadowOf(view).pushEntryToHistory(own);
        assertNotNull(shadowOf(view).getJavascriptInterface("jsObject"));
        // Going back to the foreign page must remove the bridge again.
        page.onBackPressed();
        assertNull(shadowOf(view).getJavascriptInterface("jsObject"));
    }

    /** An owner scans a TV box's code, picks the house and binds the box to it; the screen then shows it bound. */
    @Test
    public void aScannedTvBoxIsBoundToTheOwnersHouse() {
        User u = AppRun.signIn("13800000001", "secret1");
        // The user must own the room so the binding screen has a house to offer.
        BackendServer.bindOwner("13800000001", "10001-B01-101");
        // toBlocking().first() waits for the auth refresh to finish, so the new ownership is known
        // before the home screen opens.
        new AuthRefreshHelper().getAuthRequest(RuntimeEnvironment.getApplication(), u.getXid(), AppRun.UNIT_ID).toBlocking().first();
        Home.storeConfigs(u.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.iv_home_scan).performClick();
        MainCodeScannerActivity scanner = (MainCodeScannerActivity) AppRun.follow(main);
        // A JSON code with OperateCode 1 plus sn and mac is the TV-box kind, and it opens
        // BindTvBoxActivity.
        scanner.handleResult(new Result("{\"OperateCode\":\"1\",\"sn\":\"TVB0001\",\"mac\":\"AABBCCDDEEFF\"}",
                null, null, BarcodeFormat.QR_CODE));
        BindTvBoxActivity bind = (BindTvBoxActivity) AppRun.follow(scanner);
        View decor = bind.getWindow().getDecorView();
        AppRun.until(() -> Home.shown(decor, R.id.tv_house_name) != null);
        View house = Home.shown(decor, R.id.tv_house_name);
        while (!house.isClickable()) house = (View) house.getParent();
        house.performClick();
        AppRun.until(() -> Home.shown(decor, R.id.btn_next) != null);
        // Once a house is picked the next button appears, while btn_add still carries the
        // add-house label.
        assertEquals(bind.getString(R.string.auth_btn_add_house), ((TextView) Home.shown(decor, R.id.btn_add)).getText().toString());
        Home.clickText(bind, bind.getString(R.string.account_name_next));
        // Polls the backend until the box's sn is recorded against the chosen room.
        AppRun.until(() -> "10001-B01-101".equals(BackendServer.tvBoxRoom("TVB0001")));
        AppRun.until(() -> Home.find(decor, bind.getString(R.string.tv_box_bind_success)) != null);
        // After success the house list is gone, so Home.shown finds no tv_house_name.
        assertEquals(null, Home.shown(decor, R.id.tv_house_name));
        Home.clickText(bind, bind.getString(R.string.sure));
        // Confirming the success dialog closes the binding screen.
        assertTrue(bind.isFinishing());
    }

    /** A user whose house still waits for approval scans a TV box's code: the scanner stays with the house hint. */
    @Test
    public void aTvBoxCodeWithAWaitingHouseKeepsTheScannerOpen() {
        User u = AppRun.signIn("13800000001", "secret1");
        // An application for the room rather than an approved ownership, so the user's house is
        // still waiting.
        BackendServer.applyFor("13800000001", "10001-B01-101", 1);
        new AuthRefreshHelper().getAuthRequest(RuntimeEnvironment.getApplication(), u.getXid(), AppRun.UNIT_ID).toBlocking().first();
        Home.storeConfigs(u.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.iv_home_scan).performClick();
        MainCodeScannerActivity scanner = (MainCodeScannerActivity) AppRun.follow(main);
        scanner.handleResult(new Result("{\"OperateCode\":\"1\",\"sn\":\"TVB0001\",\"mac\":\"AABBCCDDEEFF\"}",
                null, null, BarcodeFormat.QR_CODE));
        // A dialog, not a new screen, answers the code, and the scanner stays open under it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(scanner.isFinishing());
    }
}

/*
 * Tests where scanned codes and tapped adverts lead. Scans: an unparseable code gives a hint
 * toast, a device-info link opens the device screen, and a park-lock code needs login and then a
 * function the estate lacks. Adverts open a product, a lottery page or a function screen, behind
 * the login gate where the test expects one. Codes go straight to the scanner's handleResult and
 * adverts are broadcast to the app's receiver; each step runs pending work before the next started
 * activity is read.
 */
package com.torsano.jalrevio.core;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.torsano.commerce.activities.ProductDetailActivity;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.family.activity.CommunityHeadLineActivity;
import com.torsano.jalrevio.component.lottery.activity.LotteryDetailActivity;
import com.torsano.jalrevio.component.main.activity.DeviceInfoActivity;
import com.torsano.jalrevio.component.main.activity.MainCodeScannerActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.router.model.bean.ModuleAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoutingTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next queued activity start from the application, removing it from the queue; null
     * when none is left.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next;
    }

    /**
     * Feeds the text to the scanner as a decoded QR result, bypassing the camera, then lets
     * pending work run.
     */
    private void scan(MainCodeScannerActivity scanner, String code) {
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        AppRun.until(() -> true);
    }

    @Test
    public void scannedCodesOpenTheirScreensBehindTheirGates() {
        // After launching the scanner, the loop drains the activity starts it caused so later
        // checks begin from an empty queue.
        MainCodeScannerActivity scanner = AppRun.launch(MainCodeScannerActivity.class, new Intent());
        while (nextStarted() != null) ;

        scan(scanner, "hello");
        assertEquals(app.getString(R.string.home_hint_no_parse), ShadowToast.getTextOfLatestToast());

        // The scanned URL is passed on unchanged in the deviceCode extra.
        scan(scanner, "http://www.0easy.com/device/getInfo?sn=42");
        Intent device = nextStarted();
        assertEquals(DeviceInfoActivity.class.getName(), device.getComponent().getClassName());
        assertEquals("http://www.0easy.com/device/getInfo?sn=42", device.getStringExtra("deviceCode"));

        // While signed out, this numeric code leads to the login screen first.
        scan(scanner, "016123456789");
        assertEquals(LogonActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppRun.signIn("13800000041", "secret1");
        scan(scanner, "016123456789");
        // the estate has no park-lock function (1039): a hint instead of the lock screen
        assertEquals(null, nextStarted());
        // The hint is an AlertDialog whose text is read from the platform's android.R.id.message
        // view.
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(app.getString(R.string.scanner_hint_no_open_carlock),
                ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Builds a ModuleAd from JSON with Gson, so each case sets only the fields it needs.
     */
    private static ModuleAd ad(String json) {
        return new Gson().fromJson(json, ModuleAd.class);
    }

    /** What an advert item sends to the app's receiver when tapped. */
    private void openAdvert(ModuleAd ad) {
        // The action and package target the app's advert receiver, and the advert rides in the
        // data extra.
        app.sendBroadcast(new Intent("com.dycommunity.dyshop.advert.ADVERT_MANAGER").setPackage(app.getPackageName()).putExtra("data", ad));
        AppRun.until(() -> true);
    }

    @Test
    public void advertsOpenTheirTargets() {
        // Type 02 with productIds 12,34 opens the first product, 12, and passes advertId 5 as the
        // text 5; the start comes from a receiver rather than an activity, hence the new-task flag
        // check.
        openAdvert(ad("{\"advertId\":5,\"advertType\":\"02\",\"productIds\":\"12,34\"}"));
        Intent product = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("12", product.getStringExtra("productId"));
        assertEquals("5", product.getStringExtra("adv_id"));
        assertTrue((product.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Type 09 with a link URL opens login while signed out; after signIn the same advert opens
        // the lottery screen.
        ModuleAd tree = ad("{\"advertId\":6,\"advertType\":\"09\",\"linkUrl\":\"http://127.0.0.1:18080/tree\",\"advertName\":\"Tree\"}");
        openAdvert(tree);
        assertEquals(LogonActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a function advert asks for the login first, then opens the function's screen, each in a new task
        ModuleAd headlines = ad("{\"advertId\":7,\"advertType\":\"07\",\"functionId\":\"1003\"}");
        openAdvert(headlines);
        Intent logon = nextStarted();
        assertEquals(LogonActivity.class.getName(), logon.getComponent().getClassName());
        assertTrue((logon.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppRun.signIn("13800000042", "secret1");
        // Type 01 with function 1003 opens the headlines screen once signed in.
        openAdvert(ad("{\"advertId\":8,\"advertType\":\"01\",\"functionId\":\"1003\"}"));
        Intent function = nextStarted();
        assertEquals(CommunityHeadLineActivity.class.getName(), function.getComponent().getClassName());
        assertTrue((function.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        openAdvert(tree);
        Intent lottery = nextStarted();
        assertEquals(LotteryDetailActivity.class.getName(), lottery.getComponent().getClassName());
        // The lottery URL is the link with unitId and xid appended as query parameters, for
        // example .../tree?unitId=<estate>&xid=<signed-in user's xid>.
        assertEquals("http://127.0.0.1:18080/tree?unitId=" + AppRun.UNIT_ID + "&xid=" + User.getIns(app).getXid(),
                lottery.getStringExtra("LOTTERY_URL"));
    }
}

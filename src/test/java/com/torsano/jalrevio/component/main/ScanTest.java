package com.torsano.jalrevio.component.main;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTest {

    /** The camera never decodes here: the codes are handed to the scanner as its camera view would. */
    @Test
    public void scannedCodesAreRoutedByTheirKind() {
        User u = AppRun.signIn("13800000001", "secret1");
        Home.storeConfigs(u.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.iv_home_scan).performClick();
        MainCodeScannerActivity scanner = (MainCodeScannerActivity) AppRun.follow(main);

        scanner.handleResult(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scanner.getString(R.string.home_hint_no_parse), ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());

        String device = "http://www.0easy.com/device/getInfo?sn=D-0042";
        scanner.handleResult(new Result(device, null, null, BarcodeFormat.QR_CODE));
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(device, opened.getStringExtra("deviceCode"));

        // any other web address opens in the scan's web page
        scanner.handleResult(new Result("https://example.org/notice?id=7", null, null, BarcodeFormat.QR_CODE));
        ScanUrlActivity page = (ScanUrlActivity) AppRun.follow(scanner);
        assertEquals("https://example.org/notice?id=7", ((WebviewEntity) page.getIntent().getSerializableExtra("comm_key")).getUrl());
    }

    @Test
    public void aScannedTvBoxIsBoundToAPickedHouseOfTheOwner() {
        AppRun.signIn("13800000002", "secret1");
        BackendServer.bindOwner("13800000002", "10001-B01-101");
        android.content.Context app = RuntimeEnvironment.getApplication();
        new AuthRefreshHelper().loadHouseInfo(app, null);
        AppRun.until(() -> !DaoModule.provideHouseDao(app).isMissing(AppRun.UNIT_ID, false));
        MainCodeScannerActivity scanner = AppRun.launch(MainCodeScannerActivity.class, new Intent());
        scanner.handleResult(new Result("{\"OperateCode\":\"bind\",\"sn\":\"TV-0042\",\"mac\":\"00:11:22:33:44:55\"}",
                null, null, BarcodeFormat.QR_CODE));
        BindTvBoxActivity bind = (BindTvBoxActivity) AppRun.follow(scanner);

        // the pull-to-refresh list shows its answer once its animation has run: let the clock move while waiting
        AppRun.until(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return Home.shown(bind.getWindow().getDecorView(), R.id.tv_house_name) != null;
        });
        ((android.view.View) Home.shown(bind.getWindow().getDecorView(), R.id.tv_house_name).getParent())
                .findViewById(R.id.container).performClick();
        // (the list redraws the picked house and an enabled bind button on the next frames)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Home.shown(bind.getWindow().getDecorView(), R.id.btn_next).performClick();
        // no TV box is registered on this server: its refusal is shown
        AppRun.until(() -> "设备不存在".equals(((TextView) bind.findViewById(R.id.status_text_tv)).getText().toString()));
    }
}

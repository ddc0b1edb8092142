package com.torsano.jalrevio.component.main;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.activity.DeviceInfoActivity;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.main.activity.MainCodeScannerActivity;
import com.torsano.jalrevio.component.main.activity.ScanUrlActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.WebviewEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
}

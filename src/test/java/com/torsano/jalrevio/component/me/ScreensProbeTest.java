package com.torsano.jalrevio.component.me;

import android.app.Activity;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;

public class ScreensProbeTest extends AppTest {

    @Test
    public void probe() throws Exception {
        AppRun.signIn("13800000099", "secret1");
        String[] names = {"IncomeActivity", "SellerCodeActivity", "MyAsertsActivity", "NewFeedBackActivity", "MyNewFeedBackActivity",
                "IdentityCheckActivity", "TalkbackSettingActivity", "SelectNationActivity", "MyCreditActivity", "../lockscreen/LightDoorActivity", "../test/TestActivity"};
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n.startsWith("../") ? "com.torsano.jalrevio.component." + n.substring(3).replace("/", ".") : "com.torsano.jalrevio.component.me.activity." + n);
                Activity a = AppRun.launch(c, new Intent());
                for (int i = 0; i < 20; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
                System.out.println("PROBE " + AppRun.describe(a));
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + n + " " + t);
                for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.torsano")) System.out.println("   at " + e);
                Throwable c = t.getCause();
                if (c != null) { System.out.println("   cause " + c); for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.torsano")) System.out.println("   at " + e); }
            }
        }
    }
}

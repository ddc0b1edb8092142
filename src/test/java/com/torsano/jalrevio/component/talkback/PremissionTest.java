/*
 * Checks that the screen started by its manifest action, once every talkback permission has been
 * granted, finishes at once and starts the SIP service, and that the service action resolves to
 * LinphoneService.
 */
package com.torsano.jalrevio.component.talkback;

import android.app.Application;
import android.content.Intent;

import com.talleno.talkback.LinphoneService;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.common.tools.OEHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PremissionTest extends AppTest {

    /** With the talkback permissions granted, the boot-time screen starts the SIP service and closes. */
    @Test
    public void grantedPermissionsStartTheSipService() {
        signIn("13800000006", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(OEHelper.getTalkBackAppPermission());
        // The action string is resolved against the manifest only within this app's package.
        Intent start = new Intent("com.dycommunity.dyshop.component.talkback.premissionActivity").setPackage(app.getPackageName());
        assertEquals(PremissionActivity.class.getName(), app.getPackageManager().resolveActivity(start, 0).activityInfo.name);

        PremissionActivity a = launch(PremissionActivity.class, start);
        // With every permission granted, the screen asks for nothing and finishes during launch.
        assertTrue(a.isFinishing());
        // Polls the started services until one carries the talkback action, as the start comes
        // after the screen closes.
        until(() -> {
            for (Intent service : shadowOf(app).getAllStartedServices()) {
                if ("com.talleno.talkback.action.TALKBACKSERVICE".equals(service.getAction())) return true;
            }
            return false;
        });
        // Resolves the same action to check that the manifest maps it to LinphoneService.
        Intent sip = new Intent("com.talleno.talkback.action.TALKBACKSERVICE").setPackage(app.getPackageName());
        assertEquals(LinphoneService.class.getName(), app.getPackageManager().resolveService(sip, 0).serviceInfo.name);
    }
}

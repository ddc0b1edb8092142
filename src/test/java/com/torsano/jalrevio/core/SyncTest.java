/*
 * Signs a user in, opens the welcome screen with its welcome flag already set, and waits until
 * function permissions and navigation configs have been loaded. It then checks that state through
 * the permission manager and the home function config helper: four home functions, navigation 2000
 * open, and function 1099 still not permitted.
 */
package com.torsano.jalrevio.core;

import android.content.Context;
import android.content.Intent;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.common.tools.FunctionConfigHelper;
import com.torsano.jalrevio.component.intro.activity.WelcomeActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.session.FunctionPermissionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SyncTest extends AppTest {

    @Test
    public void loginLoadsTheEstatesFunctionsAndNavigation() {
        Context context = RuntimeEnvironment.getApplication();
        // Function 1004 is not permitted before sign-in, so the later wait shows that the
        // permission arrived with the load.
        assertFalse(FunctionPermissionManager.isFunctionPermitted((short) 1004));
        AppRun.signIn("13800000011", "secret1");
        ServiceModule2.getAppStorage(context).setWelcome(true);
        AppRun.launch(WelcomeActivity.class, new Intent());
        // Waits on both the permission and the stored navigation configs, so the assertions below
        // cannot run before either load has finished.
        AppRun.until(() -> FunctionPermissionManager.isFunctionPermitted((short) 1004)
                && !ServiceModule2.getAppStorage(context).getNavigationConfigs().isEmpty());
        assertEquals(4, new FunctionConfigHelper().loadHomeFunctionConfig().size());
        assertTrue(FunctionPermissionManager.isNavigationOpen((short) 2000));
        assertFalse(FunctionPermissionManager.isFunctionPermitted((short) 1099));
    }
}

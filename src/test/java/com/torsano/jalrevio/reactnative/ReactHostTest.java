/*
 * Tests read the App's React Native registrations and one native module's answer. The first test
 * reaches the host's package list through reflection, picks out the AppReactPackage, and compares
 * the exact sets of module and view-manager names it creates against a bridge context on a freshly
 * set-up activity. The second signs in, stores houses one at a time, and reads the vote module's
 * answer from the callback's second slot after each call.
 */
package com.torsano.jalrevio.reactnative;

import android.app.Activity;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import com.torsano.greendao.House;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.reactnative.reactandroidmodule.AppReactPackage;
import com.torsano.jalrevio.reactnative.reactandroidmodule.CommunityVoteManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The JS side's native modules as the App's React Native host registers them, and the vote module's owner rule. */
public class ReactHostTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void appHostRegistersTheModulesTheJsPagesCall() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReactNativeHost reactHost = ((App) RuntimeEnvironment.getApplication()).getReactNativeHost();
        // getPackages is not public on ReactNativeHost, so it is looked up by reflection and made
        // accessible before invoke.
        Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
        getPackages.setAccessible(true);
        AppReactPackage appPackage = null;
        // If more than one AppReactPackage were listed the last one would be kept; none leaves
        // null and fails the next assertion.
        for (ReactPackage p : (List<ReactPackage>) getPackages.invoke(reactHost)) {
            if (p instanceof AppReactPackage) appPackage = (AppReactPackage) p;
        }
        assertNotNull(appPackage);
        // A TreeSet makes the comparison independent of creation order and folds duplicate names
        // into one entry.
        TreeSet<String> names = new TreeSet<>();
        for (NativeModule m : appPackage.createNativeModules(NetworkManagerTest.bridgeContext(host))) names.add(m.getName());
        assertEquals(new TreeSet<>(Arrays.asList("CameraXMManager", "CommunityVoteManager", "DoorBellManager",
                "FeibeeManager", "NetworkManager", "RTModule", "SmartHomeManager", "UnionPayManager",
                "ZenlavexManager")), names);
        TreeSet<String> views = new TreeSet<>();
        for (ViewManager v : appPackage.createViewManagers(NetworkManagerTest.bridgeContext(host))) views.add(v.getName());
        assertEquals(new TreeSet<>(Arrays.asList("RCTBarCodeView", "RCTCommunityDetailView")), views);
    }

    private static House house(long id, int type) {
        // Only id and type vary; id also feeds the string fields, so house(2, 2) gets "r2", "room
        // 2" and "102".
        return new House(id, AppRun.UNIT_ID, "r" + id, "b1", "room " + id, "addr", "estate", "B1", "10" + id, type, 5, 0, "", false);
    }

    @Test
    public void onlyAHouseHeldAsOwnerMakesTheUserAVoter() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRun.signIn("13800000041", "secret1");
        CommunityVoteManager vote = new CommunityVoteManager(NetworkManagerTest.bridgeContext(host));
        NetworkManagerTest.Reply reply = new NetworkManagerTest.Reply();
        // With only the type-1 house stored the answer is "0", and adding a type-2 house turns it
        // into "1"; the same Reply is reused, so each check reads the latest invoke, right after
        // the call with no wait.
        DaoModule.provideHouseDao(host).insert(house(1, 1));
        vote.isOwnerIdentifier(null, reply);
        assertEquals("0", reply.args[1]);
        DaoModule.provideHouseDao(host).insert(house(2, 2));
        vote.isOwnerIdentifier(null, reply);
        assertEquals("1", reply.args[1]);
    }
}

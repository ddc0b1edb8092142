/*
 * Drives the door-record upload service by calling its onHandleIntent directly, then checks what
 * reaches the in-process backend. A door-open message is uploaded at once when the connectivity
 * shadow reports Wi-Fi. With no active network, the records are kept in the local record DAO
 * instead. When connectivity comes back, a connectivity broadcast makes the app start an
 * offline-upload intent. The test runs that intent by hand, and it sends all kept records in one
 * upload.
 */
package com.torsano.jalrevio.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.services.UploadRecordService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadRecordTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the upload service on an intent, as Android does for the access service's startService. */
    static void runService(Intent intent) throws Exception {
        UploadRecordService service = Robolectric.buildIntentService(UploadRecordService.class, intent).create().get();
        // onHandleIntent is protected, so it is reached by reflection. This runs the handling on
        // the calling thread instead of leaving it to the IntentService's own dispatch.
        Method handle = UploadRecordService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    static Intent doorOpened(int door, int stateB) {
        MessageBase open = new MessageBase();
        // A fixed base plus the door number gives each door's message its own id; door 7, for
        // example, gives 1700000000007.
        open.id = 1700000000000L + door;
        open.type = door;
        open.code = AppRun.UNIT_ID;
        open.level = 1;
        open.setStateA(1);
        // stateB is the open's outcome. These tests use 1 for an open that should be recorded and
        // 2 for one that should not.
        open.setStateB(stateB);
        return new Intent("com.dycommunity.accesscontrol.action.UPLOAD_DOOR_RECORD").putExtra("extra_config", open);
    }

    private void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null clears the active network, which is how the offline case is set up.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static JsonArray records(String upload) {
        JsonObject body = new JsonParser().parse(upload).getAsJsonObject();
        // The upload body carries the records as a JSON string in recordListStr, so that string is
        // parsed a second time to get the array.
        return new JsonParser().parse(body.get("recordListStr").getAsString()).getAsJsonArray();
    }

    @Test
    public void anOpenedDoorIsRecordedOnTheServer() throws Exception {
        AppRun.signIn("13800000061", "secret1");
        network(true);
        runService(doorOpened(7, 1));
        runService(doorOpened(8, 2)); // a failed open is not a record
        // Waiting for exactly one upload, and then reading door 7 from it, shows that door 8's
        // failed open added nothing.
        AppRun.until(() -> BackendServer.doorRecords().size() == 1);
        JsonObject record = records(BackendServer.doorRecords().get(0)).get(0).getAsJsonObject();
        assertEquals("7", record.get("doorCode").getAsString());
        assertEquals(AppRun.UNIT_ID, record.get("unitId").getAsString());
    }

    @Test
    public void offlineOpensWaitForTheNetwork() throws Exception {
        AppRun.signIn("13800000062", "secret1");
        network(false);
        runService(doorOpened(7, 1));
        runService(doorOpened(9, 1));
        // While offline, both opens stay in the local DAO and no upload reaches the server.
        assertEquals(2, DaoModule.provideAcRecordDao(app).getAll().size());
        assertTrue(BackendServer.doorRecords().isEmpty());

        network(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition is true at once, so this is a single pass of waiting before the started
        // services are read.
        AppRun.until(() -> true);
        Intent upload = shadowOf(app).getNextStartedService();
        // The broadcast can start several services, so the queue is drained until the
        // offline-upload action appears. An empty queue ends the loop with an exception rather
        // than a hang.
        while (!"com.dycommunity.accesscontrol.action.UPLOAD_OFFLINE_DOOR_RECORD".equals(upload.getAction())) {
            upload = shadowOf(app).getNextStartedService();
        }
        runService(upload);
        AppRun.until(() -> BackendServer.doorRecords().size() == 1);
        // Both offline records travel in the one upload, and once it succeeds the DAO is left
        // empty.
        assertEquals(2, records(BackendServer.doorRecords().get(0)).size());
        assertTrue(DaoModule.provideAcRecordDao(app).getAll().isEmpty());
    }
}

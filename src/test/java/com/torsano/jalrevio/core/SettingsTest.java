/*
 * Tests settings features against the fake backend: choosing a server environment in the host
 * dialog, fetching start page images once an estate is chosen, an update check that finds nothing
 * newer, and a failed update download. Each test uses either a bare Activity or the stored
 * preferences, then waits with AppRun.until for the asynchronous result.
 */
package com.torsano.jalrevio.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.torsano.host.HostManager;
import com.torsano.host.store.model.HostInfo;
import com.torsano.hostselect.dialog.HostSelectDialog;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.updateapp.AppUpdateHelper;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.StartPage;
import com.torsano.router.model.bean.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickingAnotherServerEnvironmentIsStored() {
        // A plain activity, built through its lifecycle, gives the dialogs a window to attach to.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<HostInfo> picked = new ArrayList<>();
        // picked::add records each host the dialog hands back through its callback.
        android.app.Dialog dialog = HostSelectDialog.showHostDialog(screen, picked::add);
        AppRun.until(() -> true);
        RecyclerView hosts = (RecyclerView) dialog.findViewById(R.id.dialog_ryc_view);
        // The list shows one row per entry in the host_names array.
        assertEquals(app.getResources().getStringArray(R.array.host_names).length, hosts.getAdapter().getItemCount());

        // Row 2 maps to the environment named test, both in HostManager and in the HostInfo handed
        // back, and picking a row closes the dialog.
        hosts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("test", HostManager.getEnvironment());
        assertEquals("test", picked.get(0).getAddress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void choosingAnEstateFetchesItsStartPageImages() {
        BackendServer.addStartPageImage(AppRun.UNIT_ID, "http://127.0.0.1:18080/files/start1.png");
        // Storing the estate is the only step taken, and it alone starts the start page fetch; the
        // wait polls until a start page is stored.
        ServiceModule2.getAppStorage(app).setUnit(new Gson().fromJson("{\"unitId\":\"" + AppRun.UNIT_ID + "\"}", Unit.class));
        AppRun.until(() -> ServiceModule2.getAppStorage(app).getStartPage() != null);
        StartPage page = ServiceModule2.getAppStorage(app).getStartPage();
        assertEquals("http://127.0.0.1:18080/files/start1.png", page.getImageUrls()[0]);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Each image URL has a DownloadManager id at the same index, and the first id must name a
        // queued request.
        assertNotNull(shadowOf(downloads).getRequest(page.getDownloadIds()[0]));
    }

    @Test
    public void theUpdateCheckReportsNoNewerVersion() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> states = new ArrayList<>();
        // states::add collects each reported update state; with no newer version published, the
        // first state is UPDATE_NONE.
        new AppUpdateHelper(screen).startUpdate(screen, states::add);
        AppRun.until(() -> !states.isEmpty());
        assertEquals(AppUpdateHelper.UPDATE_NONE, (int) states.get(0));
    }

    @Test
    public void aFailedUpdateDownloadIsReportedAndItsThreadEnds() {
        // Version code Integer.MAX_VALUE is newer than any installed build, and the download URL
        // points at port 1 on the local host, where the test expects the download to fail.
        BackendServer.publishVersion(6, Integer.MAX_VALUE, "http://127.0.0.1:1/new.apk", false, "new");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new AppUpdateHelper(screen).startUpdate(screen, null);
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        // Confirming in the update dialog and then accepting the mobile-network prompt starts the
        // download.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_confirm).performClick();
        // on a mobile network the app asks before it downloads
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> screen.getString(R.string.update_faile).equals(ShadowToast.getTextOfLatestToast()));
        // Waits until no live thread has a stack frame from AppUpdateHelper, which shows the
        // download thread ended after the failure.
        AppRun.until(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains(AppUpdateHelper.class.getName())));
    }
}

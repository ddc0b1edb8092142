/*
 * Adds a delivery address through the empty-list button and the editor, checks that a malformed
 * phone is refused, then deletes the address from the list and confirms the backend keeps none.
 * addresses() reads the signed-in user's list straight from the backend with the xid held in app
 * storage, so the count checks do not depend on what the screen draws. list() unwraps the
 * pull-refresh wrapper to reach its inner ListView, whose adapter builds the rows the delete
 * button is taken from.
 */
package com.torsano.jalrevio.component.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.DeliveryAddressActivity;
import com.torsano.jalrevio.component.me.activity.EditorAddressActivity;
import com.torsano.jalrevio.injection.ServiceModule2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTest {

    private static JsonArray addresses() {
        String xid = ServiceModule2.getAppStorage(RuntimeEnvironment.getApplication()).getXid();
        // Returns the data array of the reply; the final wait relies on it being empty once the
        // address is deleted.
        return AppRun.backendCall("main/getUserAddressList?xid=" + xid).getAsJsonArray("data");
    }

    private static ListView list(Activity a) {
        return (ListView) ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView)
                a.findViewById(R.id.prlvAddress)).getListView();
    }

    @Test
    public void addAnAddressThenDeleteIt() {
        AppRun.signIn("13800000051", "secret1");
        final DeliveryAddressActivity delivery = AppRun.launch(DeliveryAddressActivity.class, new Intent());
        delivery.findViewById(R.id.tv_car_empty_event).performClick();
        // peekNextStartedActivity leaves the intent queued for follow and keeps it for
        // receiveResult later.
        Intent toEditor = shadowOf(delivery).peekNextStartedActivity();
        final EditorAddressActivity editor = (EditorAddressActivity) AppRun.follow(delivery);
        ((EditText) editor.findViewById(R.id.et_unit_room)).setText("B01-101");
        ((EditText) editor.findViewById(R.id.et_name)).setText("Li");
        ((EditText) editor.findViewById(R.id.et_phone)).setText("12");
        // A two-digit phone must fail the editor's check with a toast, and nothing is saved.
        Steps.tap(editor, R.id.save_confirm);
        assertEquals(editor.getString(R.string.me_hint_phone_error), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.et_phone)).setText("13800000051");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        com.torsano.jalrevio.component.main.Home.clickText(editor, editor.getString(R.string.me_save));
        AppRun.until(editor::isFinishing);
        // Exactly one address is stored, and it holds the typed room.
        assertEquals(1, addresses().size());
        assertEquals("B01-101", addresses().get(0).getAsJsonObject().get("addressRoom").getAsString());

        // Hands the editor's result intent back to the delivery screen as if the editor had
        // returned; the next wait expects the list to reload from that.
        shadowOf(delivery).receiveResult(toEditor, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        AppRun.until(() -> list(delivery).getAdapter().getCount() > 1);
        list(delivery).getAdapter().getView(0, null, list(delivery)).findViewById(R.id.tv_address_delete).performClick();
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.until(() -> addresses().size() == 0);
    }
}

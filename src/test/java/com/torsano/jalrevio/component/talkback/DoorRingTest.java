/*
 * Tests the door ring popup: a ring made by the backend is wrapped as the push channel's
 * broadcast, and the test follows the DoorRingActivity it starts. pushed builds that broadcast for
 * any push type and is also used by DoorCallTest. ring sends a type-4529 push and returns the
 * started intent, so one push can open several screens in turn. The tests check what the screen
 * shows and the answer the backend stores for the callId.
 */
package com.torsano.jalrevio.component.talkback;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;
import com.talleno.pushlib.model.PushMessage;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DoorRingTest extends AppTest {

    /**
     * The Robolectric application, used to send broadcasts and read the activities it starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The broadcast of the push channel's handler for a pushed action of the type. */
    static Intent pushed(int typeC, JsonObject action) {
        // Mutates the caller's object: typeC is added to it, and pushing the same object again
        // replaces the value.
        action.addProperty("typeC", typeC);
        JsonObject param = new JsonObject();
        // The action is nested as a JSON string, not an object, e.g. pushed(4529, {"callId":"c"})
        // gives {"param":{"action":"{\"callId\":\"c\",\"typeC\":4529}"}}.
        param.addProperty("action", action.toString());
        JsonObject line = new JsonObject();
        line.add("param", param);
        // Gson turns that JSON into the PushMessage the receiver reads from the "pushData" extra.
        return new Intent("com.torsano.push.MessageReceiver").putExtra("pushData", new Gson().fromJson(line, PushMessage.class));
    }

    /** The push of a door ring as the push channel hands it over; answers the screen it starts. */
    private Intent ring(JsonObject push) {
        app.sendBroadcast(pushed(4529, push));
        // Consumes the started intent, so the next ring waits for a new one.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DoorRingActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        return started;
    }

    /** A door ring pushed to the app shows who rings; opening tells the backend and closes on its answer. */
    @Test
    public void doorRingShowsTheVisitorAndOpens() {
        signIn("13800000015", "abc123");
        JsonObject push = new JsonParser().parse(BackendServer.doorRing(UNIT_ID, "13800000015", "Gate 1 visitor")).getAsJsonObject();
        DoorRingActivity a = launch(DoorRingActivity.class, ring(push));
        assertTrue(describe(a).contains("Gate 1 visitor"));
        com.torsano.jalrevio.component.main.Home.clickText(a, a.getString(R.string.visitor_open));
        // Right after the click the button shows the opening text, before the backend answers.
        assertEquals(a.getString(R.string.visitor_opening), ((android.widget.TextView) a.findViewById(R.id.tv_visitor_open)).getText().toString());
        until(a::isFinishing);
        assertEquals(a.getString(R.string.visitor_open_suc), ShadowToast.getTextOfLatestToast());
        // The backend stored answer 1 for opening this callId.
        assertEquals(1, BackendServer.ringAnswer(push.get("callId").getAsString()));
    }

    /** Refusing answers at once; a ring already answered closes on the backend's refusal; another member's answer closes it. */
    @Test
    public void refusedHandledOrAnsweredElsewhereRingsClose() {
        signIn("13800000016", "abc123");
        JsonObject push = new JsonParser().parse(BackendServer.doorRing(UNIT_ID, "13800000016", "Gate 2")).getAsJsonObject();
        String callId = push.get("callId").getAsString();
        DoorRingActivity refused = launch(DoorRingActivity.class, ring(push));
        com.torsano.jalrevio.component.main.Home.clickText(refused, refused.getString(R.string.visitor_refuse));
        // Refusing finishes the screen at once, and the backend's answer 2 arrives later.
        assertTrue(refused.isFinishing());
        until(() -> BackendServer.ringAnswer(callId) == 2);

        DoorRingActivity again = launch(DoorRingActivity.class, ring(push));
        // Opening a ring already refused gets the backend's refusal, so the screen closes and the
        // answer stays 2.
        again.findViewById(R.id.tv_visitor_open).performClick();
        until(again::isFinishing);
        assertEquals(2, BackendServer.ringAnswer(callId));

        DoorRingActivity other = launch(DoorRingActivity.class, ring(push));
        // A type-4530 push with an empty body closes the open popup with the toast about another
        // member's answer.
        app.sendBroadcast(pushed(4530, new JsonObject()));
        until(other::isFinishing);
        assertEquals(other.getString(R.string.visitor_other_deal), ShadowToast.getTextOfLatestToast());
    }
}

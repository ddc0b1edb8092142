package com.torsano.jalrevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torsano.jalrevio.common.tools.LoginHelper;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;
import com.torsano.router.model.bean.Unit;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: runs the app's screens under Robolectric beside the backend stand-in, and waits
 * for answers that arrive on other threads.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the backend stand-in on the port the host settings name. */
    public static BackendServer startBackend() {
        System.setProperty("qiniu.upload.host", "127.0.0.1:" + BackendServer.DEFAULT_PORT);  // the picture store too
        try {
            return BackendServer.start(BackendServer.DEFAULT_PORT);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The estate the backend stand-in is seeded with. */
    public static final String UNIT_ID = "10001";

    /**
     * Registers a resident on the backend stand-in, logs in there, and stores the answer and the
     * seeded estate with the app's own login code, as the login and area screens do.
     */
    public static User signIn(String phone, String password) {
        register(phone, password);
        return logIn(phone, password);
    }

    /** Registers a resident on the backend stand-in with the verify code it sends. */
    public static void register(String phone, String password) {
        backendCall("sms/getPhoneVerifyCode?phone=" + phone);
        backendCall("main/register?name=" + phone + "&password=" + password
                + "&captcha=" + BackendServer.lastCode(phone) + "&unitId=" + UNIT_ID);
    }

    /** Logs a registered resident in, as signIn does. */
    public static User logIn(String phone, String password) {
        JsonObject answer = backendCall("main/login?name=" + phone + "&password="
                + com.torsano.lib.helper.ScreenUtils.encodePassword(password) + "&imei=");
        User user = new Gson().fromJson(answer.get("data"), User.class);
        android.content.Context context = RuntimeEnvironment.getApplication();
        Unit unit = new Gson().fromJson("{\"unitId\":\"" + UNIT_ID + "\",\"name\":\"estate\"}", Unit.class);
        ServiceModule2.getAppStorage(context).setUnit(unit);
        LoginHelper.saveLoginedState(user, context, phone);
        return user;
    }

    /** One GET to the backend stand-in; answers its JSON, failing on anything but code 200. */
    public static JsonObject backendCall(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.DEFAULT_PORT
                    + "/test/app/" + pathAndQuery).openConnection();
            try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                JsonObject answer = new Gson().fromJson(in, JsonObject.class);
                if (!"200".equals(answer.get("code").getAsString())) {
                    throw new AssertionError(pathAndQuery + " answered " + answer);
                }
                return answer;
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most a minute: a first run on a busy
     * machine (cold JVM, classes loaded and compiled on the way) can take many seconds for a reply.
     */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts, resumes and shows the activity of the given intent. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Turns the device as the activity asked, handing it the new configuration. */
    public static void turn(ActivityController<?> c, String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        c.configurationChange(new android.content.res.Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        until(() -> true);
    }

    /** The activity this one started last, started for real, or null. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes a JPEG picture of that size to the file, as a camera or the gallery leaves one; answers the file. */
    public static java.io.File jpeg(java.io.File file, int width, int height) throws java.io.IOException {
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The visible views of a screen, one line each: id, class, text. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), out, "  ");
        return out.toString();
    }

    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append(indent).append(id).append(' ').append(view.getClass().getSimpleName()).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out, indent);
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }
}

package com.callavex.http;

import com.google.gson.JsonObject;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import backend.BackendServer;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The doorbell cloud's calls through DHSender, pointed at the backend stand-in by the doorbell.http.url setting. */
public class DoorbellCloudTest extends AppTest {

    static {
        // Set in a static block, which runs before the initializer of the static CLOUD field
        // below.
        System.setProperty("doorbell.http.url", "http://127.0.0.1:" + BackendServer.DEFAULT_PORT);
        System.setProperty("doorbell.http.file.url", "http://127.0.0.1:" + BackendServer.DEFAULT_PORT);
    }

    private static final DHSender CLOUD = DHSender.getInstance();

    /** Runs one call and answers what it delivered on the main thread. */
    private static <T> T call(Consumer<DHSubscriberListener<T>> request) {
        // Slot 0 takes the delivered value and slot 1 any error; the array lets the anonymous
        // listener write to them.
        Object[] got = new Object[2];
        request.accept(new DHSubscriberListener<T>() {
            public void onStart() {
            }

            public void onNext(T t) {
                got[0] = t;
            }

            public void onError(Throwable e) {
                got[1] = e;
            }
        });
        // The test continues only once either slot is filled. A call that ends in onError then
        // fails the assertion, while an answer carrying an error code still returns normally.
        AppRun.until(() -> got[0] != null || got[1] != null);
        assertNull(got[1]);
        // The cast is unchecked; T comes only from the listener type the caller chose.
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    private static JsonObject json(Consumer<DHSubscriberListener<JsonObject>> request) {
        return call(request);
    }

    /**
     * The result is discarded; only the absence of an error is checked.
     */
    private static void done(Consumer<DHSubscriberListener<DHBaseResult>> request) {
        call(request);
    }

    private static JsonObject register(String tel, String password) {
        done(l -> CLOUD.getPhoneSmsCode("86", tel, "1.0", "127.0.0.1", "1", l, false));
        // BackendServer.lastCode reads the code issued by the SMS request just made, so the two
        // calls must run in this order.
        return json(l -> CLOUD.phoneRigster("86", tel, password, BackendServer.lastCode(tel), "1.0", "127.0.0.1", l, false));
    }

    private static JsonObject login(String tel, String password) {
        return json(l -> CLOUD.login(tel, password, "push-token", "1.0", "127.0.0.1", "", l, false));
    }

    private static String session(JsonObject answer) {
        // Throws if the answer has no data object, as with a refused login.
        return answer.getAsJsonObject("data").get("sessionid").getAsString();
    }

    @Test
    public void registerLoginAndHeadPictureMakeTheUser() throws Exception {
        DHRegistrant.getInstance().init(org.robolectric.RuntimeEnvironment.getApplication());
        String userId = register("13900000071", "bell-pass1").getAsJsonObject("data").get("fuserid").getAsString();
        String session = session(login("13900000071", "bell-pass1"));
        File picture = File.createTempFile("head", ".jpg");
        // These bytes are written to a temp file, uploaded as the head picture, and compared byte
        // for byte after download through the URL the user record returns.
        byte[] content = {(byte) 0xff, (byte) 0xd8, 13, 10, 0, (byte) 0x80, 45, 45};
        Files.write(picture.toPath(), content);
        String url = json(l -> CLOUD.uploadUserHead(session, picture.getPath(), l, false))
                .getAsJsonObject("data").get("furl").getAsString();
        // Sets the nickname and head URL that the checks below read back.
        done(l -> CLOUD.updateUserInfo(session, "Front door", url, l, false));

        JsonObject user = json(l -> CLOUD.queryUserInfo(session, l, false)).getAsJsonObject("data");
        assertEquals(userId, user.get("fuserid").getAsString());
        assertEquals("13900000071", user.get("ftel").getAsString());
        assertEquals("Front door", user.get("fnick").getAsString());
        // downloadAudioFile fetches the head picture URL here and delivers the raw response body.
        ResponseBody head = call(l -> CLOUD.downloadAudioFile(user.get("furl").getAsString(), l, false));
        assertArrayEquals(content, head.bytes());
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedAndPasswordChangesTakeHold() {
        // Registering with a code that was never issued is answered with code 1003 rather than an
        // error, so json() returns normally.
        assertEquals("1003", json(l -> CLOUD.phoneRigster("86", "13900000072", "p1",
                "000000", "1.0", "127.0.0.1", l, false)).get("code").getAsString());
        register("13900000072", "first-pass");
        // A wrong password is answered with 1004.
        assertEquals("1004", login("13900000072", "wrong-pass").get("code").getAsString());

        String session = session(login("13900000072", "first-pass"));
        // A change with the wrong old password leaves the password as it was, so logging in with
        // the new one still gets 1004.
        done(l -> CLOUD.pwdModify(session, "not-the-old", "second-pass", l, false));
        assertEquals("1004", login("13900000072", "second-pass").get("code").getAsString());
        done(l -> CLOUD.pwdModify(session, "first-pass", "second-pass", l, false));
        assertEquals("200", login("13900000072", "second-pass").get("code").getAsString());

        // Passes "0" as the last argument where register passes "1". pwdReset then uses the newest
        // code for this number.
        done(l -> CLOUD.getPhoneSmsCode("86", "13900000072", "1.0", "127.0.0.1", "0", l, false));
        done(l -> CLOUD.pwdReset("86", "13900000072", "third-pass", BackendServer.lastCode("13900000072"), l, false));
        assertEquals("200", login("13900000072", "third-pass").get("code").getAsString());
    }

    @Test
    public void groupOnADoorbellIsJoinedAndEndsWithTheDoorbell() {
        register("13900000073", "owner-pass");
        register("13900000074", "guest-pass");
        // Binds BELL-1 to the owner on the server before any group exists; the call must report
        // true.
        assertTrue(BackendServer.bindDoorbell("13900000073", "BELL-1", "D1"));
        String owner = session(login("13900000073", "owner-pass"));
        String guest = session(login("13900000074", "guest-pass"));

        String group = json(l -> CLOUD.createGroup(owner, "BELL-1", "Home", l, false))
                .getAsJsonObject("data").get("fgroupid").getAsString();
        // The guest joins using the group id from createGroup, after which the group lists two
        // members.
        done(l -> CLOUD.joinGroup(guest, group, l, false));
        JsonObject info = json(l -> CLOUD.getGroupInfo(guest, group, l, false)).getAsJsonObject("data");
        assertEquals("BELL-1", info.get("fdeviceid").getAsString());
        assertEquals(2, info.getAsJsonArray("members").size());

        // Unbinding by the owner must empty the guest's group list, and the owner's device query
        // for BELL-1 must get 1005.
        done(l -> CLOUD.unbindDevice(owner, "BELL-1", l, false));
        JsonObject mine = json(l -> CLOUD.getMyGroupList(guest, "1", "10", l, false)).getAsJsonObject("data");
        assertEquals(0, mine.get("total").getAsInt());
        assertEquals("1005", json(l -> CLOUD.getDeviceInfo(owner, "BELL-1", l, false)).get("code").getAsString());
    }
}

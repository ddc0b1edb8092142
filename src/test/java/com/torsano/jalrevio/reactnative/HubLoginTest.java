/*
 * Drives ZenlavexManager's request handler the way the JS bridge does, against a local cloud peer
 * from HubServiceTest and an account taken from the backend test server. The login test sends
 * request 1 twice: first while the peer holds no rows, then after it is given the account, family
 * and membership. It then checks the stored family and sends requests 2 and 3. A second test
 * registers two hub accounts directly through the module's AccountApi.
 */
package com.torsano.jalrevio.reactnative;

import android.app.Activity;

import backend.BackendServer;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.models.orivibo.OrvRegistRequest;
import com.torsano.jalrevio.reactnative.converter.zenlavex.AccountApi;
import com.torsano.jalrevio.reactnative.reactandroidmodule.ZenlavexManager;
import com.zenlavex.homemate.dao.FamilyDao;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.service.HubServiceTest;
import com.zenlavex.homemate.socket.MinaSocket;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hub cloud login JS starts (ZenlavexManager requests 1-3): account from the backend, session, family and its tables. */
public class HubLoginTest extends AppTest {

    private HubServiceTest.CloudPeer peer;

    @After
    public void closePeer() throws Exception {
        // Each test's socket, cloud host property and peer are undone here so the next test starts
        // without them; peer stays null in the registration test, which never opens one.
        MinaSocket.releaseSocket();
        System.clearProperty("hub.cloud.host");
        if (peer != null) peer.server.close();
    }

    static String md5(String text) throws Exception {
        // The digest is read as a positive BigInteger (signum 1), which drops leading zero bytes,
        // so %032x pads back to the full 32 hex digits; a digest beginning 0x0f would otherwise
        // print as 31.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    private static NetworkManagerTest.Reply request(ZenlavexManager module, String id) {
        // Every request in the login test names house h-1; the reply records the callback's
        // arguments in args.
        return NetworkManagerTest.jsRequest(module::request, id, JsMap.of("houseId", "h-1"));
    }

    @Test
    public void loginFromJsKeepsTheFamilyLoadsItsTablesAndARefusalComesBack() throws Exception {
        com.facebook.soloader.SoLoader.setInTestMode();
        System.setProperty("hub.cloud.host", "127.0.0.1");  // the cloud's domain, resolved to this machine
        AppRun.signIn("13800000131", "pass1234");
        peer = new HubServiceTest.CloudPeer();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZenlavexManager module = new ZenlavexManager(NetworkManagerTest.bridgeContext(host));

        // the cloud doesn't know the account yet: the app registers it, and the login is refused
        NetworkManagerTest.Reply refused = request(module, "1");
        // A refusal arrives alone in args[0], carrying the cloud's code 201.
        assertTrue((String) refused.args[0], ((String) refused.args[0]).contains("\"code\":\"201\""));
        assertEquals(1, peer.count(2));

        String[] account = BackendServer.hubAccount("13800000131");
        // The peer learns the account under the backend's hub name with the MD5 of its password, a
        // family named unit_house, and the membership linking them, so the next request 1 can
        // succeed.
        peer.hold("account", "userName", account[0], "password", md5(account[1]), "userId", "u-" + account[0])
                .hold("family", "familyId", "fam-9", "familyName", AppRun.UNIT_ID + "_h-1")
                .hold("familyUsers", "familyId", "fam-9", "userId", "u-" + account[0]);
        NetworkManagerTest.Reply login = request(module, "1");
        // Success leaves args[0] empty and puts the cloud answer, code 200, in args[1].
        assertEquals("", login.args[0]);
        assertTrue((String) login.args[1], ((String) login.args[1]).contains("\"code\":\"200\""));
        assertEquals("fam-9", FamilyManager.getCurrentFamilyId());
        // UNIT_ID + "_h-1" gives "10001_h-1", so the family row was stored locally for the
        // account's user id.
        assertEquals("10001_h-1", FamilyDao.getInstance().getFamilies("u-" + account[0]).get(0).getFamilyName());
        assertEquals(1, peer.count(3));  // the family's tables, read from the cloud

        assertEquals("", request(module, "2").args[0]);  // the house's family is found, already current
        assertTrue(((String) request(module, "3").args[1]).contains("\"data\":1"));  // the account is registered
    }

    /** Hub accounts are registered under their whole names: one whose name holds "&" does not take another's. */
    @Test
    public void accountNamesWithAnAmpersandAreRegisteredWhole() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountApi api = new ZenlavexManager(NetworkManagerTest.bridgeContext(host)).getZenlavexService();
        // The two names differ only after "&"; a status of 0 for both shows the second did not
        // collide with the first.
        assertEquals(0, api.regist(new OrvRegistRequest("Acme_131", "P1", "k_a&1@acme.example")).toBlocking().first().status);
        assertEquals(0, api.regist(new OrvRegistRequest("Acme_132", "P2", "k_a&2@acme.example")).toBlocking().first().status);
    }
}

package com.torsano.jalrevio.reactnative;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.facebook.soloader.SoLoader;
import com.solrinor.smartLink.MySmartLinkUDPSend;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.injection.DaoModule;
import com.torsano.jalrevio.prefs.DeviceStore;
import com.torsano.jalrevio.reactnative.reactandroidmodule.SmartHomeManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JS module "SmartHomeManager" (Solrinor alarm gateway): what it keeps on the phone, and the partner cloud's requests. */
public class AlarmGatewayTest extends AppTest {

    private Activity page;

    private SmartHomeManager module() {
        SoLoader.setInTestMode();
        page = Robolectric.buildActivity(Activity.class).setup().get();
        return new SmartHomeManager(NetworkManagerTest.bridgeContext(page));
    }

    /** A JS request by id; returns what JS gets back (error, data). */
    private static NetworkManagerTest.Reply request(SmartHomeManager module, int id, Object... params) {
        return NetworkManagerTest.jsRequest(module::request, String.valueOf(id), JsMap.of(params));
    }

    private static String failure(NetworkManagerTest.Reply reply) throws Exception {
        assertEquals("", reply.args[1]);
        JSONObject error = new JSONObject((String) reply.args[0]);
        return error.getString("status") + " " + error.getInt("result");
    }

    @Test
    public void gatewayRecordDefaultGatewayWifiNameAndLoadingAreHandledOnThePhone() throws Exception {
        SmartHomeManager module = module();
        assertEquals("ERROR 4", failure(request(module, 9)));

        NetworkManagerTest.Reply cached = new NetworkManagerTest.Reply();
        module.requestCacheData(JsMap.of("requestId", "2", "parameters", JsMap.of("uid", "12_3")), cached);
        assertNull(cached.args[1]);
        // no gateway list kept yet for this uid: a default gateway has nowhere to go
        module.setDefaultGateway(JsMap.of("uid", "12_3", "gatewayId", "G2"), new NetworkManagerTest.Reply());
        DeviceStore store = DaoModule.provideSolrinorDevicesDao(page);
        assertNull(store.findByUid("12_3"));

        String list = "{\"result\":[{\"sid\":\"G1\"},{\"sid\":\"G2\"}],\"status\":\"OK\"}";
        store.saveRecord("12_3", list);  // as a loaded gateway list leaves it
        NetworkManagerTest.Reply ok = new NetworkManagerTest.Reply();
        module.setDefaultGateway(JsMap.of("uid", "12_3", "gatewayId", "G2"), ok);
        assertEquals("OK", ok.args[1]);
        assertEquals("G2", store.findByUid("12_3").getDefaultGatewayId());
        module.requestCacheData(JsMap.of("requestId", "2", "parameters", JsMap.of("uid", "12_3")), cached);
        assertEquals(list, cached.args[1]);

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home 5G");
        shadowOf((WifiManager) page.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        NetworkManagerTest.Reply ssid = new NetworkManagerTest.Reply();
        module.getWifiSSID(null, ssid);
        assertEquals("Home 5G", ssid.args[1]);

        module.showLoading();  // over the page on top
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        module.closeLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void partnerCloudRequestsAnswerJsWithAFailure() throws Exception {
        SmartHomeManager module = module();
        // the cloud's key exchange (vendor cipher) gives no key: init fails, the uid is still kept for the page
        assertEquals("ERROR 2", failure(request(module, 1, "uid", "12_3")));
        NetworkManagerTest.Reply lastUid = new NetworkManagerTest.Reply();
        module.requestCacheData(JsMap.of("requestId", "1", "parameters", JsMap.of()), lastUid);
        assertEquals("12_3", lastUid.args[1]);

        assertEquals("ERROR 2", failure(request(module, 5)));
        assertEquals("ERROR 2", failure(request(module, 2, "SSID", "Home", "password", "wifi-pass")));
        // the failed bind also ends the Smart-Link multicast of the Wi-Fi name and password to the gateway
        AppRun.until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof MySmartLinkUDPSend));
        assertEquals("ERROR 2", failure(request(module, 6, "gatewayId", "G1", "status", "1")));
        assertEquals("ERROR 2", failure(request(module, 8, "gatewayId", "G1", "scanResult", "code:001&mcode:m1&sn:T1")));
        // checked on the phone: a scan without "sn", a link page without a gateway
        assertEquals("ERROR 4", failure(request(module, 8, "gatewayId", "G1", "scanResult", "code:001")));
        assertEquals("ERROR 4", failure(request(module, 16, "gatewayId", "")));
    }
}

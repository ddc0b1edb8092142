/*
 * Drives the shop component's web page screen through Robolectric. Each test opens it from a
 * featured advert or from a function on the home grid, then checks what its WebView loads and how
 * its WebViewClient and JavaScript bridge react. deliveryPage, shared by three tests, registers
 * the function with the backend, signs in, stores the home configs and launches the main screen,
 * in that order, before clicking the grid entry. The tests read the WebView through its
 * Robolectric shadow, which records the last URL or HTML data loaded and the JavaScript interfaces
 * currently registered.
 */
package com.torsano.jalrevio.component.shop;

import android.content.Intent;
import android.webkit.WebView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommWebviewTest extends AppTest {

    /** The delivery page, opened from its function on the home grid. */
    static CommWebviewActivity deliveryPage() {
        // The function is added to the backend before the sign-in and the config store, so the
        // grid that MainActivity builds at launch already holds the entry.
        BackendServer.addFunction(AppRun.UNIT_ID, "1038", "快递服务", "1000", 1, 0);
        User u = AppRun.signIn("13800000081", "secret1");
        Home.storeConfigs(u.getXid());
        MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        AppRun.until(() -> Home.find(main.getWindow().getDecorView(), "快递服务") != null);
        while (shadowOf(main).getNextStartedActivity() != null) ; // its own permission requests
        Home.clickText(main, "快递服务");
        // follow returns the activity started from main, cast because the grid entry opens the web
        // page screen.
        return (CommWebviewActivity) AppRun.follow(main);
    }

    /** A featured advert of a page (type 17) shows, under its name, the page the operators wrote. */
    @Test
    public void anAdvertPageShowsItsContent() {
        BackendServer.addAdvert(AppRun.UNIT_ID, "bottom", "Summer fair", "17", "<p>Stalls open at nine</p>");
        CommWebviewActivity page = (CommWebviewActivity) Home.openFeatured("13800000082", "Summer fair");
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv_pager));
        AppRun.until(() -> web.getLastLoadDataWithBaseURL() != null);
        // A type-17 advert is shown through loadDataWithBaseURL rather than a URL, so the shadow's
        // data field holds the advert's HTML unchanged.
        assertEquals("<p>Stalls open at nine</p>", web.getLastLoadDataWithBaseURL().data);
        assertTrue(AppRun.describe(page).contains("\"Summer fair\""));
    }

    @Test
    public void thePageSignsOutThroughTheBridge() {
        CommWebviewActivity page = deliveryPage();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv_pager));
        // The grid entry loads the delivery page by URL, and the bridge is registered on the
        // WebView under the name jsObject.
        assertTrue(web.getLastLoadedUrl().endsWith("/externalPage/expressPage/html/deliverService.html"));
        CommWebviewActivity.JsBridge bridge = (CommWebviewActivity.JsBridge) web.getJavascriptInterface("jsObject");

        // Action "9" starts no screen and keeps the session, while action "2" clears the login and
        // starts LogonActivity.
        bridge.handleCommonAction("9");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(ServiceModule2.getAppStorage(page).isLogined());

        bridge.handleCommonAction("2");
        assertFalse(ServiceModule2.getAppStorage(page).isLogined());
        assertEquals(LogonActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOfThePageCarryTheSessionAndEstate() {
        CommWebviewActivity page = deliveryPage();
        WebView view = (WebView) page.findViewById(R.id.wv_pager);
        String xid = ServiceModule2.getAppStorage(page).getXid();
        String h = shadowOf(view).getLastLoadedUrl().replaceAll("^(\\w+://[^/]+)/.*$", "$1");
        // A same-host link is taken over (true) and reloaded with the session appended:
        // "/myDelivery.html" becomes "/myDelivery.html?xid=<xid>&unitId=<unit>".
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, h + "/myDelivery.html"));
        assertEquals(h + "/myDelivery.html?xid=" + xid + "&unitId=" + AppRun.UNIT_ID, shadowOf(view).getLastLoadedUrl());
        // A link that already has a query and an empty xid= ends up with the session's xid in that
        // parameter and unitId added with "&".
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, h + "/deliverDetail.html?id=4&xid=");
        assertEquals(h + "/deliverDetail.html?id=4&xid=" + xid + "&unitId=" + AppRun.UNIT_ID, shadowOf(view).getLastLoadedUrl());
        // A tel: link starts the dialer with ACTION_DIAL instead of loading anything in the
        // WebView.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:05461234567");
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
    }

    /** A link to another site takes the bridge away from the page; going back to the delivery page brings it again. */
    @Test
    public void theBridgeStaysWithTrustedHosts() {
        CommWebviewActivity page = deliveryPage();
        WebView view = (WebView) page.findViewById(R.id.wv_pager);
        ShadowWebView web = shadowOf(view);
        String start = web.getLastLoadedUrl();
        // A link to another host is loaded as it is, and the bridge is removed from the WebView.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://example.org/track?no=5");
        assertEquals("https://example.org/track?no=5", web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface("jsObject"));
        // Gives the shadow a history of start then the other site, so back has an entry to return
        // to.
        web.pushEntryToHistory(start);
        web.pushEntryToHistory("https://example.org/track?no=5");
        // Back returns to the delivery page's URL, and the bridge is registered on the WebView
        // again.
        page.onBackPressed();
        assertNotNull(web.getJavascriptInterface("jsObject"));
    }
}

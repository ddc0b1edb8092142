package com.torsano.jalrevio.common.widgets;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;

import com.torsano.commerce.activities.ShopCarActivity;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShareDialogTest extends AppTest {

    private static void shareToWechat(ShopCarActivity host, String productId) {
        ShareDialog.createDialog(host, ShareDialog.ShareType.INVITE_CODE, ShareDialog.ShareLocation.COLLECT_PRODUCT,
                productId, "", "Green tea").show();
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvShareSelection);
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
    }

    /** Sharing a collected product to WeChat: the backend builds the share; the WeChat stand-in fails it and the app reports so; an unknown product shares nothing. */
    @Test
    public void collectedProductShareIsBuiltAndReportedFailed() {
        signIn("13800000013", "abc123");
        String tea = BackendServer.addProduct("Corner Shop", "Green tea", 1250, 5);
        ShopCarActivity host = launch(ShopCarActivity.class, new Intent());
        shareToWechat(host, tea);
        until(() -> BackendServer.shares().equals(Collections.singletonList("7:" + tea + ":1:1")));

        shareToWechat(host, "404");
        until(() -> "分享内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BackendServer.shares().size());
    }

    /** Sharing the sheet's picture by SMS when the picture can't be written sends nothing, not a missing file. */
    @Test
    public void pictureThatCannotBeWrittenIsNotSent() throws Exception {
        signIn("13800000013", "abc123");
        ShopCarActivity host = launch(ShopCarActivity.class, new Intent());
        // a file stands where the picture's folder goes, so writing the picture fails
        assertTrue(new File(Environment.getExternalStorageDirectory(), "OEAST_TEST").createNewFile());
        CustomShareDialog.createDialog(host, "", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null).show();
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gvShareSelection);
        shadowOf(host).clearNextStartedActivities();
        platforms.performItemClick(platforms.getChildAt(2), 2, 2);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}

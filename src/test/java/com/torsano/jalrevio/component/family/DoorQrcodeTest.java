package com.torsano.jalrevio.component.family;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.DoorQrcodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DoorQrcodeTest extends AppTest {

    @Test
    public void withoutDoorRightsNoCodeIsDrawnAndRefreshSaysSo() {
        FamilyRun.owner("13800000761");
        long now = System.currentTimeMillis();
        DoorQrcodeActivity a = AppRun.launch(DoorQrcodeActivity.class, new Intent());
        assertEquals(a.getString(R.string.family_empty_perssion), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable());
        // the code would be valid from now for five minutes
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        String shown = ((TextView) a.findViewById(R.id.tv_qrcode_validity)).getText().toString();
        long then = System.currentTimeMillis();
        assertTrue(shown, shown.endsWith(hm.format(new Date(now)) + "-" + hm.format(new Date(now + 5 * 60_000)))
                || shown.endsWith(hm.format(new Date(then)) + "-" + hm.format(new Date(then + 5 * 60_000))));

        ShadowToast.reset();
        FamilyRun.click(a.findViewById(R.id.iv_qrcode_refresh));
        assertEquals(a.getString(R.string.family_empty_perssion), ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) a.findViewById(R.id.iv_qrcode)).getDrawable());
    }
}

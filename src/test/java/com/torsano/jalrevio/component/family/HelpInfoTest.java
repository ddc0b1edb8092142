/*
 * Launches the help screen with a help type extra, then checks that its web view loaded the
 * matching page and that the screen shows the matching text.
 */
package com.torsano.jalrevio.component.family;

import android.content.Intent;
import android.webkit.WebView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.HelpInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpInfoTest extends AppTest {

    @Test
    public void helpPageOfItsType() {
        // Type 4 is expected to map both to the ladder-control page and to the help_lift string,
        // so changing that mapping breaks both assertions.
        HelpInfoActivity a = AppRun.launch(HelpInfoActivity.class, new Intent().putExtra(HelpInfoActivity.extraType, 4));
        WebView web = (WebView) a.findViewById(R.id.wb_help_info);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/help/home/ladderControl.html"));
        assertTrue(FamilyRun.shows(a, a.getString(R.string.help_lift)));
    }
}

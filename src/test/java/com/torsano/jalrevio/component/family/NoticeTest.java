/*
 * Seeds a notice for the estate on the backend and opens the community headline list as a
 * signed-in owner. It then taps the notice's row and checks that the detail screen opens and in
 * time shows the notice body.
 */
package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.CommunityHeadLineActivity;
import com.torsano.jalrevio.component.family.activity.NewsInfoActivity;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NoticeTest extends AppTest {

    @Test
    public void residentReadsANoticeFromTheList() {
        FamilyRun.owner("13800000701");
        BackendServer.addNotice(AppRun.UNIT_ID, "Water off on Monday", "No water from 9 to 12.");
        CommunityHeadLineActivity a = AppRun.launch(CommunityHeadLineActivity.class, new Intent());
        // The rows sit inside a pull-to-refresh wrapper, so they are reached through its inner
        // ListView.
        ListView list = ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) a.findViewById(R.id.pr_news_list)).getListView();
        FamilyRun.tapRow(list, "Water off on Monday");
        Activity info = AppRun.follow(a);
        assertEquals(NewsInfoActivity.class, info.getClass());
        // The detail text is polled rather than asserted at once, because the body may not be on
        // screen when the activity starts.
        FamilyRun.until(() -> FamilyRun.texts(info.getWindow().getDecorView()).contains("No water from 9 to 12."));
    }
}

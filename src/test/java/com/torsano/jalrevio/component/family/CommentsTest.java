/*
 * Robolectric tests of the community headline screen's notices and headlines. They cover replying
 * when the comment function is on, the no-permission toast when it is off, the notice picture
 * popup showing again after its screen closed over it, and praising a headline once. reply opens
 * the reply popup from the comment box and sends text through it. Each test signs in an owner with
 * FamilyRun.owner, adds content with BackendServer, and opens the item from
 * CommunityHeadLineActivity.
 */
package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.CommunityHeadLineActivity;
import com.torsano.jalrevio.component.family.activity.HotNewsDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CommentsTest extends AppTest {

    /** Taps the comment box, writes in the reply window that opens and sends it. */
    private static void reply(Activity a, String text) {
        // Tapping the box opens a PopupWindow. The next line takes the app's latest popup, so it
        // must come right after this click.
        FamilyRun.click(a.findViewById(R.id.et_content));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) window.getContentView().findViewById(R.id.et_writeWindow)).setText(text);
        FamilyRun.click(window.getContentView().findViewById(R.id.tv_ok_writeWindow));
    }

    @Test
    public void ownerCommentsOnANoticeWhereCommentsAreOpen() {
        // The comment function is added before the owner signs in. Without it,
        // noticeCommentsNeedTheCommentFunction gets a toast instead of the popup.
        BackendServer.addFunction(AppRun.UNIT_ID, "1019", "公告评论", "1000", 2, 20);
        FamilyRun.owner("13800000721");
        BackendServer.addNotice(AppRun.UNIT_ID, "Lift service", "Lift B01 stops on Friday.");
        CommunityHeadLineActivity list = AppRun.launch(CommunityHeadLineActivity.class, new Intent());
        FamilyRun.tapRow(((PullRefreshListView) list.findViewById(R.id.pr_news_list)).getListView(), "Lift service");
        Activity info = AppRun.follow(list);
        FamilyRun.until(() -> FamilyRun.shows(info, "Lift B01 stops on Friday."));

        reply(info, "Thanks for the notice");
        // rowOf returns -1 until a row with the text shows, so the wait ends once the comment
        // appears in the list.
        FamilyRun.until(() -> FamilyRun.rowOf((ListView) info.findViewById(R.id.lv_list), "Thanks for the notice") >= 0);
    }

    @Test
    public void noticeCommentsNeedTheCommentFunction() {
        FamilyRun.owner("13800000722");
        BackendServer.addNotice(AppRun.UNIT_ID, "Gate closed", "The east gate is closed.");
        CommunityHeadLineActivity list = AppRun.launch(CommunityHeadLineActivity.class, new Intent());
        FamilyRun.tapRow(((PullRefreshListView) list.findViewById(R.id.pr_news_list)).getListView(), "Gate closed");
        Activity info = AppRun.follow(list);
        FamilyRun.until(() -> FamilyRun.shows(info, "The east gate is closed."));
        // With no comment function, the tap only shows the no-permission toast.
        FamilyRun.click(info.findViewById(R.id.et_content));
        assertEquals(info.getString(R.string.family_comment_no_permission), ShadowToast.getTextOfLatestToast());
    }

    /** A notice closed while its picture is shown large does not stop the picture showing large the next time. */
    @Test
    public void noticePictureShowsAgainAfterItsScreenClosedOverIt() throws Exception {
        FamilyRun.owner("13800000724");
        int id = BackendServer.addNotice(AppRun.UNIT_ID, "Garden", "See the new garden.");
        // Attaches a 40 by 30 JPEG written to a temp file as the notice's picture.
        BackendServer.addNoticeImage(id, AppRun.jpeg(java.io.File.createTempFile("garden", ".jpg"), 40, 30).getPath());
        CommunityHeadLineActivity list = AppRun.launch(CommunityHeadLineActivity.class, new Intent());
        // Keeps each round's popup, so the two rounds can be compared.
        PopupWindow[] shown = new PopupWindow[2];
        for (int i = 0; i < 2; i++) {
            FamilyRun.tapRow(((PullRefreshListView) list.findViewById(R.id.pr_news_list)).getListView(), "Garden");
            Activity info = AppRun.follow(list);
            android.widget.GridView grid = info.findViewById(R.id.gv_shop_detail);
            FamilyRun.until(() -> grid.getChildCount() > 0);
            // Taps the first picture in the grid to show it large.
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            FamilyRun.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
            shown[i] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The notice screen is closed while its popup still shows.
            info.finish();
        }
        // The second round must show a new popup, not reuse the first one.
        org.junit.Assert.assertNotSame(shown[0], shown[1]);
    }

    @Test
    public void ownerPraisesAHeadlineOnceAndCommentsOnIt() {
        FamilyRun.owner("13800000723");
        BackendServer.addHeadline(AppRun.UNIT_ID, "New playground", "The playground opens in May.");
        CommunityHeadLineActivity list = AppRun.launch(CommunityHeadLineActivity.class, new Intent());
        // Switches to page 1, where the headline list lives.
        list.setCurrentPage(1, false);
        // The headline list is inflated only once that page is shown.
        FamilyRun.until(() -> list.findViewById(R.id.prLv_hot_news_list) != null);
        FamilyRun.tapRow(((PullRefreshListView) list.findViewById(R.id.prLv_hot_news_list)).getListView(), "New playground");
        Activity detail = FamilyRun.next(list, HotNewsDetailActivity.class);
        FamilyRun.until(() -> FamilyRun.shows(detail, "New playground"));

        FamilyRun.click(detail.findViewById(R.id.ll_praiseLayout_reply));
        // The count reads "(1)" once the backend accepts the first praise.
        FamilyRun.until(() -> "(1)".contentEquals(((TextView) detail.findViewById(R.id.tv_praiseCount_reply)).getText()));
        FamilyRun.click(detail.findViewById(R.id.ll_praiseLayout_reply));
        // A second praise is refused with this toast.
        FamilyRun.until(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));

        reply(detail, "Great news");
        FamilyRun.until(() -> FamilyRun.rowOf((ListView) detail.findViewById(R.id.lv_list), "Great news") >= 0);
    }
}

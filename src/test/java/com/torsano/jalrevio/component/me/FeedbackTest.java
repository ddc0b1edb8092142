/*
 * Covers three feedback paths: the FAQ search with its helpful rating kept across visits, the
 * FAQ's online help chat that refuses empty text and sends both text and a gallery picture, and
 * the me tab's help-centre form that leads to a result screen and the user's own feedback list.
 * feedbackCount reads the backend list for the stored xid and accepts either a bare array or an
 * object holding list, so it works with both reply shapes. row finds a chat entry by its content,
 * which the picture check uses with the picture's store address.
 */
package com.torsano.jalrevio.component.me;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.OEHelper;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.hiplay.HiplayCoverTest;
import com.torsano.jalrevio.component.main.Home;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.component.me.activity.CommonProblemActivity;
import com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackResultActivity;
import com.torsano.jalrevio.component.me.activity.HelpCenterActivity;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackActivity;
import com.torsano.jalrevio.component.me.activity.MyNewFeedBackDetailActivity;
import com.torsano.jalrevio.component.me.activity.NewFeedBackActivity;
import com.torsano.jalrevio.models.FeedBackItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTest {

    private static int feedbackCount() {
        JsonElement data = AppRun.backendCall("feedback/getFeedbackList?xid=" + Steps.store().getXid()).get("data");
        // E.g. data [a, b] gives 2, while data {list: [a]} gives 1.
        return data.isJsonArray() ? data.getAsJsonArray().size() : data.getAsJsonObject().getAsJsonArray("list").size();
    }

    /** The position of the feedback with that content in the chat, or -1. */
    private static int row(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of other types are skipped, and the first match wins.
            if (item instanceof FeedBackItem && text.equals(((FeedBackItem) item).getContent())) return i;
        }
        return -1;
    }

    @Test
    public void theFaqListsTheHelpCentresProblemsFindsOneAndKeepsTheUsersRating() {
        // Two problems in different categories; only the first contains the search word, so the
        // search must return exactly one row.
        BackendServer.addCommonProblem("Account", "How do I change my password", "<p>Settings, then password.</p>", false);
        BackendServer.addCommonProblem("Doors", "Why does the door not open", "<p>Turn on Bluetooth.</p>", true);
        AppRun.signIn("13800000082", "secret1");
        CommonProblemActivity faq = AppRun.launch(CommonProblemActivity.class, new Intent());
        // Waits for a category name to show, proving the FAQ has loaded before searching.
        AppRun.until(() -> AppRun.describe(faq).contains("\"Doors\""));

        // The second pass repeats the same search to check that the rating given in the first pass
        // shows again on a fresh detail screen.
        for (int visit = 0; visit < 2; visit++) {
            EditText search = (EditText) faq.findViewById(R.id.et_feedback_problem_sereach);
            // Cleared first so the field holds only the search word on each pass.
            search.setText("");
            search.setText("password");
            // The search is triggered through the keyboard's search action.
            search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            android.widget.ListView found = (android.widget.ListView) faq.findViewById(R.id.lv_list_search);
            AppRun.until(() -> found.getAdapter().getCount() == 1);
            // The row view built by the adapter and position 0 stand for a tap on the only result.
            found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
            final CommonProblemDetailActivity detail = (CommonProblemDetailActivity) AppRun.follow(faq);
            assertEquals("How do I change my password", ((android.widget.TextView) detail.findViewById(R.id.tv_feedback_title)).getText().toString());
            if (visit == 0) {
                // not rated yet: rated helpful here
                assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.ll_proble_evaluate).getVisibility());
                Steps.tap(detail, R.id.ll_problem_praise);
                AppRun.until(() -> detail.findViewById(R.id.ll_problem_evaluate_done).getVisibility() == android.view.View.VISIBLE);
            } else {
                // found again, it comes with the user's rating
                assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_proble_evaluate).getVisibility());
                assertEquals(detail.getString(R.string.helpcenter_feedback_service_praise_done),
                        ((android.widget.TextView) detail.findViewById(R.id.tv_common_problem_evaluate)).getText().toString());
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the screen takes only a picture whose type BitmapFactory reads from its file
    public void feedbackFromTheFaqIsSentAndShownButNotWhenEmpty() throws Exception {
        AppRun.signIn("13800000081", "secret1");
        CommonProblemActivity faq = AppRun.launch(CommonProblemActivity.class, new Intent());
        Steps.tap(faq, R.id.ll_online_hlep);
        final FeedbackActivity feedback = (FeedbackActivity) AppRun.follow(faq);
        // An empty submit must toast the no-content hint and send nothing, which the backend count
        // confirms.
        Steps.tap(feedback, R.id.tv_confirm);
        assertEquals(feedback.getString(R.string.me_feedback_no_content), ShadowToast.getTextOfLatestToast());
        assertEquals(0, feedbackCount());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("  The gate light is broken ");
        Steps.tap(feedback, R.id.tv_confirm);
        AppRun.until(() -> feedbackCount() == 1);
        final android.widget.ListView list = (android.widget.ListView) feedback.findViewById(R.id.plv_feedback);
        AppRun.until(() -> row(list, "The gate light is broken") >= 0);

        // a picture of the gallery goes to the picture store and shows in the chat as that picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A real 8 by 8 JPEG on disk, so decoding it in native graphics mode succeeds.
        File picture = AppRun.jpeg(new File(feedback.getCacheDir(), "gate.jpg"), 8, 8);
        Steps.tap(feedback, R.id.iv_pic_img);
        // Picks option 1 of the selection list, then answers the started picker with the file path
        // in the paths extra.
        HiplayCoverTest.choose(R.id.lvSelections, 1);
        HiplayCoverTest.answer(feedback, new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // The picture counts as a second feedback on the backend.
        AppRun.until(() -> feedbackCount() == 2);
        // The chat entry's content is the picture's address on the local backend, built from its
        // port and the first stored picture name.
        String address = "http://127.0.0.1:" + BackendServer.DEFAULT_PORT + "/picture/" + BackendServer.pictures().get(0);
        AppRun.until(() -> row(list, address) >= 0);
        ImageView shown = (ImageView) list.getAdapter().getView(row(list, address), null, list).findViewById(R.id.iv_sender);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The image view carries that address as its tag.
        assertEquals(address, shown.getTag());
    }

    @Test
    public void aSuggestionFromTheMeTabsHelpCentreIsSentAndItsDetailOpens() {
        // The configs go under the xid that sign-in returns.
        Home.storeConfigs(AppRun.signIn("13800000082", "secret1").getXid());
        // granted already, so that the main screen asks for none while the steps below start screens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getAccessAppPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getReadAndWriteContactsPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getDeviceIdPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(OEHelper.getOpenRedPermissoin());
        final MainActivity main = AppRun.launch(MainActivity.class, new Intent());
        // Switches to the user-centre tab by its label.
        Home.clickText(main, main.getString(R.string.main_name_usercenter));
        final String entry = main.getString(R.string.main_suggestion);
        // The entry may lie below the visible rows of the RecyclerView, so each poll scrolls to
        // its last item before looking for the label; menu stays null until the tab has inflated
        // it.
        AppRun.until(() -> {
            android.support.v7.widget.RecyclerView menu =
                    (android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_selecctions);
            if (menu != null) menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
            return Home.find(main.getWindow().getDecorView(), entry) != null;
        });
        Home.clickText(main, entry);
        HelpCenterActivity help = (HelpCenterActivity) AppRun.follow(main);
        Steps.tap(help, R.id.tv_help_new_feedback);
        final NewFeedBackActivity form = (NewFeedBackActivity) AppRun.follow(help);
        // The category label is matched by its literal text, so the form must have loaded it
        // before it can be picked.
        AppRun.until(() -> Home.find(form.getWindow().getDecorView(), "问题反馈") != null);
        Home.clickText(form, "问题反馈");
        Steps.type(form, R.id.ed_feedback_content, "The lobby door squeaks");
        Steps.tap(form, R.id.bt_feedback_submit);
        // Submission is asynchronous, so the result screen is followed only once its start is
        // queued.
        AppRun.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        FeedbackResultActivity result = (FeedbackResultActivity) AppRun.follow(form);
        assertEquals(result.getString(R.string.me_feedback_result_success),
                ((TextView) result.findViewById(R.id.tv_feedback_result)).getText().toString());

        Steps.tap(result, R.id.tv_feedback_result_mine);
        final MyNewFeedBackActivity mine = (MyNewFeedBackActivity) AppRun.follow(result);
        final ListView list = ((com.torsano.cbase.ui.pullrefresh.PullRefreshListView) mine.findViewById(R.id.pr_my_feedback)).getListView();
        AppRun.until(() -> Home.rowShows(list, "The lobby door squeaks"));
        // Opens the first row; the detail must show the sent content.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MyNewFeedBackDetailActivity detail = (MyNewFeedBackDetailActivity) AppRun.follow(mine);
        assertEquals("The lobby door squeaks",
                ((TextView) detail.findViewById(R.id.tv_feedback_detail_content)).getText().toString());
    }
}

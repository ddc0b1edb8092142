package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.CommonProblemActivity;
import com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.models.FeedBackItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

public class FeedbackTest extends AppTest {

    private static int feedbackCount() {
        JsonElement data = AppRun.backendCall("feedback/getFeedbackList?xid=" + Steps.store().getXid()).get("data");
        return data.isJsonArray() ? data.getAsJsonArray().size() : data.getAsJsonObject().getAsJsonArray("list").size();
    }

    private static boolean shows(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FeedBackItem && text.equals(((FeedBackItem) item).getContent())) return true;
        }
        return false;
    }

    @Test
    public void theFaqListsTheHelpCentresProblemsFindsOneAndKeepsTheUsersRating() {
        BackendServer.addCommonProblem("Account", "How do I change my password", "<p>Settings, then password.</p>", false);
        BackendServer.addCommonProblem("Doors", "Why does the door not open", "<p>Turn on Bluetooth.</p>", true);
        AppRun.signIn("13800000082", "secret1");
        CommonProblemActivity faq = AppRun.launch(CommonProblemActivity.class, new Intent());
        AppRun.until(() -> AppRun.describe(faq).contains("\"Doors\""));

        for (int visit = 0; visit < 2; visit++) {
            EditText search = (EditText) faq.findViewById(R.id.et_feedback_problem_sereach);
            search.setText("");
            search.setText("password");
            search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            android.widget.ListView found = (android.widget.ListView) faq.findViewById(R.id.lv_list_search);
            AppRun.until(() -> found.getAdapter().getCount() == 1);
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
    public void feedbackFromTheFaqIsSentAndShownButNotWhenEmpty() {
        AppRun.signIn("13800000081", "secret1");
        CommonProblemActivity faq = AppRun.launch(CommonProblemActivity.class, new Intent());
        Steps.tap(faq, R.id.ll_online_hlep);
        final FeedbackActivity feedback = (FeedbackActivity) AppRun.follow(faq);
        Steps.tap(feedback, R.id.tv_confirm);
        assertEquals(feedback.getString(R.string.me_feedback_no_content), ShadowToast.getTextOfLatestToast());
        assertEquals(0, feedbackCount());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("  The gate light is broken ");
        Steps.tap(feedback, R.id.tv_confirm);
        AppRun.until(() -> feedbackCount() == 1);
        final android.widget.ListView list = (android.widget.ListView) feedback.findViewById(R.id.plv_feedback);
        AppRun.until(() -> shows(list, "The gate light is broken"));
    }
}

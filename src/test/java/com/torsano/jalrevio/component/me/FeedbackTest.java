package com.torsano.jalrevio.component.me;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.account.Steps;
import com.torsano.jalrevio.component.me.activity.CommonProblemActivity;
import com.torsano.jalrevio.component.me.activity.FeedbackActivity;
import com.torsano.jalrevio.models.FeedBackItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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

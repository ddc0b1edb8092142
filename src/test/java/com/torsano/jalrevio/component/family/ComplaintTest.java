/*
 * Robolectric tests of the complaint screen fill the form on its second page, pick a complaint
 * type through the wheel picker and submit. They then check either the toast that asks for missing
 * details or the detail screen that follows. The signed-in user decides which outcome: a plain
 * sign-in with no house gets the toast, while an owner bound through FamilyRun reaches the
 * complaint's info screen and its return action.
 */
package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.ComplaintActivity;
import com.torsano.jalrevio.component.family.activity.ComplaintInfoActivity;
import com.torsano.jalrevio.component.family.activity.ReturnActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ComplaintTest extends AppTest {

    /** A resident with no house in the estate fills the complaint form: submitting asks for the missing details. */
    @Test
    public void aResidentWithoutAHouseIsAskedToCompleteTheForm() {
        AppRun.signIn("13800000705", "secret1");
        ComplaintActivity a = AppRun.launch(ComplaintActivity.class, new Intent());
        // Page index 1 holds the form, and the wait that follows is needed because the submit
        // button exists only once that page is built.
        a.setCurrentPage(1, false);
        AppRun.until(() -> a.findViewById(R.id.bt_submit) != null);
        ((EditText) a.findViewById(R.id.et_subject_content)).setText("Dogs barking at night");
        ((EditText) a.findViewById(R.id.et_where)).setText("Building 2");
        FamilyRun.click(a.findViewById(R.id.rl_type));
        FamilyRun.pickFirst(a);
        // Subject, place and type are all set at this point, so the toast can only come from the
        // account having no house.
        FamilyRun.click(a.findViewById(R.id.bt_submit));
        assertEquals(a.getString(R.string.family_msg_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerFilesAComplaintAndSeesItsDetail() {
        FamilyRun.owner("13800000703");
        ComplaintActivity a = AppRun.launch(ComplaintActivity.class, new Intent());
        a.setCurrentPage(1, false);
        AppRun.until(() -> a.findViewById(R.id.bt_submit) != null);

        // Submitting the empty form gives the same toast, so an owner's form is still checked for
        // its fields before anything is sent.
        FamilyRun.click(a.findViewById(R.id.bt_submit));
        assertEquals(a.getString(R.string.family_msg_info), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_subject_content)).setText("Dogs barking at night");
        ((EditText) a.findViewById(R.id.et_where)).setText("Building 2");
        FamilyRun.click(a.findViewById(R.id.rl_type));
        FamilyRun.pickFirst(a);
        FamilyRun.click(a.findViewById(R.id.bt_submit));
        // next skips other started intents until one targets the info screen, and then launches
        // that screen for real.
        Activity info = FamilyRun.next(a, ComplaintInfoActivity.class);
        FamilyRun.until(() -> FamilyRun.rowOf((ListView) info.findViewById(R.id.lv_list), "Dogs barking at night") >= 0);

        // the open complaint's status reaches its screen, which offers its return
        String giveBack = info.getString(R.string.repair_text_return);
        // The return label appears only after the status has loaded, so it is polled with the
        // clock running rather than looked up once.
        FamilyRun.until(() -> FamilyRun.find(info.findViewById(R.id.ll_right), giveBack) != null);
        FamilyRun.click(FamilyRun.find(info.findViewById(R.id.ll_right), giveBack));
        // Tapping return starts ReturnActivity from the info screen instead of acting in place.
        assertEquals(ReturnActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}

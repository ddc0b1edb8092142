package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.EditRepairActivity;
import com.torsano.jalrevio.component.family.activity.RepairActivity;
import com.torsano.jalrevio.component.family.activity.RepairInfoActivity;
import com.torsano.jalrevio.component.family.activity.ReturnActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RepairTest extends AppTest {

    @Test
    public void ownerFilesARepairAndSeesItsDetail() {
        FamilyRun.owner("13800000702");
        RepairActivity a = AppRun.launch(RepairActivity.class, new Intent());
        a.setCurrentPage(1, false);
        AppRun.until(() -> a.findViewById(R.id.bt_submit) != null);

        FamilyRun.click(a.findViewById(R.id.bt_submit));
        assertEquals(a.getString(R.string.family_msg_info), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_subject_content)).setText("Kitchen tap leaks");
        FamilyRun.click(a.findViewById(R.id.tv_select_repair_type));
        FamilyRun.pickFirst(a);
        FamilyRun.click(a.findViewById(R.id.bt_submit));
        Activity info = FamilyRun.next(a, RepairInfoActivity.class);
        FamilyRun.until(() -> FamilyRun.rowOf((ListView) info.findViewById(R.id.lv_list), "Kitchen tap leaks") >= 0);

        // the open repair's status reaches its screen, which offers its edit and its return
        LinearLayout actions = (LinearLayout) info.findViewById(R.id.ll_right);
        FamilyRun.until(() -> actions.getChildCount() == 1);
        FamilyRun.click(actions.getChildAt(0));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        FamilyRun.click(menu.findViewById(R.id.tv_pop_edit));
        assertEquals(EditRepairActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        FamilyRun.click(actions.getChildAt(0));
        FamilyRun.click(menu.findViewById(R.id.tv_pop_return));
        assertEquals(ReturnActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // once the property office has handled it, neither is offered
        BackendServer.replyTicket(info.getIntent().getIntExtra("data", 0), "Fixed");
        Activity handled = AppRun.launch(RepairInfoActivity.class, info.getIntent());
        FamilyRun.until(() -> FamilyRun.rowOf((ListView) handled.findViewById(R.id.lv_list), "Fixed") >= 0);
        assertEquals(0, ((LinearLayout) handled.findViewById(R.id.ll_right)).getChildCount());
    }

    @Test
    public void guestsAreSentToLoginFromResidentScreens() {
        for (Class<? extends android.app.Activity> type : java.util.Arrays.asList(
                RepairActivity.class, com.torsano.jalrevio.component.family.activity.ComplaintActivity.class,
                com.torsano.jalrevio.component.family.activity.CommunityHeadLineActivity.class)) {
            android.app.Activity a = org.robolectric.Robolectric.buildActivity(type, new Intent()).create().get();
            assertEquals(com.torsano.jalrevio.component.account.activity.LogonActivity.class.getName(),
                    org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            org.junit.Assert.assertTrue(a.isFinishing());
        }
    }
}

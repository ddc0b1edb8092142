package com.torsano.jalrevio.component.family;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.wheelview.WheelPicker;
import com.torsano.jalrevio.component.family.activity.RepairActivity;
import com.torsano.jalrevio.component.family.activity.RepairInfoActivity;
import com.torsano.jalrevio.component.family.fragment.RepairApplyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        assertNull(shadowOf(a).peekNextStartedActivity());

        ((EditText) a.findViewById(R.id.et_subject_content)).setText("Kitchen tap leaks");
        FamilyRun.click(a.findViewById(R.id.tv_select_repair_type));
        String tag = RepairApplyFragment.class.getName();
        FamilyRun.until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        WheelPicker picker = (WheelPicker) a.getSupportFragmentManager().findFragmentByTag(tag);
        FamilyRun.click(picker.getDialog().findViewById(R.id.tv_wheel_submit));
        FamilyRun.click(a.findViewById(R.id.bt_submit));
        FamilyRun.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Activity info = AppRun.follow(a);
        assertEquals(RepairInfoActivity.class, info.getClass());
        System.out.println(AppRun.describe(info));
        FamilyRun.until(() -> FamilyRun.texts(info.getWindow().getDecorView()).contains("Kitchen tap leaks"));
    }
}

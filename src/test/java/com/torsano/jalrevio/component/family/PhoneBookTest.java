/*
 * Seeds three service numbers in two categories, then opens the life phone book. It checks that
 * each category becomes a group, that both groups start expanded, and that a child row shows its
 * name and number.
 */
package com.torsano.jalrevio.component.family;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.torsano.jalrevio.AppRun;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.family.activity.LifePhoneBookActivity;

import org.junit.Test;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhoneBookTest extends AppTest {

    @Test
    public void residentSeesTheEstatesServiceNumbersByCategory() {
        AppRun.signIn("13800000791", "secret1");
        BackendServer.addServiceNumber(AppRun.UNIT_ID, "Repairs", "Plumber Li", "13900000001");
        BackendServer.addServiceNumber(AppRun.UNIT_ID, "Repairs", "Electrician Wang", "13900000002");
        BackendServer.addServiceNumber(AppRun.UNIT_ID, "Housekeeping", "Clean Home", "13900000003");

        LifePhoneBookActivity a = AppRun.launch(LifePhoneBookActivity.class, new Intent());
        ExpandableListView book = (ExpandableListView) a.findViewById(R.id.eLv_lifePhoneBook);
        // Two categories should give two groups; the count is polled because the adapter is filled
        // after the screen starts.
        FamilyRun.until(() -> book.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(book.isGroupExpanded(0) && book.isGroupExpanded(1));
        // Child (0, 1) is expected to be the second Repairs entry, so groups and children must
        // keep the order in which the numbers were added.
        String shown = FamilyRun.texts(book.getExpandableListAdapter().getChildView(0, 1, false, null, book));
        assertTrue(shown, shown.contains("Electrician Wang") && shown.contains("13900000002"));
        // Group 1 is Housekeeping, the category added last, and its text is trimmed before
        // comparison.
        assertEquals("Housekeeping", FamilyRun.texts(book.getExpandableListAdapter().getGroupView(1, true, null, book)).trim());
    }
}

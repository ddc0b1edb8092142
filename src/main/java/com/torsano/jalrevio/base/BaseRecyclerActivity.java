/*
 * Ties an optional SectionManager to the activity lifecycle: sections are attached in onResume,
 * detached in onPause and released in both onStop and onDestroy, each after the super call and
 * only when the manager is non-null.
 */
package com.torsano.jalrevio.base;

import com.torsano.cwidget.decoration.SectionManager;

public abstract class BaseRecyclerActivity extends CommunityActivity {

    private SectionManager sectionManager;

    @Override
    public void onResume() {
        super.onResume();
        if (sectionManager != null) {
            sectionManager.attachSections();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sectionManager != null) {
            sectionManager.detachSections();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sectionManager != null) {
            sectionManager.releaseSections();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sectionManager != null) {
            sectionManager.releaseSections();
        }
    }
}

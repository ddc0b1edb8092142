/*
 * Opens the Intent passed in the permission extra. When the user comes back to this activity, it
 * starts the service described by the target extra and closes.
 */
package com.torsano.jalrevio.component.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthPermissionActivity extends Activity {
    /**
     * The first onResume comes straight after onCreate, before the user has left, so it is
     * skipped; the next one marks the return.
     */
    private boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent permission = getIntent().getParcelableExtra("permission");
        if (permission == null) {
            finish();
            return;
        }
        startActivity(permission);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            Intent target = getIntent().getParcelableExtra("target");
            startService(target);
            finish();
        }
        firstResume = false;
    }
}

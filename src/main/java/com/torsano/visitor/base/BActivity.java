/*
 * Base activity that fixes the startup order for subclasses: after the parent onCreate,
 * onInitViews runs and then onInitData, both given the saved state. It also sets the inherited
 * action bar to the visitor background color.
 */
package com.torsano.visitor.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.visitor.R;

public abstract class BActivity extends ActionBarActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitViews(savedInstanceState);
        onInitData(savedInstanceState);
    }

    protected abstract void onInitViews(Bundle savedInstanceState);

    protected abstract void onInitData(Bundle savedInstanceState);

    @Override
    protected void setActionBarBackground() {
        actionBar.setBackgroundResource(R.color.background_actionbar_bg_visitor);
    }
}

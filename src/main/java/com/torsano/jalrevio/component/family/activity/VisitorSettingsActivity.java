/*
 * Hosts a TalkbackSettingFragment in the activity's fragment container and adds an action that
 * opens an explanation page. onCreate injects dependencies through the app component and sets the
 * default bar mode. It adds the fragment only on a fresh start, then attaches the lazily built
 * listener. The listener passes a WebviewEntity to CommWebviewActivity under "comm_key".
 */
package com.torsano.jalrevio.component.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.family.fragment.TalkbackSettingFragment;
import com.torsano.jalrevio.component.shop.activity.CommWebviewActivity;
import com.torsano.jalrevio.models.WebviewEntity;

/**
 * Title: VisitorSettingsActivity
 */
public class VisitorSettingsActivity extends CommunityActivity {
    public View.OnClickListener illustrateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, so any injected fields are available before
        // the fragment is added.
        App.getAppComponent().inject(this);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // On recreation, the fragment manager restores the previously added fragment. Adding it
        // again would place a second copy in the same container.
        if (savedInstanceState == null) {
            showTalkbackSettingFragment();
        }

        addTextAction(R.string.illustrate , createIllustrateListener());
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain R.id.fragment_container, the view that
        // showTalkbackSettingFragment adds its fragment into.
        return R.layout.activity_visitor_settings;
    }

    public void showTalkbackSettingFragment(){
        TalkbackSettingFragment fragment = new TalkbackSettingFragment();
        // Each call adds a new fragment instance to the container, so calling this again stacks
        // another TalkbackSettingFragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    private View.OnClickListener createIllustrateListener() {

        // The listener is created once and returned on later calls.
        if (illustrateListener == null) {

            illustrateListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebviewEntity entity = new WebviewEntity();
                    entity.setTitle(VisitorSettingsActivity.this.getString(R.string.illustrate));
                    entity.setUrl("https://statics.service.example/public/explain_new.html");

                    // Unlike VisitorPassActivity's action, this one opens the web view activity
                    // directly with the entity under "comm_key".
                    Intent in = new Intent(VisitorSettingsActivity.this, CommWebviewActivity.class);
                    in.putExtra("comm_key", entity);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }
            };
        }
        return illustrateListener;
    }
}

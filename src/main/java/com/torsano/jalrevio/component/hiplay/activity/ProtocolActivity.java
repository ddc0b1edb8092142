/*
 * Shows a page bundled with the app in a web view under a default action bar whose title comes
 * from a string resource. The layout is supplied through getLayoutId, and the web view is filled
 * through its BindView annotation.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

public class ProtocolActivity extends CommunityActivity {
    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        loadProtocolPage();
    }

    private void loadProtocolPage() {
        mWebview.loadUrl("file:///android_asset/protocol.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    private void setupActionBar(){
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        setTitle(getString(R.string.signactivity_protocl_cotent));
    }

}

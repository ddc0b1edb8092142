/*
 * Provides a manual test screen for PersistentConnection: connect resets retries and starts the
 * connection, and disconnect stops it. A broadcast receiver registered for action
 * com.torsano.push.MessageReceiver shows or hides the call button based on pushes with code 4517.
 * onCreate builds the connection with only the app id, taken from UserManager, and onDestroy
 * unregisters the receiver and stops the connection.
 */
package com.talleno.pushlib;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talleno.pushlib.connection.PersistentConnection;
import com.talleno.pushlib.model.PushConfig;
import com.talleno.pushlib.model.PushMessage;
import com.talleno.pushlib.provide.OEPushReceiver;
import com.talleno.call.R;
import com.torsano.router.manager.UserManager;

import rx.Scheduler;

public class PushTestActivity extends Activity {

    PersistentConnection pushClient = null;
    Gson gson = new Gson();

    @BindView(R.id.btn_connect)
    Button mBtnConnect;
    @BindView(R.id.btn_disconnect)
    Button mBtnDisconnect;
    @BindView(R.id.btn_call)
    Button mBtnCall;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_test);
        ButterKnife.bind(this);
        // This connection is built here, separate from the static one held by OEPushService.
        pushClient = new PersistentConnection(this, new PushConfig().setAppId(UserManager.getXid()));
        registerPushReceiver();
    }

    private void registerPushReceiver() {
        // Registration in onCreate pairs with unregisterPushReceiver in onDestroy, which keeps the
        // two balanced for each activity instance.
        registerReceiver(receiver, new IntentFilter("com.torsano.push.MessageReceiver"));
    }

    private void unregisterPushReceiver() {
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterPushReceiver();
        pushClient.stop();
    }

    @OnClick(R.id.btn_connect)
    public void onBtnConnectClicked() {
        // Resetting the retry count before connecting matches what the network callback in
        // OEPushService does.
        pushClient.resetRetryCount();
        pushClient.startConnection();
    }

    @OnClick(R.id.btn_disconnect)
    public void onBtnDisconnectClicked() {
        pushClient.stop();
    }

    @OnClick(R.id.btn_call)
    public void onViewClicked() {

    }

    public OEPushReceiver receiver = new OEPushReceiver() {
        @Override
        public Scheduler getFilter() {
            return rx.android.schedulers.AndroidSchedulers.mainThread();
        }

        @Override
        public void onPushReceived(Context context, PushMessage pushMessage, int code, JsonObject data) {
            // Only code 4517 is handled, with its data parsed into StateData. State 1 shows the
            // call button, state 3 hides it, and other states leave it as it is.
            if (code == 4517) {
                StateData stateData = gson.fromJson(data, StateData.class);
                switch (stateData.state) {
                    case 1:
                        mBtnCall.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mBtnCall.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    /**
     * Gson fills state from the data's "state" field; a missing field leaves it 0, which matches
     * no case above.
     */
    public static class StateData {
        public int state;
    }
}

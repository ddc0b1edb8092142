/*
 * Dialog button listener that sets the activity's hangup flag first and then starts its call
 * state.
 */
package com.torsano.visitor.ui.component.talk;

import android.content.DialogInterface;

class ConfirmHangupClickListener implements DialogInterface.OnClickListener{
    final TalkbackActivity activity;
    ConfirmHangupClickListener(TalkbackActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.hangupConfirmed = true;
        activity.startCallState();
    }
}

/*
 * Wraps a ViewStub holding the audio-call view: the first show inflates it, later calls only
 * switch its visibility, and hide does nothing until the stub has been inflated.
 */
package com.torsano.visitor.ui.component.talk;

import android.view.View;
import android.view.ViewStub;

/*****
 * 音频通话效果View
 */
public class AudioCallView {
    private ViewStub viewStub;
    private View view;
    private TalkbackActivity activity;


    public AudioCallView(TalkbackActivity activity, ViewStub viewStub) {
        this.activity = activity;
        this.viewStub = viewStub;
    }
    public void show() {
        if (view == null) {
            view = viewStub.inflate();
        } else {
            if (activity.getCallState() != null) {
                if(activity.getCallState().getState() == 2){

                }
            }
            view.setVisibility(View.VISIBLE);
        }
    }
    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}

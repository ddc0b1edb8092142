/*
 * Declares the callbacks a presenter uses to set the bar mode, hide progress, show the loaded
 * talkback configurations and report the result of an action.
 */
package com.torsano.jalrevio.component.family.view;

import com.eltezo.ir.presview.IPresView;
import com.torsano.jalrevio.models.TalkbackConfig;

import java.util.List;

public interface TalkbackListView extends IPresView {
    void applyBarMode();

    void hideProgress();

    void showTalkbackConfigs(List<TalkbackConfig> talkbackConfigList);

    void showTalkbackResult(String msgResult,String error);
}

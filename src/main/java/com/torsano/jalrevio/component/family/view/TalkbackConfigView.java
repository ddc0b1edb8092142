/*
 * Declares the callbacks a presenter uses to show a message and to push an updated talkback
 * configuration with its refresh and mode flags.
 */
package com.torsano.jalrevio.component.family.view;

import com.eltezo.ir.presview.IPresView;
import com.torsano.jalrevio.models.TalkbackConfig;

public interface TalkbackConfigView extends IPresView {
    void showMessage(String msg,String error);

    void updateConfig(TalkbackConfig config, boolean needRefresh, boolean talkback, boolean voice);
}

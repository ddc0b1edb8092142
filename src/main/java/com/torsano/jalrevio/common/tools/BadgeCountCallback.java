/*
 * Shows an unread message count on a view: a DefaultBadgeView receives the number itself, and any
 * other view is made VISIBLE for a count above zero and GONE otherwise (count 0 hides it, count 3
 * shows it).
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.view.View;

import com.torsano.jalrevio.common.widgets.DefaultBadgeView;

public class BadgeCountCallback extends MessageObserver.MsgCountCallback<View> {

    public BadgeCountCallback(View data) {
        super(data);
    }

    @Override
    protected void onMsgCountChanged(Context context, int msgCount, View data) {
        if (data instanceof DefaultBadgeView) {
            ((DefaultBadgeView) data).setCount(msgCount);
        } else {
            if (msgCount > 0) {
                data.setVisibility(View.VISIBLE);
            } else {
                data.setVisibility(View.GONE);
            }
        }
    }
}

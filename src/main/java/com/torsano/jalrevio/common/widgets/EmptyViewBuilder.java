package com.torsano.jalrevio.common.widgets;

import android.view.View;

/**
 * Empty-data view with an icon, a hint and an optional action text; the same view as
 * CarEmptyViewBuilder.
 */
public class EmptyViewBuilder extends CarEmptyViewBuilder {

    public EmptyViewBuilder(Integer hintStr, Integer icon) {
        super(hintStr, icon);
    }

    public EmptyViewBuilder(Integer hintStr, Integer icon, Integer eventStr, View.OnClickListener noDataListener) {
        super(hintStr, icon, eventStr, noDataListener);
    }
}

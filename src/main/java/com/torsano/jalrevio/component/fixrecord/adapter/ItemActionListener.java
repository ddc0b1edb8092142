/*
 * Callbacks a parent row fires when it is tapped open or shut, with its bean and bound position.
 */
package com.torsano.jalrevio.component.fixrecord.adapter;

import com.torsano.jalrevio.models.RoundCheckBean;

public interface ItemActionListener {

    void onExpand(RoundCheckBean.ListBean item, int position);

    void onCollapse(RoundCheckBean.ListBean item, int position);
}

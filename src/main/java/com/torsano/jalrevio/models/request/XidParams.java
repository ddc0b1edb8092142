/*
 * Each new instance copies xid and userId from the current User when it is constructed; later
 * changes in User do not update it.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.models.User;

public class XidParams {
    public String xid = User.getIns(App.getContext()).getXid();
    public String userId = User.getIns(App.getContext()).getUserId();
}

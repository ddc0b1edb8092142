/*
 * Holds per-user configuration, filling xid and userId from the current User when the object is
 * created.
 */
package com.torsano.jalrevio.models.request;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.models.User;

public class UserConfigParams {
    private String xid;
    /**
     * Field initializers run before the constructor body, so userId is read from User first and
     * xid second.
     */
    private String userId = User.getIns(App.getContext()).getUserId();
    private int pid;
    /**
     * 1：左工具条菜单
     */
    private int type;
    private String text;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public UserConfigParams(int type, String text, int pid) {
        this.pid = pid;
        this.type = type;
        this.text = text;
        // Overwrites any earlier xid with the one User holds now; later changes in User do not
        // reach this object.
        setXid(User.getIns(App.getContext()).getXid());
    }
}

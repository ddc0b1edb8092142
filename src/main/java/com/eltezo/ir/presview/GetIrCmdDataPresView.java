/*
 * View callbacks for IR command data: one command, all command names, or a failure.
 */
package com.eltezo.ir.presview;

import com.eltezo.ir.bean.IrCmdData;

import java.util.List;

public interface GetIrCmdDataPresView extends IPresView {
    void onGetIrCmdDataSuccess(IrCmdData irCmdData);
    void onGetAllIrCmdDataSuccess(List<String> irCmdDataName);
    void onGetIrCmdDataFailure(int reportId, String cmdName);
}

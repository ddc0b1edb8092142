/*
 * View callbacks delivering locally loaded IR keys, or a failure code with a message.
 */
package com.eltezo.ir.presview;

import com.eltezo.ir.bean.IrKey;

import java.util.List;

public interface GetIrKeysFromLocalPresView extends IPresView {
    void onGetIrKeysFromLocalSuccess(List<IrKey> keys);
    void onGetIrKeysFromLocalFailure(int report_type, String msg);
}

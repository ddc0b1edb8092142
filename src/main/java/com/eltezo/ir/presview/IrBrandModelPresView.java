/*
 * View callbacks for brand remote models: a model list, all models at once, or a failure with id
 * and message.
 */
package com.eltezo.ir.presview;

import com.eltezo.ir.bean.IrBrandModels;
import com.eltezo.ir.bean.IrModel;

import java.util.List;

/*品牌名--遥控器型号*/
public interface IrBrandModelPresView extends IPresView {
    void onGetIrBrandModelSuccess(List<IrModel> irModels);
    void onGetIrBrandModelFailure(int reportId, String message);
    void onGetIrAllBrandModels(IrBrandModels irBrandModels);
}

/*
 * View callbacks delivering the IR brand list, or a failure code with a message.
 */
package com.eltezo.ir.presview;

import com.eltezo.ir.bean.IrBrand;

import java.util.List;

public interface IrBrandPresView extends IPresView{
    void onGetIrBrandsSuccess(List<IrBrand> irBrands);
    void onGetIrBrandsFailure(int report_recevied_cmd, String msg);
}

/*
 * Looks up infrared command data for a device type, either as the whole list or as the single
 * entry for one brand and model, and reports it to a GetIrCmdDataPresView. Both paths pass this
 * presenter as the callback. The single-entry path first asks IrBrandModel for the brand/model
 * tables, resolves the model's command index in loadModel, then asks IrCmdDataModel for the data,
 * which arrives in loadCmdData. The mIsAll flag and the stored request fields are shared across
 * these calls. A new request started before the previous callback arrives overwrites them and
 * changes how that callback is answered.
 */
package com.eltezo.ir.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eltezo.ir.bean.IrBrand;
import com.eltezo.ir.bean.IrCmdData;
import com.eltezo.ir.etutil.ICmdData;
import com.eltezo.ir.etutil.IModel;
import com.eltezo.ir.model.IrBrandModel;
import com.eltezo.ir.model.IrCmdDataModel;
import com.eltezo.ir.presview.GetIrCmdDataPresView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetIrCmdDataPresenter extends BasePresenter<GetIrCmdDataPresView> implements ICmdData, IModel {
    public GetIrCmdDataPresenter(Object targetObj,
                                 GetIrCmdDataPresView getIrCmdDataPresView) {
        super(targetObj, getIrCmdDataPresView);
    }

    IrBrandModel mIrBrandModel = new IrBrandModel();
    IrCmdDataModel mIrCmdDataModel = new IrCmdDataModel();

    /**
     * True after getAllIrCmdData and false once doGetIrCmdData has a valid index. loadCmdData
     * reads it to choose between returning the whole list and returning one entry.
     */
    private boolean mIsAll;
    /**
     * 获取某个品牌型号下的所有按键红外码值
     * @param context
     * @param irDevType
     */
    public void getAllIrCmdData(Context context, int irDevType) {
        // Set before dispatch so loadCmdData hands over the full list instead of indexing into it.
        mIsAll = true;
        // Each supported device-type code selects one loader of IrCmdDataModel. Any other code is
        // reported as failure 201 and no data request is made.
        switch (irDevType) {
            case 64258:
                mIrCmdDataModel.getTvCmdData(context, this);
                break;
            case 64259:
                mIrCmdDataModel.getStbCmdData(context, this);
                break;
            case 64260:
                mIrCmdDataModel.getDvdCmdData(context, this);
                break;
            case 64261:
                mIrCmdDataModel.getFanCmdData(context, this);
                break;
            case 64262:
                mIrCmdDataModel.getIptvCmdData(context, this);
                break;
            case 64263:
                mIrCmdDataModel.getPjtCmdData(context, this);
                break;
            case 64264:
                mIrCmdDataModel.getLightCmdData(context, this);
                break;
            case 64257:
                mIrCmdDataModel.getAirCmdData(context, this);
                break;
            default:
                GetIrCmdDataPresView getIrCmdDataPresView = getPresView();
                if (getIrCmdDataPresView != null) {
                    getIrCmdDataPresView.onGetIrCmdDataFailure(201, "暂不支持该设备");
                }
                break;
        }
    }

    /**
     * Request state saved by getIrCmdData and read back in loadModel, whose parameters carry only
     * the tables.
     */
    IrBrand mCurrBrand;
    int mModelIndex;
    Context mContext;
    int mIrDeviceType;

    /**
     * 获取某个品牌型号的指定获取ir码值
     * @param context
     * @param irBrand
     * @param modelIndex
     * @param irDeviceType
     */
    public void getIrCmdData(Context context, IrBrand irBrand, int modelIndex, int irDeviceType) {
        mContext = context;
        mCurrBrand = irBrand;
        mModelIndex = modelIndex;
        mIrDeviceType = irDeviceType;
        // Only the brand/model tables are loaded here. The command data is fetched later, from
        // loadModel through doGetIrCmdData, using the same stored device type.
        switch (irDeviceType) {
            case 64258:
                mIrBrandModel.getTvModels(context, this);
                break;
            case 64259:
                mIrBrandModel.getStbModels(context, this);
                break;
            case 64260:
                mIrBrandModel.getDvdModels(context, this);
                break;
            case 64261:
                mIrBrandModel.getFanModels(context, this);
                break;
            case 64262:
                mIrBrandModel.getIptvModels(context, this);
                break;
            case 64263:
                mIrBrandModel.getPjtModels(context, this);
                break;
            case 64264:
                mIrBrandModel.getLightModels(context, this);
                break;
            case 64257:
                mIrBrandModel.getAirModels(context, this);
                break;
            default:
                GetIrCmdDataPresView getIrCmdDataPresView = getPresView();
                if (getIrCmdDataPresView != null) {
                    getIrCmdDataPresView.onGetIrCmdDataFailure(201, "暂不支持该设备");
                }
                break;
        }
    }
    /**
     * Position in the command data list, parsed from the model table. loadCmdData uses it in
     * single-entry mode.
     */
    int mCmdDataIndex;
    /**
     * Parses the command index string taken from the model table and starts the command data load.
     * A null context, an empty string or a non-numeric string ends the request with failure 201
     * before mIsAll or any loader is touched; a parse failure leaves mCmdDataIndex at its old
     * value.
     */
    private void doGetIrCmdData(Context context, String cmdDataIndexStr, int irDeviceType) {
        if (context == null || TextUtils.isEmpty(cmdDataIndexStr)) {
            GetIrCmdDataPresView getIrCmdDataPresView = getPresView();
            if (getIrCmdDataPresView != null) {
                getIrCmdDataPresView.onGetIrCmdDataFailure(201, "暂不支持此设备");
            }
            return;
        }
        try {
            mCmdDataIndex = Integer.parseInt(cmdDataIndexStr);
        } catch (Exception e) {
            e.printStackTrace();
            GetIrCmdDataPresView getIrCmdDataPresView = getPresView();
            if (getIrCmdDataPresView != null) {
                getIrCmdDataPresView.onGetIrCmdDataFailure(201, "暂不支持此设备");
            }
            return;
        }
        // Cleared only after a valid index is known, so loadCmdData takes the single-entry branch.
        mIsAll = false;
        switch (irDeviceType) {
            case 64258:
                mIrCmdDataModel.getTvCmdData(context, this);
                break;
            case 64259:
                mIrCmdDataModel.getStbCmdData(context, this);
                break;
            case 64260:
                mIrCmdDataModel.getDvdCmdData(context, this);
                break;
            case 64261:
                mIrCmdDataModel.getFanCmdData(context, this);
                break;
            case 64262:
                mIrCmdDataModel.getIptvCmdData(context, this);
                break;
            case 64263:
                mIrCmdDataModel.getPjtCmdData(context, this);
                break;
            case 64264:
                mIrCmdDataModel.getLightCmdData(context, this);
                break;
            case 64257:
                mIrCmdDataModel.getAirCmdData(context, this);
                break;
            default:
                GetIrCmdDataPresView getIrCmdDataPresView = getPresView();
                if (getIrCmdDataPresView != null) {
                    getIrCmdDataPresView.onGetIrCmdDataFailure(201, "暂不支持该设备");
                }
                break;
        }
    }

    @Override
    public void loadCmdData(List<String> sourceData) {
        // In full mode a null list is replaced by an empty one, so the view always receives a
        // list.
        if (mIsAll) {
            GetIrCmdDataPresView getIrCmdDataPresView = getPresView();
            if (getIrCmdDataPresView != null) {
                if (sourceData == null) {
                    sourceData = new ArrayList<String>(0);
                }
                getIrCmdDataPresView.onGetAllIrCmdDataSuccess(sourceData);
            }
        } else {
            // Single-entry mode: an index at or past the end is reported as failure 201. For
            // example, index 5 with a 5-element list fails, while index 4 returns the last entry.
            if (sourceData == null || sourceData.size() <= mCmdDataIndex) {
                GetIrCmdDataPresView getIrCmdDataPresView = getPresView();
                if (getIrCmdDataPresView != null) {
                    getIrCmdDataPresView.onGetIrCmdDataFailure(201, "暂不支持此设备");
                }
            } else {
                GetIrCmdDataPresView getIrCmdDataPresView = getPresView();
                if (getIrCmdDataPresView != null) {
                    // The result carries the command string together with the index it was taken
                    // from.
                    IrCmdData irCmdData = new IrCmdData();
                    irCmdData.setCmdData(sourceData.get(mCmdDataIndex));
                    irCmdData.setCmdDataIndex(mCmdDataIndex);
                    getIrCmdDataPresView.onGetIrCmdDataSuccess(irCmdData);
                }
            }
        }
    }

    /**
     * Finds the position of the current brand in brands and reads the allIndexList table at that
     * same position, then takes the entry at mModelIndex. For example, a brand at position 2 with
     * mModelIndex 1 gives allIndexList.get(2).get(1). An empty brand name, a brand that is not
     * found, short lists or a null map all leave the index null, which doGetIrCmdData reports as
     * failure 201.
     */
    @Override
    public void loadModel(List<String> brands,
                          Map<String, List<List<String>>> allMap) {
        int size_brands = brands == null ? 0 : brands.size();
        int size_allMap = allMap == null ? 0 : allMap.size();
        String myBrandName = mCurrBrand == null ? null : mCurrBrand.getName();
        String cmdDataIndex = null;
        if (!TextUtils.isEmpty(myBrandName)) {
            for (int i = 0; i < size_brands; i++) {
                String brand = brands.get(i);
                // Empty entries are skipped but still use up a position, which keeps i aligned
                // with allIndexList.
                if (TextUtils.isEmpty(brand)) {
                    continue ;
                }

                if (myBrandName.equals(brand)) {
                    List<List<String>> allIndexList = size_allMap > 0
                            ? allMap.get("allIndexList") : null;
                    if (i < (allIndexList == null ? 0 : allIndexList.size())) {
                        List<String> cmdIndexs = allIndexList.get(i);
                        if (cmdIndexs != null && cmdIndexs.size() > mModelIndex) {
                            cmdDataIndex = cmdIndexs.get(mModelIndex);
                        }
                    }
                    // Only the first matching brand is used, even when it yields no index.
                    break;
                }
            }
        }
        // Called on every path, so a failed lookup is still reported through the null check in
        // doGetIrCmdData.
        doGetIrCmdData(mContext, cmdDataIndex, mIrDeviceType);
    }
}

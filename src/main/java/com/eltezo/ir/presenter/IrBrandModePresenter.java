/*
 * Turns the brand and model tables supplied by IrBrandModel into view data: either every brand
 * with its models and command indexes, or the model names of one brand. The request methods set
 * mIsAll, plus mCurrBrand for a single brand, and pass this presenter as the IModel callback.
 * loadModel reads those fields to decide which result to build, so a new request before the
 * previous callback arrives changes how that callback is handled. The tables are parallel lists:
 * position i of brands matches position i of the allTypeList and allIndexList entries in the map.
 */
package com.eltezo.ir.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eltezo.ir.bean.IrBrand;
import com.eltezo.ir.bean.IrBrandModels;
import com.eltezo.ir.bean.IrModel;
import com.eltezo.ir.etutil.IModel;
import com.eltezo.ir.etutil.JsonUtil;
import com.eltezo.ir.model.IrBrandModel;
import com.eltezo.ir.presview.IrBrandModelPresView;
import com.eltezo.ir.utils.StrUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class IrBrandModePresenter extends BasePresenter<IrBrandModelPresView> implements IModel {
    public IrBrandModePresenter(Object targetObj,
                                IrBrandModelPresView irBrandModelPresView) {

        super(targetObj, irBrandModelPresView);
    }

    IrBrandModel mModel = new IrBrandModel();
    IrBrand mCurrBrand;
    /**
     * Chooses the branch of loadModel: true after getIrAllBrandModels, false after the other
     * requests.
     */
    boolean mIsAll;



    /**
     * Hands the given IModel, not this presenter, to JsonUtil.getModelListAir. If that call
     * throws, the same callback is given loadModel(null, null) so it still gets an answer.
     */
    public void getIrBrandModels(final Context context, final IModel iModel) {
        mIsAll = false;
        try {
            JsonUtil.getModelListAir(context, iModel);
        } catch (Exception e) {
            e.printStackTrace();
            if (iModel != null) {
                iModel.loadModel(null, null);
            }
        }
    }


    /**
     * 所有品牌的型号
     * @param context
     * @param irDevType
     */
    public void getIrAllBrandModels(Context context, int irDevType) {
        mIsAll = true;
        // Unsupported device-type codes produce an empty list on the single-brand callback,
        // onGetIrBrandModelSuccess, rather than a failure.
        switch (irDevType) {
            case 64258:
                mModel.getTvModels(context, this);
                break;
            case 64259:
                mModel.getStbModels(context, this);
                break;
            case 64260:
                mModel.getDvdModels(context, this);
                break;
            case 64261:
                mModel.getFanModels(context, this);
                break;
            case 64262:
                mModel.getIptvModels(context, this);
                break;
            case 64263:
                mModel.getPjtModels(context, this);
                break;
            case 64264:
                mModel.getLightModels(context, this);
                break;
            case 64257:
                mModel.getAirModels(context, this);
                break;
            default:
                IrBrandModelPresView modelPresView = getPresView();
                if (modelPresView != null) {
                    modelPresView.onGetIrBrandModelSuccess(new ArrayList<IrModel>(0));
                }
                break;
        }
    }

    /**
     * 获取某个品牌下的型号
     * @param context
     * @param irBrand
     * @param irDevType
     */
    public void getIrModelOfBrand(Context context, IrBrand irBrand, int irDevType) {
        mIsAll = false;
        // Read back in loadModel. A null or unnamed brand makes loadModel return the models of
        // every brand.
        mCurrBrand = irBrand;
        switch (irDevType) {
            case 64258:
                mModel.getTvModels(context, this);
                break;
            case 64259:
                mModel.getStbModels(context, this);
                break;
            case 64260:
                mModel.getDvdModels(context, this);
                break;
            case 64261:
                mModel.getFanModels(context, this);
                break;
            case 64262:
                mModel.getIptvModels(context, this);
                break;
            case 64263:
                mModel.getPjtModels(context, this);
                break;
            case 64264:
                mModel.getLightModels(context, this);
                break;
            case 64257:
                mModel.getAirModels(context, this);
                break;
            default:
                IrBrandModelPresView modelPresView = getPresView();
                if (modelPresView != null) {
                    modelPresView.onGetIrBrandModelSuccess(new ArrayList<IrModel>(0));
                }
                break;
        }
    }

    @Override
    public void loadModel(List<String> brands,
                          Map<String, List<List<String>>> allMap) {
        if (mIsAll) {
            IrBrandModelPresView modelPresView
                    = getPresView();
            if (modelPresView != null) {
                // setAllBrands receives the raw brand list, including empty names and duplicates.
                // Only the sorted list built below is filtered.
                IrBrandModels irAllBrands = new IrBrandModels();
                irAllBrands.setAllBrands(brands);
                int size_allMap = allMap == null ? 0 : allMap.size();
                List<List<String>> allTypes = null;
                // With a null or empty map, models and indexes stay unset and no brand reaches the
                // sorted list, since each brand needs a non-empty model list.
                if (size_allMap > 0) {
                    allTypes = allMap.get("allTypeList");
                    irAllBrands.setAllModels(allTypes);

                    List<List<String>> allIndexes = allMap.get("allIndexList");
                    irAllBrands.setAllCmdDataIndexs(allIndexes);
                }

                int size_allTypes = allTypes == null ? 0 : allTypes.size();
                int size_brands = brands == null ? 0 : brands.size();
                List<IrBrand> irSortedBrands = new ArrayList<IrBrand>();
                for (int i = 0; i < size_brands; i++) {
                    String brand = brands.get(i);
                    if (TextUtils.isEmpty(brand)) {
                        continue;
                    }

                    List<String> types = i < size_allTypes ? allTypes.get(i) : null;
                    int size_types = types == null ? 0 : types.size();
                    // A brand is listed once, and only if its model list at the same position is
                    // non-empty. For example, brands [A, A, B] with types [[], [m1], [m2]] gives A
                    // (taken from position 1) and B.
                    if (size_types > 0 && !isContaintedBrand(irSortedBrands, brand)) {
                        IrBrand irBrand = new IrBrand();
                        irBrand.setName(brand);
                        irSortedBrands.add(irBrand);
                    }
                }

                // Orders brands by their first character only. A Chinese first character is
                // replaced by the pinyin initial StrUtil returns, and any other character is
                // compared by its char value. Equal keys compare as 0, and because
                // Collections.sort is stable they keep their list order. Empty names were filtered
                // out above, so charAt(0) always has a character.
                Collections.sort(irSortedBrands, new Comparator<IrBrand>() {
                    char first_l, first_r;
                    public int compare(IrBrand l, IrBrand r) {
                        int result = 0;
                        first_l = l.getName().charAt(0);
                        first_r = r.getName().charAt(0);
                        if (StrUtil.checkType(first_l) == StrUtil.CharType.CHINESE) {
                            first_l = StrUtil.getPinyinFirstLetter(first_l);
                        }

                        if (StrUtil.checkType(first_r) == StrUtil.CharType.CHINESE) {
                            first_r = StrUtil.getPinyinFirstLetter(first_r);
                        }

                        if (first_l > first_r) {
                            result = 1;
                        } else if (first_l < first_r) {
                            result = -1;
                        }
                        return result;
                    }
                });
                irAllBrands.setSortedBrands(irSortedBrands);
                modelPresView.onGetIrAllBrandModels(irAllBrands);
            }
        } else {
            // Single-brand mode, or all-models mode when no brand name is set.
            IrBrandModelPresView modelPresView
                    = getPresView();
            if (modelPresView != null) {
                int size_brands = brands == null ? 0 : brands.size();
                int size_allMap = allMap == null ? 0 : allMap.size();
                List<IrModel> irModels = new ArrayList<IrModel>();

                // With a brand name, only the model list at that brand's first matching position
                // is used. Without one, every model of every brand is returned in table order,
                // duplicates included.
                String myBrandName = mCurrBrand == null ? null : mCurrBrand.getName();
                if (!TextUtils.isEmpty(myBrandName)) {
                    List<String> types = null;

                    for (int i = 0; i < size_brands; i++) {
                        String brand = brands.get(i);
                        if (TextUtils.isEmpty(brand)) {
                            continue;
                        }

                        if (myBrandName.equals(brand)) {
                            List<List<String>> allTypes = size_allMap > 0
                                    ? allMap.get("allTypeList") : null;
                            types = i < (allTypes == null ? 0 : allTypes.size())
                                    ? allTypes.get(i) : null;
                            // Only the first matching brand counts. If it has no model list, the
                            // result stays empty.
                            break;
                        }
                    }

                    if (types != null) {
                        for (String type : types) {
                            // Empty model names are dropped.
                            if (TextUtils.isEmpty(type)) {
                                continue;
                            }
                            IrModel model = new IrModel();
                            model.setName(type);
                            irModels.add(model);
                        }
                    }
                } else {
                    List<List<String>> allTypes = size_allMap > 0
                            ? allMap.get("allTypeList") : null;
                    if (allTypes != null) {
                        for (List<String> types : allTypes) {
                            if (types == null || types.size() < 1) {
                                continue;
                            }
                            for (String type : types) {
                                if (TextUtils.isEmpty(type)) {
                                    continue;
                                }
                                IrModel model = new IrModel();
                                model.setName(type);
                                irModels.add(model);
                            }
                        }
                    }

                }
                // Also reached with an empty list when nothing matched, so a live view always gets
                // a result.
                modelPresView.onGetIrBrandModelSuccess(irModels);
            }
        }
    }

    /**
     * True only when a non-null entry with a non-empty name exactly equals brand. An empty brand
     * is never reported as contained.
     */
    private boolean isContaintedBrand(List<IrBrand> brands, String brand) {
        if (brands == null || brands.size() < 1 || TextUtils.isEmpty(brand)) {
            return false;
        }
        for (IrBrand tmp : brands) {
            if (tmp != null && !TextUtils.isEmpty(tmp.getName()) && tmp.getName().equals(brand)) {
                return true;
            }
        }
        return false;
    }


}

/*
 * Produces the brand list for a device type, sorted by first letter, and delivers it to an
 * IrBrandPresView. getIrBrands asks IrBrandModel for the device's brand/model tables with this
 * presenter as the callback, and loadModel keeps each distinct brand that has at least one model.
 * loadBrand takes a plain name list instead and keeps every non-empty name. Both report through
 * onGetIrBrandsSuccess and do nothing once the screen is gone.
 */
package com.eltezo.ir.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eltezo.ir.bean.IrBrand;
import com.eltezo.ir.etutil.IBrand;
import com.eltezo.ir.etutil.IModel;
import com.eltezo.ir.model.IrBrandModel;
import com.eltezo.ir.presview.IrBrandPresView;
import com.eltezo.ir.utils.StrUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class IrBrandPresenter extends BasePresenter<IrBrandPresView> implements IBrand, IModel {

    public IrBrandPresenter(Object targetObj, IrBrandPresView irBrandPresView) {
        super(targetObj, irBrandPresView);
        mModel = new IrBrandModel();
    }

    /**
     * This initializer runs before the constructor body, so the IrBrandModel assigned in the
     * constructor is the value that stays.
     */
    IrBrandModel mModel = null;

    /**
     * 获取品牌
     *
     * @param context
     * @param irDevType
     */
    public void getIrBrands(final Context context, int irDevType) {
        // Unknown device-type codes give an empty brand list instead of a failure callback.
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
                IrBrandPresView modelPresView = getPresView();
                if (modelPresView != null) {
                    modelPresView.onGetIrBrandsSuccess(new ArrayList<IrBrand>(0));
                }
                break;
        }
    }


    /**
     * Unlike loadModel, this keeps duplicates and brands without models, and allTypes is not read.
     * Empty names are dropped before sorting, so the comparator's charAt(0) always has a
     * character.
     */
    @Override
    public void loadBrand(List<String> sourceData, List<List<String>> allTypes) {
        IrBrandPresView irBrandPresView = getPresView();
        if (irBrandPresView != null) {
            int size_data = sourceData == null ? 0 : sourceData.size();
            List<IrBrand> irBrands = new ArrayList<IrBrand>(size_data);
            if (size_data > 0) {
                for (String brandName : sourceData) {
                    if (TextUtils.isEmpty(brandName)) {
                        continue;
                    }
                    IrBrand brand = new IrBrand();
                    brand.setName(brandName);
                    irBrands.add(brand);
                }

                // Compares by first character: a Chinese first character uses its pinyin initial
                // from StrUtil, any other uses its own char value. Ties keep their input order.
                Collections.sort(irBrands, new Comparator<IrBrand>() {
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

            }
            irBrandPresView.onGetIrBrandsSuccess(irBrands);
        }
    }

    /**
     * Linear scan with exact, case-sensitive equals, so building a list of n brands costs about n²
     * comparisons.
     */
    private boolean isContaintedBrand(List<IrBrand> brands, String brand) {
        if (brands == null || brands.size() < 1 || TextUtils.isEmpty(brand)) {
            return false;
        }
        for (IrBrand tmp : brands) {
            if (null != tmp && !TextUtils.isEmpty(tmp.getName()) && tmp.getName().equals(brand)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void loadModel(List<String> brands,
                          Map<String, List<List<String>>> allMap) {
        IrBrandPresView irBrandPresView = getPresView();
        if (irBrandPresView != null) {
            int size_brands = brands == null ? 0 : brands.size();
            int size_map = allMap == null ? 0 : allMap.size();
            List<IrBrand> irBrands = new ArrayList<IrBrand>();
            // A null or empty map leaves allTypes null, so no brand passes the model check and an
            // empty list is sent.
            List<List<String>> allTypes = size_map > 0
                    ? allMap.get("allTypeList") : null;

            int size_allTypes = allTypes == null ? 0 : allTypes.size();
            for (int i = 0; i < size_brands; i++) {
                String brand = brands.get(i);
                if (TextUtils.isEmpty(brand)) {
                    continue ;
                }
                // Model lists are matched to brands by position. A brand past the end of
                // allTypeList has no models and is dropped.
                List<String> types = i < size_allTypes
                        ? allTypes.get(i) : null;
                // For example, brands [X, Y, X] with types [[a], [], [b]] yields only X: Y has no
                // models and the second X is a duplicate.
                if (types != null && types.size() > 0 && !isContaintedBrand(irBrands, brand)) {
                    IrBrand irBrand = new IrBrand();
                    irBrand.setName(brand);
                    irBrands.add(irBrand);
                }
            }

            Collections.sort(irBrands, new Comparator<IrBrand>() {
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

            // Sent even when the list is empty.
            irBrandPresView.onGetIrBrandsSuccess(irBrands);
        }
    }
}

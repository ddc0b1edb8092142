package com.eltezo.ir.model;

import android.content.Context;

import com.eltezo.ir.etutil.IBrand;
import com.eltezo.ir.etutil.IModel;
import com.eltezo.ir.etutil.JsonUtil;

/**
 * Each method returns at once. The loader is called later on a JsonUtil worker thread, or
 * immediately on the caller's thread with nulls when no data can be produced.
 */
public class IrBrandModel {

    /**
     * 获取空调品牌列表
     *
     * @param context context
     * @param loader  brands list  IBrand  接口函数  loadBrand(List<String> brandList, List<List<String>> allBrandList)
     *                与 loadModel(List<String> modelList, Map<String, List<List<String>>> map)函数中的
     *                brandList 列表下标对应关系 -- 用于获取型号
     */
    public void getAirBrands(Context context, IBrand loader) {
        // Only synchronous failures reach this catch, such as a null context. JSON errors happen
        // on the worker thread and never arrive here.
        try {
            // The application context is passed so the worker thread does not hold an Activity
            // while the file is parsed.
            JsonUtil.getBrandListAir(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                // The null pair is delivered on the caller's thread, unlike a normal result, which
                // comes from the worker thread.
                loader.loadBrand(null, null);
            }
        }
    }

    /**
     * 获取电视品牌列表
     *
     * @param context context
     * @param loader  brands list  IBrand  接口函数  loadBrand(List<String> brandList, List<List<String>> allBrandList)
     *                与 loadModel(List<String> modelList, Map<String, List<List<String>>> map)函数中的
     *                brandList 列表下标对应关系 -- 用于获取型号
     */
    public void getTvBrands(Context context, IBrand loader) {
        try {
            // Same pattern as getAirBrands. Catch and null delivery cover only failures raised
            // before the worker thread starts.
            JsonUtil.getBrandListTV(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadBrand(null, null);
            }
        }
    }

    /**
     * 获取机顶盒品牌列表
     *
     * @param context context
     * @param loader  brands list  IBrand  接口函数  loadBrand(List<String> brandList, List<List<String>> allBrandList)
     *                与 loadModel(List<String> modelList, Map<String, List<List<String>>> map)函数中的
     *                brandList 列表下标对应关系 -- 用于获取型号
     */
    public void getStbBrands(Context context, IBrand loader) {
        try {
            // The brand positions here are what the model lists from getStbModels are indexed
            // against.
            JsonUtil.getBrandListSetTopBox(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadBrand(null, null);
            }
        }
    }

    /**
     * 获取数字播放器类产品品牌列表
     *
     * @param context context
     * @param loader  brands list  IBrand  接口函数  loadBrand(List<String> brandList, List<List<String>> allBrandList)
     *                与 loadModel(List<String> modelList, Map<String, List<List<String>>> map)函数中的
     *                brandList 列表下标对应关系 -- 用于获取型号
     */
    public void getDvdBrands(Context context, IBrand loader) {
        try {
            JsonUtil.getBrandListDvd(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadBrand(null, null);
            }
        }
    }

    /**
     * 获取风扇品牌列表
     *
     * @param context context
     * @param loader  brands list  IBrand  接口函数  loadBrand(List<String> brandList, List<List<String>> allBrandList)。
     *                本方法的型号列表为空，请勿与loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                函数中的brandList混淆
     */
    public void getFanBrands(Context context, IBrand loader) {
        try {
            // No fan model file exists, so these brand positions have no model list to pair with.
            JsonUtil.getBrandListFan(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadBrand(null, null);
            }
        }
    }

    /**
     * 获取网络机顶盒品牌列表
     *
     * @param context context
     * @param loader  brands list  IBrand  接口函数  loadBrand(List<String> brandList, List<List<String>> allBrandList)
     *                与 loadModel(List<String> modelList, Map<String, List<List<String>>> map)函数中的
     *                brandList 列表下标对应关系 -- 用于获取型号
     */
    public void getIptvBrands(Context context, IBrand loader) {
        try {
            // The brand positions here are what the model lists from getIptvModels are indexed
            // against.
            JsonUtil.getBrandListNetSetTopBox(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadBrand(null, null);
            }
        }
    }

    /**
     * 获取投影仪品牌列表
     *
     * @param context context
     * @param loader  brands list  IBrand  接口函数  loadBrand(List<String> brandList, List<List<String>> allBrandList)
     *                与 loadModel(List<String> modelList, Map<String, List<List<String>>> map)函数中的
     *                brandList 列表下标对应关系 -- 用于获取型号
     */
    public void getPjtBrands(Context context, IBrand loader) {
        try {
            // No projector model file exists, so these brand positions have no model list to pair
            // with.
            JsonUtil.getBrandListPeojector(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadBrand(null, null);
            }
        }
    }

    /**
     * 获取灯具品牌列表(未实现)
     *
     * @param context context
     * @param loader  brands list  IBrand  接口函数  loadBrand(List<String> brandList, List<List<String>> allBrandList)。
     *                本方法数据为空，请勿使用
     */
    public void getLightBrands(Context context, IBrand loader) {
        // Answers immediately on the caller's thread with nulls, and no asset is read.
        if (loader != null) {
            loader.loadBrand(null, null);
        }
    }

    /**
     * 获取空调型号列表
     *
     * @param context context
     * @param loader  model list  IModel  接口函数  loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                <p>
     *                map包含： allIndexList  所有的型号 index
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于编码或解码
     *                <p>
     *                allTypeList  所有的型号类型
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于判断是否为默认编码， 如果为默认编码，则跳过编码步骤
     *                type="0"表示默认编码
     */
    public void getAirModels(Context context, IModel loader) {
        try {
            // Models are matched to brands only by list position, not by name. Pairing with
            // getAirBrands depends on both files listing brands in the same order.
            JsonUtil.getModelListAir(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadModel(null, null);
            }
        }
    }

    /**
     * 获取电视型号列表
     *
     * @param context context
     * @param loader  model list  IModel  接口函数  loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                <p>
     *                map包含： allIndexList  所有的型号 index
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于编码或解码
     *                <p>
     *                allTypeList  所有的型号类型
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于判断是否为默认编码， 如果为默认编码，则跳过编码步骤
     *                type="0"表示默认编码
     */
    public void getTvModels(Context context, IModel loader) {
        try {
            // Pairs by position with the brand list from getTvBrands, and only a locale-consistent
            // pair of calls gives matching names.
            JsonUtil.getModelListTV(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadModel(null, null);
            }
        }
    }

    /**
     * 获取机顶盒型号列表
     *
     * @param context context
     * @param loader  model list  IModel  接口函数  loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                <p>
     *                map包含： allIndexList  所有的型号 index
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于编码或解码
     *                <p>
     *                allTypeList  所有的型号类型
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于判断是否为默认编码， 如果为默认编码，则跳过编码步骤
     *                type="0"表示默认编码
     */
    public void getStbModels(Context context, IModel loader) {
        try {
            JsonUtil.getModelListNetSetTopBox(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadModel(null, null);
            }
        }
    }

    /**
     * 获取数字播放器类产品型号列表
     *
     * @param context context
     * @param loader  model list  IModel  接口函数  loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                <p>
     *                map包含： allIndexList  所有的型号 index
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于编码或解码
     *                <p>
     *                allTypeList  所有的型号类型
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于判断是否为默认编码， 如果为默认编码，则跳过编码步骤
     *                type="0"表示默认编码
     */
    public void getDvdModels(Context context, IModel loader) {
        try {
            // Pairs by position with the brand list from getDvdBrands.
            JsonUtil.getModelListDvd(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadModel(null, null);
            }
        }
    }

    /**
     * 获取风扇型号列表(未实现)
     *
     * @param context context
     * @param loader  model list  IModel  接口函数  loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                <p>
     *                map包含： allIndexList  所有的型号 index
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于编码或解码
     *                <p>
     *                allTypeList  所有的型号类型
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于判断是否为默认编码， 如果为默认编码，则跳过编码步骤
     *                type="0"表示默认编码
     */
    public void getFanModels(Context context, IModel loader) {
        // Always answers with nulls on the caller's thread, because no fan model file exists.
        if (loader != null) {
            loader.loadModel(null, null);
        }
    }

    /**
     * 获取网络机顶盒型号列表
     *
     * @param context context
     * @param loader  model list  IModel  接口函数  loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                <p>
     *                map包含： allIndexList  所有的型号 index
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于编码或解码
     *                <p>
     *                allTypeList  所有的型号类型
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于判断是否为默认编码， 如果为默认编码，则跳过编码步骤
     *                type="0"表示默认编码
     */
    public void getIptvModels(Context context, IModel loader) {
        try {
            // Pairs by position with the brand list from getIptvBrands.
            JsonUtil.getModelListNetSetTopBox(context.getApplicationContext(), loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadModel(null, null);
            }
        }
    }

    /**
     * 获取投影仪型号列表(未实现)
     *
     * @param context context
     * @param loader  model list  IModel  接口函数  loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                <p>
     *                map包含： allIndexList  所有的型号 index
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于编码或解码
     *                <p>
     *                allTypeList  所有的型号类型
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于判断是否为默认编码， 如果为默认编码，则跳过编码步骤
     *                type="0"表示默认编码
     */
    public void getPjtModels(Context context, IModel loader) {
        // Always answers with nulls on the caller's thread, because no projector model file
        // exists.
        if (loader != null) {
            loader.loadModel(null, null);
        }
    }

    /**
     * 获取灯具型号列表(未实现)
     *
     * @param context context
     * @param loader  model list  IModel  接口函数  loadModel(List<String> modelList, Map<String, List<List<String>>> map)
     *                <p>
     *                map包含： allIndexList  所有的型号 index
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于编码或解码
     *                <p>
     *                allTypeList  所有的型号类型
     *                List<List<String>> -- 与 loadBrand(List<String> brandList, List<List<String>> allBrandList)中的brandList
     *                对应 -- 用于判断是否为默认编码， 如果为默认编码，则跳过编码步骤
     *                type="0"表示默认编码
     */
    public void getLightModels(Context context, IModel loader) {
        // Always answers with nulls on the caller's thread, and no asset is read.
        if (loader != null) {
            loader.loadModel(null, null);
        }
    }
}

package com.eltezo.ir.model;

import android.content.Context;

import com.eltezo.ir.etutil.ICmdData;
import com.eltezo.ir.etutil.JsonUtil;

/**
 * The given context goes to the worker thread unchanged and stays reachable there until parsing
 * ends.
 */
public class IrCmdDataModel {
    /**
     * 获取空调通用码库
     *
     * @param loader IrCmdData 返回one list
     *               调用loader.loadCmdData(List<String> cmdDataList)方法
     *               <p>
     *               返回数据需要调用 CmdDataDecode(String cmdDataEnc, String models)方法
     *               models : getAirModels(Context context, IModel loader)
     *               返回的map数据中的 List<List<String>> allIndexList 数组列表
     */
    public void getAirCmdData(Context context, ICmdData loader) {
        // The catch sees only failures before the thread starts. Decrypt and JSON errors are
        // handled per entry on the worker thread.
        try {
            JsonUtil.getCmdListAir(context, loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                // Null here means the request failed outright. An empty list from the worker means
                // the file parsed but no entry survived.
                loader.loadCmdData(null);
            }
        }

    }

    /**
     * 获取电视通用码库
     *
     * @param loader IrCmdData 返回one list
     *               调用loader.loadCmdData(List<String> cmdDataList)方法
     *               <p>
     *               返回数据需要调用 CmdDataDecode(String cmdDataEnc, String models)方法
     *               models : getTvModels(Context context, IModel loader)
     *               返回的map数据中的 List<List<String>> allIndexList 数组列表
     */
    public void getTvCmdData(Context context, ICmdData loader) {
        try {
            // Per the docs above, each command is decoded with the allIndexList from getTvModels.
            JsonUtil.getCmdListTV(context, loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadCmdData(null);
            }
        }
    }

    /**
     * 获取机顶盒通用码库
     *
     * @param loader IrCmdData 返回one list
     *               调用loader.loadCmdData(List<String> cmdDataList)方法
     *               <p>
     *               返回数据需要调用 CmdDataDecode(String cmdDataEnc, String models)方法
     *               models : getStbModels(Context context, IModel loader)
     *               返回的map数据中的 List<List<String>> allIndexList 数组列表
     */
    public void getStbCmdData(Context context, ICmdData loader) {
        try {
            // The docs point at getStbModels for the allIndexList used to decode these commands.
            JsonUtil.getCmdListSetTopBox(context, loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadCmdData(null);
            }
        }
    }

    /**
     * 获取数字播放器类产品通用码库
     *
     * @param loader IrCmdData 返回one list
     *               调用loader.loadCmdData(List<String> cmdDataList)方法
     *               <p>
     *               返回数据需要调用 CmdDataDecode(String cmdDataEnc, String models)方法
     *               models : getDvdModels(Context context, IModel loader)
     *               返回的map数据中的 List<List<String>> allIndexList 数组列表
     */
    public void getDvdCmdData(Context context, ICmdData loader) {
        try {
            JsonUtil.getCmdListDvd(context, loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadCmdData(null);
            }
        }
    }

    /**
     * 获取网络机顶盒通用码库
     *
     * @param loader IrCmdData 返回one list
     *               调用loader.loadCmdData(List<String> cmdDataList)方法
     *               <p>
     *               返回数据需要调用 CmdDataDecode(String cmdDataEnc, String models)方法
     *               models : getIptvModels(Context context, IModel loader)
     *               返回的map数据中的 List<List<String>> allIndexList 数组列表
     */
    public void getIptvCmdData(Context context, ICmdData loader) {
        try {
            // The docs point at getIptvModels for the allIndexList used to decode these commands.
            JsonUtil.getCmdListNetSetTopBox(context, loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadCmdData(null);
            }
        }
    }

    /**
     * 获取风扇通用码库
     *
     * @param loader IrCmdData 返回one list
     *               调用loader.loadCmdData(List<String> cmdDataList)方法
     *               <p>
     *               返回数据需要调用 CmdDataDecode(String cmdDataEnc, String models)方法
     *               models : getFanModels(Context context, IModel loader)
     *               返回的map数据中的 List<List<String>> allIndexList 数组列表
     */
    public void getFanCmdData(Context context, ICmdData loader) {
        try {
            // Fan commands load even though getFanModels always gives null, so no allIndexList
            // exists for them.
            JsonUtil.getCmdListFan(context, loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadCmdData(null);
            }
        }
    }

    /**
     * 获取投影仪通用码库
     *
     * @param loader IrCmdData 返回one list
     *               调用loader.loadCmdData(List<String> cmdDataList)方法
     *               <p>
     *               返回数据需要调用 CmdDataDecode(String cmdDataEnc, String models)方法
     *               models : getPjtModels(Context context, IModel loader)
     *               返回的map数据中的 List<List<String>> allIndexList 数组列表
     */
    public void getPjtCmdData(Context context, ICmdData loader) {
        try {
            // Projector commands load even though getPjtModels always gives null, so no
            // allIndexList exists for them.
            JsonUtil.getCmdListPeojector(context, loader);
        } catch (Exception e) {
            e.printStackTrace();
            if (loader != null) {
                loader.loadCmdData(null);
            }
        }
    }

    /**
     * 获取灯具通用码库(未实现)
     *
     * @param loader IrCmdData 返回one list
     *               调用loader.loadCmdData(List<String> cmdDataList)方法
     *               <p>
     *               返回数据需要调用 CmdDataDecode(String cmdDataEnc, String models)方法
     *               models : getLightModels(Context context, IModel loader)
     *               返回的map数据中的 List<List<String>> allIndexList 数组列表
     */
    public void getLightCmdData(Context context, ICmdData loader) {
        // Answers null at once on the caller's thread, because SrcPath has no light command file.
        if (loader != null) {
            loader.loadCmdData(null);
        }
    }
}

package com.zenlavex.homemate.api;

import com.eltezo.ir.bean.IrKey;
import com.zenlavex.homemate.api.listener.BaseResultListener;

public class IrApi {
    public static IrKey createIrKey(String text, String text1, String text2, String text3, Object obj) {
        return null;
    }

    public static Object deleteIrKey(String text, String text1, String text2, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object irDeviceToLearn(String text, String text1, String text2, String text3, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object irDeviceToOut(String text, String text1, String text2, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object irLearnedResult(BaseResultListener baseResultListener) {
        return null;
    }

    public static Object modifyIrKey(String text, String text1, String text2, String text3, BaseResultListener baseResultListener) {
        return null;
    }
}

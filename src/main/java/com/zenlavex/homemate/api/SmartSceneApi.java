package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.AddLinkageListener;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.SceneBind;
import com.zenlavex.homemate.bo.Security;
import java.util.List;

public class SmartSceneApi {
    public static Object activateLinkageTask(String text, String text1, int value, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object addLinkageTask(String text, String text1, String text2, List<LinkageCondition> list, List<LinkageOutput> list4, Object obj) {
        return null;
    }

    public static Object addSceneBind(String text, String text1, List<SceneBind> list, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object controlScene(String text, String text1, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object createScene(String text, String text1, String text2, int value, Object obj) {
        return null;
    }

    public static Object deleteLinkageTask(String text, String text1, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object deleteScene(String text, String text1, String text2, int value, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object deleteSceneBind(String text, String text1, List<SceneBind> list, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object modifyScene(String text, String text1, String text2, int value, int value4, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object modifySceneBind(String text, String text1, List<SceneBind> list, BaseResultListener baseResultListener) {
        return null;
    }

    public static Object setLinkageTask(Linkage linkage, Security security, List<LinkageCondition> list, List<LinkageOutput> list3, List<LinkageCondition> list4, List<LinkageOutput> list5, List<LinkageCondition> list6, List<LinkageOutput> list7, AddLinkageListener addLinkageListener) {
        return null;
    }
}

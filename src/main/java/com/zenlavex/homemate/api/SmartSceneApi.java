/*
 * Sends each scene, scene bind and linkage call as one ApiRequest command, numbered 3401 to 3411,
 * with a null uid and the fields as name and value pairs. Most calls hand the caller's listener to
 * ApiRequest.of. setLinkageTask instead builds its own handler, which reads the saved linkage's
 * uid and linkageId from the answer's JSON payload. It then returns the sent lists, with the
 * deleted entries reduced to their ids by ids.
 */
package com.zenlavex.homemate.api;

import com.zenlavex.homemate.api.listener.AddLinkageListener;
import com.zenlavex.homemate.api.listener.BaseResultListener;
import com.zenlavex.homemate.bo.Linkage;
import com.zenlavex.homemate.bo.Security;
import com.zenlavex.homemate.event.BaseEvent;

import org.json.JSONObject;
import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.SceneBind;

import java.util.List;

/**
 * Hub SDK facade for scenes, scene binds and linkages. Each call sends one command (to the hub uid, or the server); the listener gets
 * the answer, or the failure (322 on timeout).
 */
public class SmartSceneApi {
    /**
     * isPause goes out as given, and no local linkage row is updated here.
     */
    public static void activateLinkageTask(String userName, String linkageId, int isPause, BaseResultListener listener) {
        ApiRequest.send(3401, null, ApiRequest.of(listener), "userName", userName, "linkageId", linkageId, "isPause", isPause);
    }

    public static void addLinkageTask(String userName, String familyId, String linkageName, List<LinkageCondition> conditions, List<LinkageOutput> outputs, BaseResultListener.DataListListener listener) {
        ApiRequest.send(3402, null, ApiRequest.of(listener, "linkage"), "userName", userName, "familyId", familyId, "linkageName", linkageName, "conditions", conditions, "outputs", outputs);
    }

    public static void addSceneBind(String userName, String sceneNo, List<SceneBind> sceneBinds, BaseResultListener listener) {
        ApiRequest.send(3403, null, ApiRequest.of(listener), "userName", userName, "sceneNo", sceneNo, "sceneBinds", sceneBinds);
    }

    public static void controlScene(String userName, String sceneNo, BaseResultListener listener) {
        ApiRequest.send(3404, null, ApiRequest.of(listener), "userName", userName, "sceneNo", sceneNo);
    }

    public static void createScene(String userName, String familyId, String sceneName, int pic, BaseResultListener.DataListener listener) {
        // Only createScene and addLinkageTask ask for a value back, under "scene" and "linkage",
        // and the other calls report the result event alone.
        ApiRequest.send(3405, null, ApiRequest.of(listener, "scene"), "userName", userName, "familyId", familyId, "sceneName", sceneName, "pic", pic);
    }

    public static void deleteLinkageTask(String userName, String linkageId, BaseResultListener listener) {
        ApiRequest.send(3406, null, ApiRequest.of(listener), "userName", userName, "linkageId", linkageId);
    }

    public static void deleteScene(String userName, String familyId, String sceneNo, int updateTime, BaseResultListener listener) {
        // deleteScene and modifyScene both carry the caller's updateTime along with the scene
        // number.
        ApiRequest.send(3407, null, ApiRequest.of(listener), "userName", userName, "familyId", familyId, "sceneNo", sceneNo, "updateTime", updateTime);
    }

    public static void deleteSceneBind(String userName, String sceneNo, List<SceneBind> sceneBinds, BaseResultListener listener) {
        // addSceneBind, deleteSceneBind and modifySceneBind send the same three fields, so only
        // the command number tells them apart.
        ApiRequest.send(3408, null, ApiRequest.of(listener), "userName", userName, "sceneNo", sceneNo, "sceneBinds", sceneBinds);
    }

    public static void modifyScene(String userName, String sceneNo, String sceneName, int pic, int updateTime, BaseResultListener listener) {
        ApiRequest.send(3409, null, ApiRequest.of(listener), "userName", userName, "sceneNo", sceneNo, "sceneName", sceneName, "pic", pic, "updateTime", updateTime);
    }

    public static void modifySceneBind(String userName, String sceneNo, List<SceneBind> sceneBinds, BaseResultListener listener) {
        ApiRequest.send(3410, null, ApiRequest.of(listener), "userName", userName, "sceneNo", sceneNo, "sceneBinds", sceneBinds);
    }

    /**
     * Saves a linkage (or the security linkage): its conditions and outputs, those added, and those removed.
     * The listener gets the saved linkage's uid and id with the lists sent.
     */
    public static void setLinkageTask(Linkage linkage, Security security,
                                      final List<LinkageCondition> conditions, final List<LinkageOutput> outputs,
                                      final List<LinkageCondition> addConditions, final List<LinkageOutput> addOutputs,
                                      final List<LinkageCondition> deleteConditions, final List<LinkageOutput> deleteOutputs,
                                      final AddLinkageListener listener) {
        ApiRequest.send(3411, null, new ApiRequest.Handler() {
            @Override
            public void onResult(BaseEvent event) {
                // Without a listener, nothing is read from the event.
                if (listener == null) {
                    return;
                }
                JSONObject payload = event.getPayloadJson();
                // A missing payload or a missing key gives a null id, because optString falls back
                // to the null default; for example, a payload holding only linkageId gives a null
                // uid and that id.
                String linkageUid = payload == null ? null : payload.optString("uid", null);
                String linkageId = payload == null ? null : payload.optString("linkageId", null);
                // conditions, outputs and the two added lists come back as the same objects that
                // were sent, while the deletions are turned into id lists.
                listener.onResultReturn(event, linkageUid, linkageId, conditions, outputs, addConditions, addOutputs,
                        ids(deleteConditions), ids(deleteOutputs));
            }
        }, "linkage", linkage, "security", security, "conditions", conditions, "outputs", outputs,
                "addConditions", addConditions, "addOutputs", addOutputs,
                "deleteConditions", deleteConditions, "deleteOutputs", deleteOutputs);
    }

    private static List<String> ids(List<?> items) {
        // Always returns a new list, and a null input gives an empty one.
        List<String> ids = new java.util.ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // Items are matched by type, so one list may mix conditions and outputs, while
                // nulls and other types are skipped and order is kept; for example, [condition c1,
                // null, output o2] gives [c1, o2].
                if (item instanceof LinkageCondition) {
                    ids.add(((LinkageCondition) item).getLinkageConditionId());
                } else if (item instanceof LinkageOutput) {
                    ids.add(((LinkageOutput) item).getLinkageOutputId());
                }
            }
        }
        return ids;
    }
}

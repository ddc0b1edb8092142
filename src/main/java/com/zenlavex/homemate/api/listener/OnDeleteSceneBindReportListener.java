/*
 * Callback for a finished scene bind deletion, with the uid, result code, deleted scene remote ids
 * and failures.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

public interface OnDeleteSceneBindReportListener {

    void onSceneBindFinish(String uid, int result, List<String> deleteSceneRemoteIds, List<BindFail> bindFails);
}

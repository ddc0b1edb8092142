/*
 * Callback for a finished remote bind deletion, with the uid, result code, deleted remote key ids
 * and failures.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.BindFail;

import java.util.List;

public interface OnDeleteRemoteBindReportListener {

    void onRemoteBindFinish(String uid, int result, List<String> deleteRemoteKeyIds, List<BindFail> bindFails);
}

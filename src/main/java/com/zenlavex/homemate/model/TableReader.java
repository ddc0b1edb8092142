/*
 * Sends the load-table command for one page and routes the answer back to onRead. read builds the
 * command with CommandBuilder, stores the LoadTarget under the command's serial, registers for
 * events and sends asynchronously. Both the success and the fail callback go through deliver,
 * which takes the target back by the event's serial and parses the payload into a ReadDataResult.
 * cancel sets a flag and empties the map, so answers still to come are dropped.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one page of a hub/server table (the load-table command) and hands the page to onRead. A cancelled
 * reader drops the answers still to come.
 */
public class TableReader extends BaseRequest {
    private volatile boolean cancelled;
    /**
     * Keyed by command serial: an entry lives from read until its answer arrives or cancel clears
     * it, so several pages can be waiting at once.
     */
    private final java.util.Map<Long, LoadTarget> targets = new java.util.concurrent.ConcurrentHashMap<>();

    public TableReader(Context context) {
        mContext = context;
    }

    /** Called with each page read, or with a result code only on failure. */
    protected void onRead(LoadTarget loadTarget, ReadDataResult readDataResult) {
    }

    public void cancel() {
        cancelled = true;
        targets.clear();
        stopRequest();
    }

    /**
     * Reads page pageIndex of table tableName ("all" for every table) of the hub or server loadTarget names,
     * rows changed after updateTime.
     */
    public void read(LoadTarget loadTarget, int pageIndex, String tableName, long updateTime) {
        read(loadTarget, pageIndex, tableName, updateTime, null);
    }

    public void read(LoadTarget loadTarget, int pageIndex, String tableName, long updateTime, RequestConfig requestConfig) {
        // A new read clears the flag again; answers to reads made before cancel stay dropped
        // because cancel removed their entries.
        cancelled = false;
        Command command = CommandBuilder.loadTable(mContext, loadTarget.uid, tableName, pageIndex, updateTime);
        if (requestConfig != null) {
            command.setRequestConfig(requestConfig);
        }
        cmd = command.getCmd();
        // The serial is the only link between a command and its answer; an event whose serial is
        // not here is ignored by deliver.
        targets.put(command.getSerial(), loadTarget);
        registerEvent(this);
        doRequestAsync(mContext, this, command);
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        deliver(event);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        deliver(event);
    }

    private void deliver(BaseEvent event) {
        // remove rather than get, so each serial is delivered at most once; a second event with
        // the same serial finds null.
        LoadTarget loadTarget = targets.remove(event.getSerial());
        if (!cancelled && loadTarget != null) {
            onRead(loadTarget, parse(event));
        }
    }

    private static ReadDataResult parse(BaseEvent event) {
        ReadDataResult result = new ReadDataResult();
        result.result = event.getResult();
        // With no payload only the result code is set, and the page fields and datas keep their
        // defaults; optInt and optLong give 0 for a missing key.
        JSONObject payload = event.getPayloadJson();
        if (payload != null) {
            result.tPage = payload.optInt("tPage");
            result.pageIndex = payload.optInt("pageIndex");
            result.latestTableUpdateTime = payload.optLong("latestUpdateTime");
            JSONArray rows = payload.optJSONArray("data");
            List<JSONObject> datas = new ArrayList<>();
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    // Entries of data that are not JSON objects are skipped, so datas can be
                    // shorter than the data array.
                    if (row != null) {
                        datas.add(row);
                    }
                }
            }
            result.datas = datas;
        }
        return result;
    }
}

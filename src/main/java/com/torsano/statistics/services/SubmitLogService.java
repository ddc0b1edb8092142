/*
 * Sends stored statistic records to the server from a background worker. Each handled intent loads
 * every record from StatisticDaoImpl, parses its JSON into the request class that its logType
 * selects, sends it and then deletes it. A lost network or a thrown error ends the run, and that
 * record and the ones after it stay stored for a later startSubmit.
 */
package com.torsano.statistics.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.statistics.api.ApiFactory;
import com.torsano.statistics.api.StatisticApi;
import com.torsano.statistics.model.ActionStatisticRequest;
import com.torsano.statistics.model.DeviceStatisticRequest;
import com.torsano.statistics.model.RegisterStatisticRequest;
import com.torsano.statistics.model.SearchStatisticRequest;
import com.torsano.statistics.storage.StatisticDao;
import com.torsano.statistics.storage.StatisticDaoImpl;

import java.util.List;

import retrofit.Call;

/**
 * 发送日志服务
 *
 */
public class SubmitLogService extends IntentService {

    /**
     * Set in onCreate, which runs before any onHandleIntent call, so the loop uses it without a
     * null check.
     */
    StatisticApi statisticApi;
    public SubmitLogService() {
        this("SubmitLogService");
    }

    public SubmitLogService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        statisticApi = ApiFactory.getService(this);
    }

    /**
     * Runs on the IntentService worker thread, so the blocking call.execute() is allowed here.
     * Each intent processes whatever records are stored at that moment.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        List<StatisticDao.LogRecord> logs = StatisticDaoImpl.getInstance(this).loadLogs();
        if (logs == null || logs.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        for (StatisticDao.LogRecord logRecord : logs) {
            // Checked before each record, so a connection lost partway through stops the loop with
            // this record still stored.
            if (!isNetworkAvailable(this)) {//如果需要发送的时候没有网络，退出本服务
                return;
            }
            try {
                Call<Object> call = null;
                // Any logType other than 1 to 4 leaves call null, so the record is deleted below
                // without being sent.
                switch (logRecord.logType) {
                    case 1:
                        // app行为上报
                        // 发送文本
                        ActionStatisticRequest actionReq = gson.fromJson(logRecord.logContent, ActionStatisticRequest.class);
                        call = statisticApi.uploadLog(ScreenUtils.toMap(actionReq));
                        break;
                    case 2:
                        // 设备注册
                        // 发送文本
                        RegisterStatisticRequest registerReq = gson.fromJson(logRecord.logContent, RegisterStatisticRequest.class);
                        call = statisticApi.registerDevice(ScreenUtils.toMap(registerReq));
                        break;
                    case 3:
                        // 搜索上报
                        // 发送文本
                        SearchStatisticRequest searchReq = gson.fromJson(logRecord.logContent, SearchStatisticRequest.class);
                        call = statisticApi.searchLog(ScreenUtils.toMap(searchReq));
                        break;
                    case 4:
                        // 设备日志上报
                        // 发送文本
                        DeviceStatisticRequest deviceReq = gson.fromJson(logRecord.logContent, DeviceStatisticRequest.class);
                        call = statisticApi.uploadLog(ScreenUtils.toMap(deviceReq));
                        break;
                    default:
                        break;
                }
                if (call != null) {
                    try {
                        // A JsonSyntaxException from execute is swallowed here, so the record is
                        // still deleted. Other failures, such as an IOException, reach the outer
                        // catch.
                        call.execute();
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }
                }
                StatisticDaoImpl.getInstance(this).deleteLog(logRecord);
            } catch (Throwable e) {
                // Any failure other than the one swallowed above lands here, including bad JSON in
                // logContent thrown by gson.fromJson. The run ends without deleting this record.
                e.printStackTrace();
                return;
            }
        }
    }
    private boolean isNetworkAvailable(Context context) {
        return ScreenUtils.isNetworkAvailable(context);
    }

    /**
     * 有网络时启动日志上报服务
     *
     * @param context
     */
    public static void startSubmit(Context context){
        // Checked here too, so no service starts while offline. startService returns at once and
        // the work happens on the service's thread.
        if(!ScreenUtils.isNetworkAvailable(context)){
            Log.e("SubmitLogService", "network no support");
        } else {
            Log.i("SubmitLogService", "network support");
            context.startService(new Intent(context, SubmitLogService.class));
        }
    }
}

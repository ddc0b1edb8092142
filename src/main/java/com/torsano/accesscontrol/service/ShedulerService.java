/*
 * Keeps two other services alive through a periodic JobScheduler job. Creating the service
 * registers job id 1 for this same class, repeating every 15 minutes and persisted across reboots.
 * Each time the job runs, it starts the device service and the talkback service if they are not
 * already running, then reports the work as finished at once.
 */
package com.torsano.accesscontrol.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.talleno.talkback.LinphoneService;
import com.torsano.lib.helper.ScreenUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ShedulerService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        // Scheduling again with the same id 1 replaces the pending job rather than adding a second
        // one.
        scheduleJob();
    }

    /**
     * 定时任务配置
     */
    public void scheduleJob() {
        try {
            JobInfo.Builder builder = new JobInfo.Builder(
                    1,
                    new ComponentName(getPackageName(), ShedulerService.class.getName()));

            // JOB_ID自定义，通常用来区别其他Service
            builder.setPeriodic(15 * 60 * 1000l);
            builder.setPersisted(true);

            // 启动服务
            JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            scheduler.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        startServices();
        // Returning false tells the system the work is done within this call, so no jobFinished
        // call is needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule a job that was stopped early.
        return false;
    }

    /**
     * 启动其他必要服务
     */
    private void startServices() {
        if (!ScreenUtils.isServiceRunning(this, DeviceService.class)) {//如果服务不存在重新启动服务
            Intent it = new Intent("com.torsano.accesscontrol.action.DIRE_EXECUTE");
            it.putExtra("execute_type", 0);
            // Restricting the action intent to this package makes it resolve only to this app's
            // own service, as implicit service intents are not allowed from Android 5.0 on.
            it.setPackage(getPackageName());
            startService(it);
        }
        if (!ScreenUtils.isServiceRunning(this, LinphoneService.class)) {
            //启动对讲服务
            Intent it = new Intent("com.talleno.talkback.action.TALKBACKSERVICE");
            it.setPackage(getPackageName());
            startService(it);
        }
    }
}

/*
 * Follows usage statistics from collection to upload. A failed payment on the cashier is queued as
 * a log in StatisticDaoImpl's store, and running SubmitLogService empties the store and sends the
 * log to BackendServer. A second test checks that StatisticCollector stamps requests with a
 * session start that moves forward after resetSession.
 */
package com.torsano.statistics;

import android.content.Context;

import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.models.User;
import com.torsano.oepay.OEPayActivity;
import com.torsano.statistics.collect.StatisticCollector;
import com.torsano.statistics.services.SubmitLogService;
import com.torsano.statistics.storage.StatisticDao;
import com.torsano.statistics.storage.StatisticDaoImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.BackendServer;

import static com.torsano.jalrevio.AppRun.*;
import static com.torsano.oepay.CashierTest.payRequest;
import static org.junit.Assert.*;

public class StatisticsTest extends AppTest {

    /** A failed payment is logged as a page view, queued in SQLite, and uploaded by the service. */
    @Test
    public void pageViewIsQueuedAndUploaded() {
        Context context = RuntimeEnvironment.getApplication();
        User user = signIn("13800000004", "abc123");
        // Called for its effect before the cashier starts, so that the page view has a collector
        // to be logged through.
        ActivityActionHandle.getStaticManager();
        OEPayActivity a = launch(OEPayActivity.class, payRequest(user, "NO2001", "3.00"));
        a.findViewById(com.torsano.oepay.R.id.btn_pay).performClick();
        // The "7" is the order id payRequest sets.
        until(() -> queued(context).contains("pay_error/7"));

        // Robolectric does not run services by itself, so the upload service is created and
        // started here.
        Robolectric.buildService(SubmitLogService.class).create().startCommand(0, 1);
        until(() -> StatisticDaoImpl.getInstance(context).loadLogs().isEmpty());
        // The first log the backend received must be the queued page view, sent as a "put".
        Map<String, String> sent = BackendServer.statisticLogs().get(0);
        assertEquals("put", sent.get("kind"));
        assertEquals("pay_error/7", sent.get("URL"));
    }

    @Test
    public void logsAfterANewSessionCarryItsStart() throws Exception {
        StatisticCollector collector = ActivityActionHandle.getStaticManager();
        // ST is the session start stamped on each request built by the collector.
        long first = collector.buildActionRequest("a", null, 0).ST;
        Thread.sleep(1000);  // the session start is in whole seconds of the real clock
        // After the one-second wait, the new session's start in whole seconds must be greater than
        // the first.
        collector.resetSession();
        assertTrue(collector.buildActionRequest("b", null, 0).ST > first);
    }

    /**
     * Joins the content of every stored log, so a substring check finds a log wherever it sits in
     * the queue; an empty queue gives "".
     */
    private static String queued(Context context) {
        StringBuilder all = new StringBuilder();
        for (StatisticDao.LogRecord r : StatisticDaoImpl.getInstance(context).loadLogs()) all.append(r.logContent);
        return all.toString();
    }
}

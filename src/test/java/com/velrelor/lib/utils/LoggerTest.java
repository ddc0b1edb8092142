/*
 * Drives the static Logger through a debug call made while debug is off, one made while it is on,
 * a warning and an error. It then reads Robolectric's captured log under Loader.TAG to check which
 * lines were written and in what form.
 */
package com.velrelor.lib.utils;

import android.util.Log;

import com.torsano.jalrevio.AppTest;
import com.velrelor.lib.core.Loader;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The library's log lines: debug only once switched on, arguments formatted, an error with its stack trace. */
public class LoggerTest extends AppTest {

    @Test
    public void debugIsGatedArgumentsAreFormattedAndErrorsCarryTheirTrace() {
        // Drops lines captured by earlier tests, so the count and indexes below begin at this
        // test's first line.
        ShadowLog.clear();
        // Debug is still off, so nothing may be logged here; this is why three lines are expected
        // rather than four.
        Logger.debug("hidden %d", 1);
        Logger.setDebugEnabled(true);
        Logger.debug("shown %d", 2);
        // The expected text keeps its lone percent sign, so a message given no arguments must
        // reach the log exactly as written.
        Logger.warn("100% plain");
        Logger.logError(new IllegalStateException("door jammed"));
        // The flag is set through a static call, so resetting it keeps debug off for later tests
        // in the same JVM.
        Logger.setDebugEnabled(false);

        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(Loader.TAG);
        assertEquals(3, lines.size());
        assertEquals(Log.DEBUG, lines.get(0).type);
        assertEquals("shown 2", lines.get(0).msg);
        assertEquals("100% plain", lines.get(1).msg);
        assertEquals(Log.ERROR, lines.get(2).type);
        // The error line is the exception's message, a newline, then its stack trace, which opens
        // with the class name and the message.
        assertTrue(lines.get(2).msg.startsWith("door jammed\njava.lang.IllegalStateException: door jammed"));
    }
}

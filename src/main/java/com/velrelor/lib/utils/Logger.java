package com.velrelor.lib.utils;

import android.util.Log;

import com.velrelor.lib.core.Loader;

/** Helper that writes the library's log messages */
public final class Logger {

	/** Flags to control print statements */
	private static volatile boolean debugEnabled = false, printEnabled = true;

	/** Should debug statements be logged ? */
	public static void setDebugEnabled(boolean p) {
		// The flag is volatile, so a change made on one thread is seen by logging calls on other
		// threads.
		Logger.debugEnabled = p;
	}

	/** Log a debug message if enabled */
	public static void debug(String tr, Object... args) {
		// Debug output stays off until setDebugEnabled(true); the check runs before any formatting
		// work.
		if (Logger.debugEnabled)
			Logger.printLog(Log.DEBUG, null, tr, args);
	}

	/** Log an info message */
	public static void info(String tr, Object... args) {
		Logger.printLog(Log.INFO, null, tr, args);
	}

	/** Log a warning message */
	public static void warn(String tr, Object... args) {
		Logger.printLog(Log.WARN, null, tr, args);
	}

	/** Log an exception */
	public static void logError(Throwable error) {
		// No arguments are passed, so the message stays null until printLog fills it from the
		// exception.
		Logger.printLog(Log.ERROR, error, null);
	}

	/** Receive the object to be logged and format the object */
	private static void printLog(int pri, Throwable tw, String tr, Object... args) {
		// Should print
		if (!Logger.printEnabled)
			return;
		// Apply the format arguments
		if (args.length > 0) {
			// Formatting runs only when arguments are given, so a message with a literal % and no
			// arguments prints as written.
			tr = String.format(tr, args);
		}
		// Has error ?
		if (tw != null) {
			// If the exception also has no message, %1$s prints "null" ahead of the stack trace.
			tr = tr == null ? tw.getMessage() : tr;
			tr = String.format("%1$s\n%2$s", tr, Log.getStackTraceString(tw));
		}
		// Now print
		Log.println(pri, Loader.TAG, tr);
	}
}

package com.renlafen.util;

import android.content.Context;
import android.util.Log;

/**
 * Crash log: writes every uncaught exception's stack trace to the log, then hands the exception on
 * to the handler that was the default before this one was installed.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Context cxt;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionHandler(Context cxt) {
        this.cxt = cxt;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        Log.e("ExceptionHandler", "Uncaught exception in " + cxt.getPackageName() + " on thread "
                + thread.getName() + "\n" + Log.getStackTraceString(exception));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        }
    }
}

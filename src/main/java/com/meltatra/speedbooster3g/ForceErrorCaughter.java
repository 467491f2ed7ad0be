/*
 * Ends the app on a crash: uncaughtException logs the throwable with the failing thread's name,
 * finishes the activity passed to the constructor, then kills the current process by its own pid.
 */
package com.meltatra.speedbooster3g;

import android.app.Activity;
import android.util.Log;

/**
 * Default handler for uncaught exceptions on every thread: instead of the system's force-close, the
 * exception is logged, the activity finished and the process ended.
 */
public class ForceErrorCaughter implements Thread.UncaughtExceptionHandler {
    private Activity mActivity;

    public ForceErrorCaughter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("ForceErrorCaughter", "Uncaught exception in thread " + thread.getName(), ex);
        mActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

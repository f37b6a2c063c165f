package com.talnolix.android.oknote;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

/**
 * Installs a process-wide handler on startup so that any uncaught exception restarts the app from
 * its launcher activity.
 */
public class AppApplication
        extends Application
{
    private String TAG = "AppApplication";
    private UncaughtExceptionHandler uncaughtExceptionHandler;
    private Thread.UncaughtExceptionHandler androidDefaultUEH;


    public UncaughtExceptionHandler getUncaughtExceptionHandler() {
        return uncaughtExceptionHandler;
    }


    @Override
    public void onCreate() {
        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        uncaughtExceptionHandler = new UncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);

        super.onCreate();
    }

    // Restarts the launcher activity after an uncaught exception
    public class UncaughtExceptionHandler
            implements Thread.UncaughtExceptionHandler
    {

        @Override
        public void uncaughtException(Thread thread, final Throwable ex) {
            Log.e(TAG, "Uncaught exception on thread " + thread.getName(), ex);
            // Builds a fresh task for this package's launcher activity; getLaunchIntentForPackage
            // returns null when the package has no launcher entry, and that would throw here.
            Intent intent = Intent.makeRestartActivityTask(getPackageManager()
                            .getLaunchIntentForPackage(getPackageName()).getComponent()
            );

            startActivity(intent);
            // Lets the platform handler record the crash and end the process right after queuing
            // the restart, so the new activity starts in a new process.
            if (androidDefaultUEH != null) {
                androidDefaultUEH.uncaughtException(thread, ex);
            }
            System.exit(0);
        }
    }


}

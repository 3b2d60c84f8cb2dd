/*
 * Finds the current process name and decides whether it is the main process, meaning its name
 * equals the package name. The name comes from /proc/<pid>/cmdline, falling back to this pid's
 * entry in ActivityManager's running-process list and then to the package name itself;
 * isMainProcess keeps the first result in a static field and reuses it.
 */
package app.process;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class ProcessHelper {
    /**
     * Once non-null it is never re-read by isMainProcess; an empty string from a failed lookup
     * sticks as well.
     */
    public static String cachedProcessName;

    public static boolean isMainProcess(Context context) {
        boolean mainProcess = false;
        try {
            if (null == cachedProcessName) {
                cachedProcessName = readCmdlineProcessName(context);
            }

            if (null != cachedProcessName && cachedProcessName.equals(context.getPackageName())) {
                mainProcess = true;
            }

        } catch (Exception e) {
        }

        return mainProcess;
    }

    public static String getCurrentProcessName(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                if (null != processes) {
                    int pid = android.os.Process.myPid();
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.pid == pid) {
                            return info.processName;
                        }
                    }
                }
            }

            // Used when the service or list is missing or no entry has this pid; an exception
            // instead gives an empty string, which makes isMainProcess false.
            return context.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String readCmdlineProcessName(Context context) {
        BufferedReader cmdlineReader = null;
        try {
            File cmdline = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            cmdlineReader = new BufferedReader(new FileReader(cmdline));
            // cmdline is NUL-separated, and trim drops every char up to the space character, so
            // trailing NULs go; an empty file makes readLine return null and the exception sends
            // control to the fallback below.
            return cmdlineReader.readLine().trim();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cmdlineReader != null) {
                    cmdlineReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return getCurrentProcessName(context);
    }

}

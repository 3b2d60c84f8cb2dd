// Stand-in for ARouter (com.alibaba:arouter-api, com.alibaba.android.arouter.launcher.ARouter). The
// served library finds its routes only in classes its annotation processor generates, by a dex scan
// or a Gradle plugin, none of which exist on the JVM. Here init reads the manifest's activities
// (PackageManager GET_ACTIVITIES) and maps each one's @Route path to it; navigation starts the
// activity with the postcard's extras, as ARouter does.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static Application app;
    private static boolean debug;
    private final Map<String, Class<?>> routes = new HashMap<>();

    public static void openLog() {
    }

    public static void openDebug() { debug = true; }

    public static void init(Application application) {
        app = application;
        INSTANCE.loadRoutes();
    }

    public static ARouter getInstance() {
        if (app == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    private synchronized void loadRoutes() {
        routes.clear();
        try {
            PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return;
            for (ActivityInfo a : info.activities) {
                try {
                    Class<?> cls = Class.forName(a.name, false, app.getClassLoader());
                    Route route = cls.getAnnotation(Route.class);
                    if (route != null) routes.put(route.path(), cls);
                } catch (ClassNotFoundException | LinkageError e) {
                    if (debug) Log.w(TAG, "activity not loadable: " + a.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        }
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        return new Postcard(path);
    }

    /** Starts the activity routed to postcard's path; null when no route matches. */
    public synchronized Object navigation(Context context, Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        Context current = context == null ? app : context;
        Intent intent = new Intent(current, target).putExtras(postcard.getExtras());
        if (!(current instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        current.startActivity(intent);
        if (current instanceof Activity && postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1) {
            ((Activity) current).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        return null;
    }
}

/*
 * Supplies coordinates from a layered cache: an in-memory point, then a point persisted in
 * PrefsStore, then a fresh read of the system's last known location. Each point counts as fresh
 * for 30 minutes after its recorded time. Every fall-through to the system also posts a background
 * request for one new fix. Its listener updates memory and storage and is removed on the first
 * update or after a 30-second timeout. requesting keeps only one such request outstanding, and
 * lastAttemptTime limits last-known lookups to one per minute.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import ads.util.PermissionApi;
import ads.util.ThreadDispatcher;
import app.sdk.config.api.Coordinates;
import app.sdk.config.api.TimeProvider;
import app.sdk.config.api.PrefsStore;
import app.sdk.config.locator.ServiceLocator;

import java.util.concurrent.atomic.AtomicBoolean;

public class LocationTracker implements TimeProvider {

    public static final String      KEY_LAT            = "xm_lat";           // LAT KEY
    public static final String      KEY_LNG            = "xm_lng";           // LNG KEY
    public static final String      KEY_LBS_TIME       = "xm_lbsTime";       // LBS最新获取时间

    private static final long       LOCATION_EXPIRE_MS = 0x1b7740;    // 定位过期时间(30min)
    private static final long       RETRY_INTERVAL_MS  = 0xea60;        // 两次查询最后位置的最小间隔(60s)
    private Coordinates             cachedPoint;                        //缓存的位置信息
    /**
     * Starts at 0, not -1. 0 still reads as expired, because the elapsed time from 0 is huge.
     */
    private long                    lastFixTime;
    private Location                lastLocation;                       // 上次获取的位置
    private AtomicBoolean           requesting         = new AtomicBoolean(false);               // 处于请求状态
    private long                    lastAttemptTime    = -1L;             // 本次尝试更新时间 (成功或失败)

    private PermissionApi           permissionHelper   = ServiceLocator.get(PermissionApi.class);
    private PrefsStore              storage            = ServiceLocator.get(PrefsStore.class);
    private ThreadDispatcher        scheduler          = ServiceLocator.get(ThreadDispatcher.class);

    /**
     * Within 60 s of the last attempt it returns the remembered Location, however old that is.
     * Otherwise it tries GPS, then network, then passive, and keeps the previous lastLocation if
     * all three return null.
     */
    private Location resolveLocation(LocationManager manager) {
        if (lastLocation != null && !isAttemptExpired()) {
            return lastLocation;
        }
        // The attempt time is recorded before querying, so a lookup that finds nothing is also
        // throttled for 60 s.
        lastAttemptTime = System.currentTimeMillis();
        Location gpsLoc = queryLastKnownLocation(manager, LocationManager.GPS_PROVIDER);
        if (gpsLoc == null) {
            gpsLoc = queryLastKnownLocation(manager, LocationManager.NETWORK_PROVIDER);
        }
        if (gpsLoc == null) {
            gpsLoc = queryLastKnownLocation(manager, LocationManager.PASSIVE_PROVIDER);
        }
        if (gpsLoc != null) {
            lastLocation = gpsLoc;
        }
        return lastLocation;
    }

    @SuppressLint("MissingPermission")
    private static Location queryLastKnownLocation(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * If no valid location is found, this returns whatever cachedPoint already held. From
     * getCoordinates that is the expired stored point, or null.
     */
    private Coordinates requestLocation(Context context, boolean isLBS) {
        if (!hasLocationPermission(context)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            Location location = resolveLocation(manager);
            if (location != null && isValidLocation(location)) {
                storeLocation(context, location);
                cachedPoint = new Coordinates((float)location.getLatitude(), (float)location.getLongitude());
                lastFixTime = System.currentTimeMillis();
            }
            // 后台请求一次新的定位
            scheduler.postToBackground(new Runnable() {
                @Override
                public void run() {
                    requestSingleFix(context, manager, isLBS);
                }
            });
        } catch (Throwable ignore) {}
        return cachedPoint;
    }

    /**
     * LBS mode accepts only the network provider. Otherwise the order is GPS, then network, then
     * passive. Returns null when none of them is enabled.
     */
    private String pickProvider(LocationManager manager, boolean isLBS) {
        if (isLBS) {
            return manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        }
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) ? LocationManager.PASSIVE_PROVIDER : null;
    }

    /**
     * The stored time is the current time, not the Location's own time. A stale last-known fix
     * therefore counts as fresh for the next 30 minutes.
     */
    private void storeLocation(Context context, Location location) {
        if (isValidLocation(location)) {
            storage.putFloat(context, KEY_LAT, (float) location.getLatitude());
            storage.putFloat(context, KEY_LNG, (float) location.getLongitude());
            storage.putLong(context, KEY_LBS_TIME, System.currentTimeMillis());
        }
    }

    @SuppressLint("MissingPermission")
    private void requestSingleFix(Context context, LocationManager manager, boolean isLBS) {
        // Only one caller at a time gets past this point. The others return while a request is
        // outstanding.
        if (!requesting.compareAndSet(false, true)) {
            return;
        }
        // The same task serves as the 30-second timeout and as cleanup after an update, so the
        // flag is cleared and the listener removed on either path.
        SingleUpdateTask task = new SingleUpdateTask();
        task.manager = manager;
        LocationListener listener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) { /* not used */ }

            @Override
            public void onProviderEnabled(String provider) { /* not used */ }

            @Override
            public void onProviderDisabled(String provider) { /* not used */ }

            @Override
            public void onLocationChanged(Location location) {
                if (location != null && isValidLocation(location)) {
                    cachedPoint = new Coordinates((float)location.getLatitude(), (float)location.getLongitude());
                    lastFixTime = System.currentTimeMillis();
                    storeLocation(context, location);
                }
                // The flag is cleared before the listener is removed, so a new request can start
                // right away. Running the task again afterwards is harmless.
                requesting.set(false);
                scheduler.postToBackground(task);
                removeListener(manager, this);
            }
        };
        task.listener = listener;

        boolean requested = false;
        try {
            String provider = pickProvider(manager, isLBS);
            if (!TextUtils.isEmpty(provider)) {
                // Callbacks arrive on the main looper, whatever thread made the request.
                manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                scheduler.postDelayed(task, 30_000L);
                requested = true;
            }
        } catch (Throwable ignore) {}

        // If no provider is enabled, or the request threw, the flag is reset here. Otherwise the
        // next call would find it stuck at true.
        if (!requested) {
            requesting.set(false);
            removeListener(manager, listener);
        }
    }

    /**
     * Inner class, so run resets the enclosing tracker's requesting flag.
     */
    public class SingleUpdateTask implements Runnable {
        public LocationManager manager;
        public LocationListener listener;

        private SingleUpdateTask() {}

        @Override
        public void run() {
            requesting.set(false);
            removeListener(manager, listener);
        }
    }

    private void removeListener(LocationManager manager, LocationListener listener) {
        if (manager == null || listener == null) {
            return;
        }
        try {
            manager.removeUpdates(listener);
        } catch (Throwable ignore) {}
    }

    private boolean isCacheExpired() {
        // -1 is the storage default, meaning no fix time was ever saved.
        return lastFixTime == -1L || (System.currentTimeMillis() - lastFixTime) > LOCATION_EXPIRE_MS;
    }

    private boolean hasLocationPermission(Context context) {
        return permissionHelper.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || permissionHelper.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    private boolean isValidLocation(Location location) {
        // A location with either coordinate exactly 0.0 is rejected.
        return location.getLatitude() != 0.0 && location.getLongitude() != 0.0;
    }

    private Coordinates loadCachedPoint(Context context) {
        float lat = storage.getFloat(context, KEY_LAT, -1.0f);
        float lng = storage.getFloat(context, KEY_LNG, -1.0f);
        // -1 is the missing-value default, so a stored coordinate of exactly -1.0 also reads as no
        // point.
        return (lat == -1 || lng == -1) ? null : new Coordinates(lat, lng);
    }

    private boolean isAttemptExpired() {
        return lastAttemptTime == -1L || (System.currentTimeMillis() - lastAttemptTime) > RETRY_INTERVAL_MS;
    }

    @Override
    public Coordinates getCoordinates(Context context, boolean isLBS) {
        if (cachedPoint != null && !isCacheExpired()) {
            return cachedPoint;
        }
        cachedPoint = loadCachedPoint(context);
        lastFixTime = storage.getLong(context, KEY_LBS_TIME, -1L);
        return cachedPoint != null && !isCacheExpired() ? cachedPoint : requestLocation(context, isLBS);
    }

    @Override
    public long getTimestamp() {
        // Time of the current point's fix, which may come from storage. It is 0 before the first
        // load.
        return lastFixTime;
    }
}

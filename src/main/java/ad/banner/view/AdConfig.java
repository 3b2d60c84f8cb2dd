/*
 * Collects SDK settings through the chained setters of the nested Builder, and build(context)
 * copies them into an AdConfig through the Builder's static getters. init() then turns the
 * settings into a JSONObject, pushes the multi-process and https flags into the AdSettings
 * singleton, and starts AdSdkLoader. The loader is given a PermissionCallback that reads this
 * config's JSON through getJson. json stays null until init runs, so anything reading it earlier
 * gets null.
 */
package ad.banner.view;

import android.content.Context;

import org.json.JSONObject;

import ad.engine.core.impl.AdSdkLoader;
import ad.engine.core.impl.AdSettings;

public class AdConfig {

    private boolean useHttps;
    private String appName;
    private String appsId;
    private String channelId;
    private Context context;
    private int videoCacheSize;
    private boolean multiProcess;
    private JSONObject dialogParams;
    private boolean mtjSwitch;
    private JSONObject json;
    private boolean useActivityDialog = true;

    /**
     * Private, so Builder.build is the only way to create an instance. Each value is read once
     * here, so setter calls made on the builder afterwards do not change this config.
     */
    private AdConfig(Context context, Builder builder) {
        this.useHttps = Builder.getUseHttps(builder);
        this.context = context;
        this.videoCacheSize = Builder.getVideoCacheSize(builder);
        this.appName = Builder.getAppName(builder);
        this.appsId = Builder.getAppsId(builder);
        this.channelId = Builder.getChannelId(builder);
        this.multiProcess = Builder.getMultiProcess(builder);
        this.useActivityDialog = Builder.getUseActivityDialog(builder);
        this.dialogParams = Builder.getDialogParams(builder);
        this.mtjSwitch = Builder.getMtjSwitch(builder);
    }

    /**
     * Static accessor used by PermissionCallback. It returns null if init has not been called yet.
     */
    public static JSONObject getJson(AdConfig config) {
        return config.json;
    }

    public void init() {
        // A new object on each call, so calling init again replaces the earlier JSON completely.
        json = new JSONObject();
        try {
            // The flags and the cache size are stored as strings ("true"/"false", and for example
            // 30 becomes "30"), while mtj_switch stays a real boolean. With the org.json put
            // contract, a null appName, appsId, channelId or dialogParams leaves that key out of
            // the object.
            json.put("https", String.valueOf(useHttps));
            json.put("appName", appName);
            json.put("videoCacheSize", videoCacheSize + "");
            json.put("appsid", appsId);
            json.put("channelId", channelId);
            json.put("lpMultiProcess", String.valueOf(multiProcess));
            json.put("useActivityDialog", String.valueOf(useActivityDialog));
            json.put("dialog_params", dialogParams);
            json.put("mtj_switch", mtjSwitch);
            // These run inside the try, so an exception from an earlier put skips them, but the
            // load below still runs.
            AdSettings.getInstance().setMultiProcess(multiProcess);
            AdSettings.getInstance().setHttps(useHttps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after json is assigned, so the callback always finds a non-null object.
        AdSdkLoader.getInstance().load(context, new PermissionCallback(this));
    }

    /**
     * Defaults: https off, cache size 0, multi-process off, activity dialog on, the mtj switch on,
     * and the strings null.
     */
    public static class Builder {

        private boolean useHttps;
        private String appName;
        private String appsId;
        private String channelId;
        private JSONObject dialogParams;
        private int videoCacheSize;
        private boolean multiProcess;
        private boolean useActivityDialog = true;
        private boolean mtjSwitch = true;

        public static boolean getUseHttps(Builder builder) {
            return builder.useHttps;
        }

        public static int getVideoCacheSize(Builder builder) {
            return builder.videoCacheSize;
        }

        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static String getAppsId(Builder builder) {
            return builder.appsId;
        }

        public static String getChannelId(Builder builder) {
            return builder.channelId;
        }

        public static boolean getMultiProcess(Builder builder) {
            return builder.multiProcess;
        }

        public static boolean getUseActivityDialog(Builder builder) {
            return builder.useActivityDialog;
        }

        public static JSONObject getDialogParams(Builder builder) {
            return builder.dialogParams;
        }

        public static boolean getMtjSwitch(Builder builder) {
            return builder.mtjSwitch;
        }

        public AdConfig build(Context context) {
            return new AdConfig(context, this);
        }

        public Builder setUseHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsId(String appsId) {
            this.appsId = appsId;
            return this;
        }

        /**
         * Converts to JSON immediately, so a null animConfig throws NullPointerException here.
         */
        public Builder setDialogParams(AnimConfig animConfig) {
            this.dialogParams = animConfig.toJson();
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setMultiProcess(boolean multiProcess) {
            this.multiProcess = multiProcess;
            return this;
        }

        public Builder setMtjSwitch(boolean mtjSwitch) {
            this.mtjSwitch = mtjSwitch;
            return this;
        }

        /**
         * The number is passed through unchanged and becomes a string in init().
         */
        public Builder setVideoCacheSize(int mb) {
            this.videoCacheSize = mb;
            return this;
        }

        @Deprecated
        public Builder setUseActivityDialog(Boolean useActivityDialog) {
            this.useActivityDialog = useActivityDialog;
            return this;
        }
    }
}

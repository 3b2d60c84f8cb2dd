/*
 * Adapts AdSlotParams to the AdConfig interface. Each getter forwards to the wrapped slot
 * unchanged, except getStoragePath, which falls back to a path from AdContextHelper when the slot
 * gives none. The Context is kept only for that fallback. SdkRuntimeConfig builds one wrapper per
 * config, and SdkBootstrap registers it as the AdConfig service when none is present.
 */
package app.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.config.locator.ServiceLocator;
import ads.util.AdContextHelper;

public class ForwardingSdkParams implements AdConfig {

    /**
     * Every getter dereferences this field, so it must be non-null. A builder whose
     * setCommonParams was never called leaves it null, and then each call throws
     * NullPointerException.
     */
    private AdSlotParams config;

    private Context context;

    public ForwardingSdkParams(Context context, AdSlotParams config) {
        this.config = config;
        this.context = context;
    }

    @Override
    public long getTimeoutMillis() {
        return config.getTimeoutMillis();
    }

    @Override
    public float getScale() {
        return config.getScale();
    }

    @Override
    public float getRatio() {
        return config.getRatio();
    }

    @Override
    public String getPlacementId() {
        return config.getPlacementId();
    }

    @Override
    public long getLongValue(String key) {
        return config.getLongValue(key);
    }

    @Override
    public boolean isAutoPlay() {
        return config.isAutoPlay();
    }

    @Override
    public String getTitle() {
        return config.getTitle();
    }

    @Override
    public boolean matches(String format, String value) {
        // Forwarded as is; what format and value mean is decided by the slot.
        return config.matches(format, value);
    }

    @Override
    public String getSlotId() {
        return config.getSlotId();
    }

    @Override
    public String getAppId() {
        return config.getAppId();
    }

    @Override
    public boolean isSkipAllowed() {
        return config.isSkipAllowed();
    }

    @Override
    public String getSource() {
        return config.getSource();
    }

    @Override
    public boolean isCustomUrlEnabled() {
        return config.isCustomUrlEnabled();
    }

    @Override
    public String getApiKey() {
        return config.getApiKey();
    }

    @Override
    public String getVersion() {
        return config.getVersion();
    }

    @Override
    public String getChannel() {
        return config.getChannel();
    }

    @Override
    public String getBrand() {
        return config.getBrand();
    }

    @Override
    public String getRegion() {
        return config.getRegion();
    }

    @Override
    public String getLocale() {
        return config.getLocale();
    }

    /**
     * Null and empty both count as missing, per TextUtils.isEmpty. Example: a slot returning ""
     * yields AdContextHelper.getDataPath(context), while a slot returning "/sdcard/x" yields that
     * string. The fallback is looked up on each call, not cached. It needs AdContextHelper to be
     * registered, which ModuleInitializer.initCore does.
     */
    @Override
    public String getStoragePath() {
        String path = config.getStoragePath();
        if (TextUtils.isEmpty(path)) {
            return ServiceLocator.locate(AdContextHelper.class).getDataPath(context);
        }
        return path;
    }

    @Override
    public String getExtra() {
        return config.getExtra();
    }

    @Override
    public String getToken() {
        return config.getToken();
    }

    @Override
    public String getAaid() {
        return config.getAaid();
    }

    @Override
    public String getOaid() {
        return config.getOaid();
    }

    @Override
    public String getMuid() {
        return config.getMuid();
    }

    @Override
    public String getAppQid() {
        return config.getAppQid();
    }

    @Override
    public String getUserInfo() {
        return config.getUserInfo();
    }

    @Override
    public String getAccountId() {
        return config.getAccountId();
    }
}

/*
 * Holds the settings for one ad request: unit id, timeout, orientation, slot and layout style,
 * several flags and a free string map of extras. MediationLoader reads it while rolling slots. It
 * copies the unit id, slot type, layout style, orientation, fullscreen flag and the "gametype" and
 * "except" extras into each request record, and it uses the timeout as the wait for preload slots.
 */
package ad.mediation.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {

    /**
     * Only these two values pass setOrientation. A fresh config keeps orientation 0, which matches
     * neither, until it is set.
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;


    private String adUnitId;//广告对应的id
    private boolean fullscreen;//是否是全屏
    /**
     * MediationLoader uses this as the millisecond wait of each preload slot on its semaphore. It
     * is 0 by default.
     */
    private long timeout; //加载超时时间
    private boolean soundEnabled = true;//声音
    private int orientation;//方向,横屏、竖屏
    private int slotType;//广告位类型
    private int layoutStyle;
    private boolean allowClose = true;
    private boolean allowCache;
    private String scene;

    /**
     * Keys here are never null or empty because putExtra drops them, but values may be null.
     */
    private Map<String, String> extras = new HashMap<>();


    public AdConfig() {
    }

    /**
     * A null or empty key is ignored silently, and a repeated key replaces the earlier value.
     */
    public void putExtra(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            extras.put(key, value);
        }
    }

    /**
     * Returns null both for a null or empty key and for an absent key, so callers cannot tell
     * these cases apart.
     */
    public String getExtra(String key) {
        if (!TextUtils.isEmpty(key)) {
            return extras.get(key);
        }
        return null;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getScene() {
        return scene;
    }

    public int getSlotType() {
        return slotType;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isAllowClose() {
        return allowClose;
    }

    public boolean isAllowCache() {
        return allowCache;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setOrientation(int orientation) {
        // Any value other than 1 or 2, for example 0, throws an unchecked exception and leaves the
        // old value in place.
        if (orientation != AdConfig.ORIENTATION_PORTRAIT && orientation != AdConfig.ORIENTATION_LANDSCAPE) {
            throw new RuntimeException("error orientation");
        }
        this.orientation = orientation;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public void setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
    }


}

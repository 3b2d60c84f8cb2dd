/*
 * Static entry points for the host app, covering logging, setup, the ad manager, the user agent,
 * event reporting and status listeners. Each method hands its work straight to another component.
 */
package app.sdk.config;

import android.content.Context;

import ad.sdk.core.AdManager;
import ad.sdk.service.AdService;
import app.sdk.config.locator.ServiceLocator;
import app.stats.device.ChannelInfo;
import app.sdk.config.status.registry.StatusRegistry;
import ads.util.SdkLog;
import ads.util.SdkUtils2;

public class AdSdkFacade {

    public static void setDebug(boolean isDebug) {
        SdkLog.setDebug(isDebug);
    }

    public static AdService getAdManager() {
        return AdManager.getInstance();
    }

    /**
     * Both arguments are checked first. The config is then turned into a SdkRuntimeConfig, which
     * wraps its slot in ForwardingSdkParams before AdManager.init sees it.
     */
    public static void init(Context context, AdConfig2 config) {
        if (context == null) {
            throw new RuntimeException("Context is null, plz check.");
        }
        if (config == null) {
            throw new RuntimeException("WSSAdConfig is null, plz check.");
        }
        AdManager.init(context, new SdkRuntimeConfig(context, config));
    }

    public static void setUserAgent(Context context, String ua) {
        SdkUtils2.setUserAgent(context, ua);
    }

    /**
     * Passes the event name and params to ChannelInfo.setChannel. ChannelInfo must already be
     * registered, which SdkBootstrap.initModules does.
     */
    public static void reportEvent(String eventName, String params) {
        ServiceLocator.locate(ChannelInfo.class).setChannel(eventName, params);
    }

    public static void startSdk(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null, plz check.");
        }
        AdManager.preInit(context);
    }

    public static void registerListener(StatusListener listener) {
        StatusRegistry.register(listener);
    }

    public static String getVersion() {
        return "1.3.141";
    }
}

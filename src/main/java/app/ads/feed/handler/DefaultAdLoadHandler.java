/*
 * Default error handling for ad loading: every report method but reportAd08Error builds an
 * AdErrorInfo with a fixed code, sends it to the delegate cast to AdListener, logs under TAG and
 * returns a gate that always denies. retryLoad instead rolls back and re-initializes the plugin up
 * to retryLimit times, then reports 180006. setContextAndAd must run before retryLoad for
 * re-initialization to happen.
 */
package app.ads.feed.handler;

import android.content.Context;
import android.util.Log;

import app.ads.feed.AdConfig;
import app.ads.feed.AdErrorInfo;
import app.ads.sdk.feed.AdHost;
import app.ads.feed.AdListener;
import app.ads.feed.ErrorCodes;
import app.nativeloader.PluginLoader;
import ads.util.SdkLog;

import java.util.concurrent.atomic.AtomicInteger;

public class DefaultAdLoadHandler implements AdLoadHandler {

    /**
     * Leaves retryLimit at 0, so the first retryLoad call already reports 180006.
     */
    public DefaultAdLoadHandler() {

    }

    public static final String TAG = "ADPDIM";

    public DefaultAdLoadHandler(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    private AdConfig adConfig;
    private Context context;

    @Override
    public void setContext(Object object) {
        // Throws ClassCastException unless object is a Context.
        context = (Context) object;
    }

    public Gate reportAd02Error(Object context, Object delegate) {
        // The delegate must be an AdListener, or the cast throws ClassCastException before
        // anything is logged.
        AdErrorInfo adError = new AdErrorInfo(ErrorCodes.ERROR_CODE_180003, "ad02 Error!");
        ((AdListener) delegate).onError(adError);
        SdkLog.logFormatted(TAG, "ad02 Error!");
        return noopGate;
    }

    public Gate reportAd03Error(Object context, Object delegate) {
        AdErrorInfo adError = new AdErrorInfo(ErrorCodes.ERROR_CODE_180004, "ad03 Error!");
        ((AdListener) delegate).onError(adError);
        SdkLog.logFormatted(TAG, "ad03 Error!");
        return noopGate;
    }

    /**
     * Shared by every Gate-returning method here; isAllowed always answers false.
     */
    private Gate noopGate = new Gate() {
        @Override
        public boolean isAllowed() {
            return false;
        }
    };

    @Override
    public void setContextAndAd(Object context, Object object) {
        this.context = (Context) context;
        this.adConfig = (AdConfig) object;
    }

    private int retryLimit = 0;
    /**
     * Counts attempts and is only ever incremented, so the limit holds for this handler's whole
     * lifetime; with retryLimit 2, calls one and two try a reload and call three reports 180006.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);

    @Override
    public Gate retryLoad(Object context, Object delegate) {
        if (retryCount.get() < retryLimit) {
            SdkLog.logFormatted(TAG, "ad06 retry!");
            try {
                // The context parameter must be an AdHost, unlike the Context field used below; a
                // failed cast lands in the catch block.
                PluginLoader pluginLoader = PluginLoader.init(((AdHost) context).getPluginConfig());
                pluginLoader.rollbackPlugin();
                // Both fields are set by setContextAndAd; without them only the rollback runs.
                if (this.context != null && this.adConfig != null) {
                    pluginLoader.initPlugin(this.context, this.adConfig);
                }
            } catch (Exception e) {
                SdkLog.logFormatted(TAG, "ad06 Error=" + Log.getStackTraceString(e));
            } finally {
                // Placed in finally so a failed attempt still uses up one retry.
                retryCount.incrementAndGet();
            }
        } else {
            AdErrorInfo adError = new AdErrorInfo(ErrorCodes.ERROR_CODE_180006, "ad06 Error!");
            ((AdListener) delegate).onError(adError);
            SdkLog.logFormatted(TAG, "ad06 Error!");
        }
        return noopGate;
    }

    @Override
    public Gate reportAd07Error(Object context, Object delegate) {
        AdErrorInfo adError = new AdErrorInfo(ErrorCodes.ERROR_CODE_180005, "ad07 Error!");
        ((AdListener) delegate).onError(adError);
        SdkLog.logFormatted(TAG, "ad07 Error!");
        return noopGate;
    }

    @Override
    public int reportAd08Error(Object context, Object delegate,boolean hasHighPriorityAd) {
        SdkLog.logFormatted(TAG, "ad08 Error!");
        return 0;
    }

    @Override
    public Gate reportAd04Error(Object context, Object delegate) {
        AdErrorInfo adError = new AdErrorInfo(ErrorCodes.ERROR_CODE_180034, "ad04 Error!");
        ((AdListener) delegate).onError(adError);
        SdkLog.logFormatted(TAG, "ad04 Error!");
        return noopGate;
    }

    @Override
    public Gate reportAd05Error(Object context, Object delegate) {
        AdErrorInfo adError = new AdErrorInfo(ErrorCodes.ERROR_CODE_180035, "ad05 Error!");
        ((AdListener) delegate).onError(adError);
        SdkLog.logFormatted(TAG, "ad05 Error!");
        return noopGate;
    }

}

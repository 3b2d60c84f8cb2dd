package app.sdk.config;

/**
 * How a native ad's video plays: muted autoplay, detail page, autoplay policy, user control.
 */
public interface VideoOptions {
    boolean isAutoPlayMuted();
    boolean isEnableDetailPage();
    int getAutoPlayPolicy();
    boolean isEnableUserControl();
}

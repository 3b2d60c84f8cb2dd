// Stand-in for the juhe aggregator SDK: the ad event listener. Every event has an empty default, so a
// listener overrides only what it handles; onAdError also reaches listeners that override onError.
package app.ads.feed;

public interface AdListener {
    default void onAdShow() {
    }

    default void onAdExposure() {
    }

    default void onAdClicked() {
    }

    default void onAdDismissed() {
    }

    default void onVideoComplete() {
    }

    default void onAdError(AdErrorInfo error) {
        onError(error);
    }

    default void onError(AdErrorInfo error) {
    }
}

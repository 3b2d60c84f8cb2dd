/*
 * Interstitial ad kinds, each tied to a fixed int from getValue; the values run 0, 1, 8, 9.
 */
package ad.banner.view;

/**
 * 插屏广告类型
 */
public enum InterstitialAdType {
    InterstitialGame(0),
    InterstitialOther(1),
    InterstitialForVideoBeforePlay(8),
    InterstitialForVideoPausePlay(9);

    private final int value;

    InterstitialAdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

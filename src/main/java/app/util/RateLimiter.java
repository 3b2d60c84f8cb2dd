package app.util;

import ads.util.FeatureToggle;

public class RateLimiter implements FeatureToggle {
    private final int intervalMillis = 1000;
    private long lastTime;

    // Returns true at most once per interval; a clock moved backwards also lets the call through.
    @Override
    public synchronized boolean isEnabled() {
        long cur = System.currentTimeMillis();
        long diff = cur - lastTime;
        // Strictly greater than: a call exactly intervalMillis after the last accepted one is
        // still refused.
        if (diff < 0 || diff > intervalMillis) {
            lastTime = cur;
            return true;
        }
        return false;
    }
}

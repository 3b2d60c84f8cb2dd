/*
 * Adapts an AdConfig to the TimeProvider interface. Both the timestamp and the coordinates are
 * read from the config. getCoordinates ignores its context and isLBS arguments and always returns
 * a new object, never null.
 */
package app.stats.device;

import android.content.Context;

import app.sdk.config.AdConfig;
import app.sdk.config.api.Coordinates;
import app.sdk.config.api.TimeProvider;

public class TimeProviderAdapter implements TimeProvider {
    public AdConfig deviceInfo;

    public TimeProviderAdapter(AdConfig deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override // app.sdk.config.api.TimeProvider
    public long getTimestamp() {
        return this.deviceInfo.getTimestamp();
    }

    @Override // app.sdk.config.api.TimeProvider
    public Coordinates getCoordinates(Context context, boolean isLBS) {
        return new Coordinates(this.deviceInfo.getLatitude(), this.deviceInfo.getLongitude());
    }
}

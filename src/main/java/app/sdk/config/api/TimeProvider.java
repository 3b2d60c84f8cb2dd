package app.sdk.config.api;

import android.content.Context;

/**
 * Source of the device position and of the time that position was fixed.
 */
public interface TimeProvider {

    /**
     * When the position was fixed, in milliseconds.
     */
    long getTimestamp();

    /**
     * The position, or null when none is known. isLBS asks for a network (cell/wifi) fix.
     */
    Coordinates getCoordinates(Context context, boolean isLBS);
}

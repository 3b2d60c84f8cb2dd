/*
 * Mutable latitude/longitude pair in degrees; both fields are public and start with the
 * constructor's values.
 */
package app.sdk.config.api;

/**
 * A position in degrees.
 */
public class Coordinates {

    public float latitude;

    public float longitude;

    public Coordinates(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

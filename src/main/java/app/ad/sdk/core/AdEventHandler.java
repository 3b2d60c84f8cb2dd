package app.ad.sdk.core;

/**
 * Receives a named ad event with up to three arguments; true when the event was handled.
 */
public interface AdEventHandler {

    boolean handleEvent(String api, Object p1, Object p2, Object p3);
}

package ad.banner.view;

/**
 * Marker parameter type for the VideoViewManager constructor used by its instance holder.
 */
public class ConstructorMarker {
}

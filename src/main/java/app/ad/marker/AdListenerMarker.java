package app.ad.marker;

/**
 * 标记接口
 */
public interface AdListenerMarker {
}

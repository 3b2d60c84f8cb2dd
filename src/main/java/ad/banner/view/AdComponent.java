package ad.banner.view;

/**
 * Base type of the SDK's ad views.
 */
public interface AdComponent {
}

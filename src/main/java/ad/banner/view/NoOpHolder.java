package ad.banner.view;

/**
 * Empty class with no fields or methods.
 */
public class NoOpHolder {

}

package ad.banner.view;

/**
 * The ad content a banner or player shows: its title and its content type ("ad" for an ad).
 */
public interface AdData {
    String getTitle();

    String getType();
}

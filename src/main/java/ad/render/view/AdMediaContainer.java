package ad.render.view;

/**
 * A view that holds an ad's media view; adapters look it up among the parents of the view they bind.
 */
public interface AdMediaContainer {

    AdMediaView getMediaView();
}

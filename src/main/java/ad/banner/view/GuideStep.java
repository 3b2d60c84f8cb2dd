package ad.banner.view;

/**
 * A step scheduled on a player screen (hiding its controls or its player view).
 */
public class GuideStep {
    public final PlayerScreen holder;

    public GuideStep(PlayerScreen holder) {
        this.holder = holder;
    }
}

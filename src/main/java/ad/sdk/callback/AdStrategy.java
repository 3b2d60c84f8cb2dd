package ad.sdk.callback;

/**
 * How an ad view is shown: a state and a percentage.
 */
public class AdStrategy {
    private final int state;
    private final int percent;

    public AdStrategy(int state, int percent) {
        this.state = state;
        this.percent = percent;
    }

    public int getState() {
        return state;
    }

    public int getPercent() {
        return percent;
    }
}

package ad.mediation.request;

/**
 * When one waterfall item was started and when it is due.
 */
public class AdTiming {
    public long startTime;
    public long deadline;
}

package ads.util;

/**
 * The price text the ad SDKs take in bidding notices: the ecpm in cents as a decimal number.
 */
public class EcpmFormatter {
    public static String format(int ecpm) {
        return String.valueOf(ecpm);
    }
}

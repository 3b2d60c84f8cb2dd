package ad.mediation.request;

/**
 * The error a waterfall roll ends with.
 */
public class AdLoadError extends AdError {

    public AdLoadError(int code, String message) {
        super(code, message);
    }

    public int getErrorCode() {
        return getCode();
    }
}

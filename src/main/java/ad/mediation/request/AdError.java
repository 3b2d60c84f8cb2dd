package ad.mediation.request;

/**
 * A failed ad load or show: a code and a message.
 */
public class AdError extends Exception {

    private final int code;

    public AdError(int code, String message) {
        super(message);
        this.code = code;
    }

    public AdError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

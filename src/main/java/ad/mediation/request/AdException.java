/*
 * Checked exception pairing a message with an integer error code that callers read through
 * getErrorCode.
 */
package ad.mediation.request;

public class AdException extends Exception {

    public static final int CODE_DEFAULT = 1;
    private int errorCode;

    public AdException(int code , String message) {
        super(message);
        this.errorCode = code;
    }

    public int getErrorCode() {
        return errorCode;
    }

}

package app.model;

/**
 * A Kuaishou SDK error, with its code in the message.
 */
public class KsAdException extends Exception {

    public KsAdException(int code, String msg) {
        super(code + ": " + msg);
    }
}

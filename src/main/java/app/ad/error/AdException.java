/*
 * Checked exception for ad failures, built from either a message or an underlying cause.
 */
package app.ad.error;

public class AdException extends Exception {

	public AdException(String message) {
		super(message);
	}

	public AdException(Throwable cause) {
		super(cause);
	}

}

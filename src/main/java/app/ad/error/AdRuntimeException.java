/*
 * Unchecked counterpart of AdException, for ad failures that callers need not declare or catch.
 */
package app.ad.error;

public class AdRuntimeException extends RuntimeException {

	public AdRuntimeException(String message) {
		super(message);
	}

	public AdRuntimeException(Throwable cause) {
		super(cause);
	}

}

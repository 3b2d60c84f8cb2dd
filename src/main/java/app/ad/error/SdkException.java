/*
 * Checked exception for SDK failures, with constructors for no details, a message or a wrapped
 * cause.
 */
package app.ad.error;

public class SdkException extends Exception {

	public SdkException() {
	}

	public SdkException(String detailMessage) {
		super(detailMessage);
	}

	public SdkException(Throwable throwable) {
		super(throwable);
	}

}

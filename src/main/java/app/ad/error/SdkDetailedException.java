/*
 * SdkException subtype that can only be built with a detail message, not with a cause.
 */
package app.ad.error;

public class SdkDetailedException extends SdkException {
	public SdkDetailedException(String detailMessage) {
		super(detailMessage);
	}
}

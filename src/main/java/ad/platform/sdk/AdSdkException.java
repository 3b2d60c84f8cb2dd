/*
 * Mediation error type for this SDK, taking a code, a message and optionally a cause.
 */
package ad.platform.sdk;

import ad.mediation.request.AdError;

public class AdSdkException extends AdError {

    public AdSdkException(int errCode, String errMsg, Throwable cause) {
        super(errCode, errMsg, cause);
    }

    public AdSdkException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

}

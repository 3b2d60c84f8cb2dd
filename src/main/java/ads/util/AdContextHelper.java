package ads.util;

import android.content.Context;

/**
 * The SDK's data directory and the phone identifiers its reports carry.
 */
public interface AdContextHelper {

    String getDataPath(Context context);

    void refresh(Context context);

    String getImei(Context context);

    String getImsi(Context context);

    String getDeviceId(Context context);

    String getMacAddress(Context context);

    String getUserAgent(Context context);

    boolean isYueyuUser(Context context);
}

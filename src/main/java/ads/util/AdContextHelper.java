package ads.util;

import android.content.Context;

/**
 * Device and telephony values the SDK reports, read through the context it is given.
 */
public interface AdContextHelper {

    String getImei(Context context);

    String getImsi(Context context);

    String getDeviceId(Context context);

    String getMacAddress(Context context);

    String getUserAgent(Context context);

    String getBaseStation(Context context);

    int getNetworkType(Context context);

    boolean isYueyuUser(Context context);

    String getDataPath(Context context);

    void refresh(Context context);
}

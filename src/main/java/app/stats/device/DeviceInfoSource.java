/*
 * Per-context device lookups that DeviceInfoCollector resolves through ServiceLocator on each
 * call. It runs every returned string through trimValue before reporting it. An init method also
 * takes a Context.
 */
package app.stats.device;

import android.content.Context;

public interface DeviceInfoSource {
    String getAaid(Context context);

    String getAndroidId(Context context);

    String getBootTime(Context context);

    String getBuildId(Context context);

    String getCarrierName(Context context);

    String getCellId(Context context);

    String getLanguage(Context context);

    String getLocale(Context context);

    String getMeid(Context context);

    String getOperatorName(Context context);

    String getSerialNumber(Context context);

    String getSimCountry(Context context);

    String getSimOperator(Context context);

    void init(Context context);
}

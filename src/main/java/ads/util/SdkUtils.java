/*
 * Static helpers for mediation requests: one joins container trace ids into a string, the other
 * matches a slot's source against six fixed names.
 */
package ads.util;

import sdk.ads.lib.core.mediation.slot.SlotConfig;
import ad.mediation.request.AdContainer;

import java.util.TreeSet;

public class SdkUtils {
    public static String joinIds(TreeSet<AdContainer> mNoDuplicateList) {
        String requestString = "";
        for (AdContainer item : mNoDuplicateList) {
            // Each trace id is followed by a comma, so a non-empty result ends with one. An empty
            // set gives an empty string, and the order follows the TreeSet's ordering.
            requestString += item.getRequestInfo().traceId + ",";
        }
        return requestString;
    }

    public static boolean isWhitelistedSdk(SlotConfig config) {
        String sdkName = config.source;
        if ("hezan".equals(sdkName)
                || "toutiaosdk".equals(sdkName)
                || "gdtsdk".equals(sdkName)
                || "baidusdk".equals(sdkName)
                || "ykysdk".equals(sdkName)
                || "kuaishousdk".equals(sdkName)){
            return true;
        }
        return false;
    }

}

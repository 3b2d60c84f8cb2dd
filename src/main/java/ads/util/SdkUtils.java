package ads.util;

import ad.mediation.config.AdConfig;
import ad.mediation.request.AdContainer;

import java.util.TreeSet;

public class SdkUtils {
    /**
     * Joins ids in set order and keeps a trailing comma, e.g. "a,b,". An empty set gives "".
     */
    public static String joinIds(TreeSet<AdContainer> mNoDuplicateList) {
        String requestString = "";
        for (AdContainer item : mNoDuplicateList) {
            requestString += item.getRequestInfo().id + ",";
        }
        return requestString;
    }

    /**
     * True only for exact, case-sensitive matches; a null sdkName gives false.
     */
    public static boolean isWhitelistedSdk(AdConfig config) {
        String sdkName = config.sdkName;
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

/*
 * Mutable record of one slot request, with public fields and no checks. MediationLoader fills it
 * before loading, its callback adds response time, result count, error, bid result and ECPM data,
 * and items and AdReportFormatter read it back.
 */
package ad.mediation.request;

import sdk.ads.lib.core.mediation.record.AdRecord;

public class AdRequestInfo {

    /**
     * Wall-clock milliseconds when the request was built. responseTime uses the same clock, so
     * their difference is the load time.
     */
    public long timestamp;
    public String gameType;
    public String appId;
    public String posId;
    public String adSubType;
    public String configKey;
    public String sceneName;
    public String sessionTag;
    public int ecpmRank;
    public String traceId;
    public String adSource;
    public String extraInfo;
    public int layoutType;
    public String sdkFlag;
    public int layoutDirection;
    public int orientation;
    public int orientationType;
    public String extraKey;
    public String extraParam;
    public boolean allowReport;
    public AdRecord priceInfo;
    public String exceptConfig; //扩展参数
    public int indexPosition;
    public String mediationId;
    public int exposureLimit;
    public boolean isAdvanced; // 是否是全屏广告
    public long durationMs;
    public int weight;
    public int resultCount;
    public int errorCode;
    public String errorMessage;
    public String bundle; // 各广告的 ECPM 等级，逗号分隔
    public int sortIndex;
    public String adType;
    public String bidResult;
    public boolean vivoStyle;
    public String unitId; // 广告位id
    public String styleTag;
    public long responseTime;
}

package sdk.ads.lib.core.mediation.slot;

import org.json.JSONObject;

import ads.util.AdTypeUtil;

/**
 * One ad source of a slot, as the cloud slot config lists it: which SDK (source) loads which
 * placement (posId) of which type, its place in the waterfall and its daily caps.
 */
public class SlotConfig {
    /** 广告位类型 */
    public String slotType;
    /** Waits for the sources before it (serial group head). */
    public boolean preload;
    public int exposureLimit;
    /** SDK name, e.g. baidusdk */
    public String source;
    public String appId;
    public String posId;
    public int sortIndex;
    public String adType;
    public String adSubType;
    public String styleTag;
    public String extraInfo;
    public int weight;
    public String sessionTag;
    public String extraParam;
    public String extraKey;
    public int bidPrice;
    public int bidType;
    public String bidId;
    public String bidSource;
    public int orientationType;
    public int layoutType;
    public int sourcePriority;
    public int sourceWeight;
    /** 每日点击上限 */
    public int clickLimit;
    /** 每日展示上限 */
    public int loadLimit;

    /** The key its SDK adapter registered its loader under. */
    public int getAdType() {
        return AdTypeUtil.buildKey(source, slotType, adType);
    }

    public static SlotConfig fromJson(String slotType, JSONObject json) {
        SlotConfig c = new SlotConfig();
        c.slotType = json.optString("slottype", slotType);
        c.preload = json.optBoolean("serial");
        c.exposureLimit = json.optInt("exposurelimit");
        c.source = json.optString("source");
        c.appId = json.optString("appid");
        c.posId = json.optString("posid");
        c.sortIndex = json.optInt("sortindex");
        c.adType = json.optString("adtype", c.slotType);
        c.adSubType = json.optString("adsubtype");
        c.styleTag = json.optString("styletag");
        c.extraInfo = json.optString("extrainfo");
        c.weight = json.optInt("weight");
        c.sessionTag = json.optString("sessiontag");
        c.extraParam = json.optString("extraparam");
        c.extraKey = json.optString("extrakey");
        c.bidPrice = json.optInt("bidprice");
        c.bidType = json.optInt("bidtype");
        c.bidId = json.optString("bidid");
        c.bidSource = json.optString("bidsource");
        c.orientationType = json.optInt("orientationtype");
        c.layoutType = json.optInt("layouttype");
        c.sourcePriority = json.optInt("priority");
        c.sourceWeight = json.optInt("sourceweight");
        c.clickLimit = json.optInt("clicklimit");
        c.loadLimit = json.optInt("loadlimit");
        return c;
    }
}

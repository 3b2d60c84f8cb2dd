/*
 * Collects the fields of one bidding request outcome into a string map that ReportTask posts to
 * the given URL. The constructor looks up the shared PreferenceStore and adds the caller's
 * arguments. It then merges location and source fields from the DeviceInfo service, and every
 * value goes through addParam. getUrl, getParams and name only hand back what the constructor
 * built, so the report stays as built unless a caller adds more through addParam.
 */
package ad.report;

import app.sdk.config.locator.ServiceLocator;
import app.stats.device.DeviceInfo;
import ads.util.AdTypeUtil;
import ads.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class BiddingRequestReport implements ReportData {
    private String url;
    private Map<String, String> params;
    /**
     * Shared store taken from ServiceLocator. addParam passes every value through its trimValue,
     * and its format methods turn numbers into strings.
     */
    private PreferenceStore encoder;

    public BiddingRequestReport(String url,
                         String tagid,
                         String pagetype,
                         int adcount,
                         String platform,
                         int adreturn,
                         long requesttime,
                         String batch,
                         long starttime,
                         int errorcode,
                         String errormessage,
                         String gametype,
                         String isretreatad,
                         String did,
                         String pid,
                         String ecpmlevel,
                         String appid,
                         String tiggerid,
                         String adurl,
                         String adtitle,
                         String adid,
                         String appname,
                         String templateType,
                         long backts,
                         String iscache,
                         int cachePrice,
                         int biddingprice,
                         String except,
                         String platformVer,
                         String biddingResult,
                         String lossReason
    ) {
        // The store must be assigned before the first addParam, because addParam calls it. The
        // params map is created on the next line for the same reason.
        encoder = ServiceLocator.get(PreferenceStore.class); this.url = url;
        params = new HashMap<>();
        addParam("pagetype", pagetype);
        addParam("adcount", encoder.formatInt(adcount));
        addParam("platform", platform);
        addParam("adreturn", encoder.formatInt(adreturn));
        addParam("requesttime", encoder.formatLong(requesttime));
        addParam("batch", batch);
        addParam("starttime", encoder.formatLong(starttime));
        // Normalised to exactly "1" or "0". Only the string "1" gives "1", so null, "true" or "01"
        // all give "0". The same rule applies to isretreatad below.
        addParam("except", "1".equals(except) ? "1" : "0");
        addParam("errorcode", encoder.formatInt(errorcode));
        addParam("errormessage", errormessage);
        addParam("gametype", gametype);
        addParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");

        // Device location and source fields are read once, at construction, so the report carries
        // whatever DeviceInfo returned at that moment.
        DeviceInfo sdkConfig = ServiceLocator.get(DeviceInfo.class);
        addParam("srcplat", sdkConfig.getSrcPlat());
        addParam("srcqid", sdkConfig.getSrcQid());
        addParam("position", sdkConfig.getPosition());
        addParam("countryname", sdkConfig.getCountryName());
        addParam("provincename", sdkConfig.getProvinceName());
        addParam("cityname", sdkConfig.getCityName());
        addParam("positionname", sdkConfig.getPositionName());
        addParam("tagid", tagid);
        addParam("city", sdkConfig.getCity());
        addParam("province", sdkConfig.getProvince());
        addParam("country", sdkConfig.getCountry());
        addParam("did", did);
        addParam("pid", pid);
        addParam("ecpmlevel", ecpmlevel);
        addParam("appid", appid);
        addParam("triggerid", tiggerid);
        addParam("adurl", adurl);
        addParam("adtitle", adtitle);
        addParam("ad_id", adid);
        addParam("app_name", appname);
        // AdTypeUtil maps the template type string to a numeric ad type, which is then sent as
        // text.
        addParam("adtype", encoder.formatInt(AdTypeUtil.toAdType(templateType)));
        addParam("backts", encoder.formatLong(backts));
        // The map keys decide what the receiver sees: iscache is sent under istimeout and
        // cachePrice under priority.
        addParam("istimeout", iscache);
        addParam("priority", encoder.formatInt(cachePrice));
        addParam("biddingprice", encoder.formatInt(biddingprice));
        addParam("platformver", platformVer);
        addParam("biddingresult", biddingResult);
        addParam("lossreason", lossReason);
    }


    @Override
    public void addParam(String key, String value) {
        String valueFinal = encoder.trimValue(value);
        params.put(key,valueFinal);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String,String> getParams() {
        // Returns the live map, not a copy, so changes made through it show up in what ReportTask
        // sends.
        return params;
    }

    @Override
    public String name() {
        // ReportTask uses this as the name of its scheduled task.
        return "sdk_bidding_request";
    }
}

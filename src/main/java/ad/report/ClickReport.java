/*
 * Builds the parameter map for one ad click report, which ReportTask later posts to the given URL.
 * The constructor fetches the shared PreferenceStore and adds the click's ad, media, position and
 * timing arguments. It then appends location and source fields from DeviceInfo. Every value passes
 * through addParam, so trimming is applied uniformly. After construction the object only exposes
 * its URL, its live map and a fixed task name.
 */
package ad.report;

import app.sdk.config.locator.ServiceLocator;
import app.stats.device.DeviceInfo;
import ads.util.AdTypeUtil;
import ads.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class ClickReport implements ReportData {
    private String url;
    private Map<String, String> params;
    /**
     * Store from ServiceLocator. Its format methods stringify numbers and booleans, and its
     * trimValue processes each value before it is stored.
     */
    private PreferenceStore encoder;

    public ClickReport(String url,
                 String tagid,
                 String pagetype,
                 String platform,
                 String pagenum,
                 String idx,
                 String adurl,
                 String adtitle,
                 int clickcount,
                 String batch,
                 boolean isfromqueue,
                 String adid,
                 int image_mode,
                 String description,
                 String imageurl,
                 String iconurl,
                 String videourl,
                 String endcardurl,
                 String app_name,
                 String package_name,
                 String download_url,
                 int style_type,
                 String gametype,
                 String isretreatad,
                 String ecmpLevel,
                 String appId,
                 String triggerId,
                 String level,
                 String groupId,
                 String templateType,
                 String playerType,
                 String isplayable,
                 long clickTs,
                 long clickTime,
                 long viewTime,
                 int downX,
                 int downY,
                 String playtime,
                 String did,
                 String pid,
                 String buffernum,
                 String buffertime,
                 int biddingprice,
                 String except,
                 String platformVer,
                int secondPrice,
                int ceffect) {
        // The encoder has to be set first, since every addParam and format call below uses it.
        encoder = ServiceLocator.get(PreferenceStore.class); this.url = url;
        params = new HashMap<>();

        addParam("pagetype", pagetype);
        addParam("platform", platform);
        addParam("pagenum", pagenum);
        addParam("idx", idx);
        addParam("adurl", adurl);
        addParam("adtitle", adtitle);
        // Always the literal four-character string "null", not a Java null.
        addParam("path", "null");
        addParam("clickcount", encoder.formatInt(clickcount));
        addParam("batch", batch);
        // Booleans are stringified by the store's formatBoolean rather than by String.valueOf.
        addParam("isfromqueue", encoder.formatBoolean(isfromqueue));
        addParam("ad_id", adid);
        addParam("image_mode", encoder.formatInt(image_mode));
        addParam("description", description);
        addParam("imageurl", imageurl);
        addParam("iconurl", iconurl);
        addParam("videourl", videourl);
        addParam("endcardurl", endcardurl);
        addParam("app_name", app_name);
        addParam("package_name", package_name);
        addParam("download_url", download_url);
        addParam("style_type", encoder.formatInt(style_type));
        // Exact-match flags: only "1" stays "1", and any other input, null included, becomes "0".
        addParam("except", "1".equals(except) ? "1" : "0");
        addParam("gametype", gametype);
        addParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");

        // Location and source fields are snapshotted from DeviceInfo when the report is built, not
        // when it is sent.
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
        addParam("ecpmlevel", ecmpLevel);
        addParam("appid", appId);
        addParam("triggerid", triggerId);
        addParam("level", level);
        addParam("group", groupId);
        // The template type is converted to an int by AdTypeUtil, then formatted as text.
        addParam("adtype", encoder.formatInt(AdTypeUtil.toAdType(templateType)));
        addParam("playertype", playerType);
        addParam("ispalyable", isplayable);
        // The two timestamps and the view time are longs formatted by formatLong. The touch
        // coordinates below use formatInt.
        addParam("clickts", encoder.formatLong(clickTs));
        addParam("clicktime", encoder.formatLong(clickTime));
        addParam("viewtime", encoder.formatLong(viewTime));
        addParam("down_x", encoder.formatInt(downX));
        addParam("down_y", encoder.formatInt(downY));
        addParam("playtime", playtime);
        addParam("did", did);
        addParam("pid", pid);
        addParam("buffernum", buffernum);
        addParam("buffertime", buffertime);
        addParam("biddingprice", encoder.formatInt(biddingprice));
        addParam("platformver", platformVer);
        // Zero is treated as "no second price" and sent as the string "null". For example, 0 gives
        // "null", while 120 gives the formatted form of 120.
        addParam("secondprice", secondPrice == 0 ? "null" : encoder.formatInt(secondPrice));
        addParam("ceffect", encoder.formatInt(ceffect));
    }


    @Override
    public void addParam(String key, String value) {
        // Each value is trimmed by the store before insertion. A repeated key overwrites the
        // earlier entry in the HashMap.
        String valueFinal = encoder.trimValue(value);
        params.put(key,valueFinal);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String,String> getParams() {
        // Hands out the same map instance that addParam fills, not a copy.
        return params;
    }

    @Override
    public String name() {
        // Used as the task name when ReportTask schedules this report.
        return "sdk_click_report";
    }
}

/*
 * Records the final playback state of an ad as a string map for ReportTask to send to the given
 * URL. The constructor adds ad content, page position, player and buffering fields first, then the
 * DeviceInfo location and source fields last. Every value flows through addParam, which trims it
 * with the shared PreferenceStore before storing it. The object then only exposes its URL, the
 * live map and a fixed task name.
 */
package ad.report;

import app.sdk.config.locator.ServiceLocator;
import app.stats.device.DeviceInfo;
import ads.util.AdTypeUtil;
import ads.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class FinalPlayReport implements ReportData {
    private String url;
    private Map<String, String> params;
    /**
     * Taken from ServiceLocator. Needed by addParam and by the int and boolean formatting calls in
     * the constructor.
     */
    private PreferenceStore encoder;

    public FinalPlayReport(String url,
                    String adid,
                    String adtitle,
                    String adurl,
                    String did,
                    String appname,
                    String appid,
                    String triggerid,
                    String batch,
                    String desc,
                    String downloadUrl,
                    String endCardUrl,
                    String gameType,
                    String iconUrl,
                    String idx,
                    int imageMode,
                    String imageUrl,
                    boolean isFromQueue,
                    String isplayable,
                    String isretreatad,
                    String pkgName,
                    String pagenum,
                    String pagetype,
                    String pid,
                    String platform,
                    String playerType,
                    int priority,
                    int style,
                    String tagid,
                    String videoUrl,
                    String level,
                    String group,
                    String templateType,
                    String videoCompleted,
                    String playtime,
                    String buffernum,
                    String buffertime,
                    String except
    ) {
        // The store must exist before the first addParam below, otherwise the trim call would
        // fail.
        encoder = ServiceLocator.get(PreferenceStore.class); this.url = url;
        params = new HashMap<>();
        addParam("ad_id", adid);
        addParam("adtitle", adtitle);
        addParam("adurl", adurl);
        addParam("did", did);
        addParam("app_name", appname);
        addParam("appid", appid);
        addParam("triggerid", triggerid);
        addParam("batch", batch);
        addParam("description", desc);
        addParam("download_url", downloadUrl);
        addParam("endcardurl", endCardUrl);
        // Only the exact string "1" is kept as "1". Null or any other text is sent as "0", and
        // isretreatad follows the same rule.
        addParam("except", "1".equals(except) ? "1" : "0");
        addParam("gametype", gameType);
        addParam("iconurl", iconUrl);
        addParam("idx", idx);
        addParam("image_mode", encoder.formatInt(imageMode));
        addParam("imageurl", imageUrl);
        // The boolean is turned into text by the store's formatBoolean.
        addParam("isfromqueue", encoder.formatBoolean(isFromQueue));
        addParam("ispalyable", isplayable);
        addParam("isretreatad","1".equals(isretreatad) ? "1" : "0");
        addParam("package_name", pkgName);
        addParam("pagenum",pagenum);
        addParam("pagetype", pagetype);
        // A fixed literal "null" string, independent of any argument.
        addParam("path", "null");
        addParam("pid",pid);
        addParam("platform",platform);
        addParam("playertype",playerType);
        // The int priority and style arguments are stringified by formatInt. The style is sent
        // under the key style_type.
        addParam("priority", encoder.formatInt(priority));
        addParam("style_type", encoder.formatInt(style));
        addParam("tagid", tagid);
        addParam("videourl", videoUrl);
        addParam("level", level);
        addParam("group", group);
        // AdTypeUtil turns the template type name into an int code, which is then formatted as
        // text.
        addParam("adtype",encoder.formatInt(AdTypeUtil.toAdType(templateType)));
        addParam("videocompleted",videoCompleted);
        addParam("playtime",playtime);
        addParam("buffernum",buffernum);
        addParam("buffertime",buffertime);

        // Location fields come from DeviceInfo at construction time. They use keys not set earlier
        // in this constructor, so nothing above is overwritten.
        DeviceInfo sdkConfig = ServiceLocator.get(DeviceInfo.class);
        addParam("city", sdkConfig.getCity());
        addParam("cityname", sdkConfig.getCityName());
        addParam("country", sdkConfig.getCountry());
        addParam("countryname", sdkConfig.getCountryName());
        addParam("position", sdkConfig.getPosition());
        addParam("positionname", sdkConfig.getPositionName());
        addParam("province", sdkConfig.getProvince());
        addParam("provincename", sdkConfig.getProvinceName());
        addParam("srcplat", sdkConfig.getSrcPlat());
        addParam("srcqid", sdkConfig.getSrcQid());
    }


    @Override
    public void addParam(String key, String value) {
        // All values, including the device ones, are trimmed here before entering the map.
        String valueFinal = encoder.trimValue(value);
        params.put(key,valueFinal);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String,String> getParams() {
        // Returns the internal map directly, so later addParam calls are visible to whoever holds
        // it.
        return params;
    }

    @Override
    public String name() {
        // Task name used when ReportTask runs this report.
        return "sdk_final_play";
    }
}

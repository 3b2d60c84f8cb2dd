/*
 * Assembles the parameters of a download event for posting by ReportTask. The constructor takes
 * the event arguments and adds DeviceInfo's location and source fields between them. Every value
 * goes through addParam and the shared PreferenceStore.
 */
package ad.report;

import app.sdk.config.locator.ServiceLocator;
import app.stats.device.DeviceInfo;
import ads.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class DownloadReport implements ReportData {
    private String url;
    private Map<String, String> params;
    /**
     * Looked up once per report. It stringifies the int arguments and trims every value in
     * addParam.
     */
    private PreferenceStore encoder;

    public DownloadReport(String url,
                    int sdktype,
                    int followpath,
                    String additional,
                    String batch,
                    String appid,
                    String triggerid,
                    String tagid,
                    String adid,
                    String platform,
                    String info,
                    String ecpmlevel,
                    int biddingprice) {
        // Assigned before any addParam, because addParam dereferences it.
        encoder = ServiceLocator.get(PreferenceStore.class); this.url = url;
        params = new HashMap<>();

        addParam("sdktype", encoder.formatInt(sdktype));
        addParam("followpath", encoder.formatInt(followpath));
        addParam("additional", additional);
        addParam("batch", batch);
        addParam("appid", appid);
        addParam("triggerid", triggerid);
        addParam("ad_id", adid);
        addParam("platform", platform);
        addParam("info", info);

        // Device fields are read at construction time, so they reflect the state when the report
        // was created.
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

        addParam("ecpmlevel", ecpmlevel);
        addParam("biddingprice", encoder.formatInt(biddingprice));
    }


    @Override
    public void addParam(String key, String value) {
        // The trimmed value replaces any earlier value stored under the same key.
        String valueFinal = encoder.trimValue(value);
        params.put(key,valueFinal);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String,String> getParams() {
        // Returns the internal map itself, which ReportTask merges over the common parameters.
        return params;
    }

    @Override
    public String name() {
        // Fixed task name reported through ReportTask.name().
        return "sdk_download_report";
    }
}

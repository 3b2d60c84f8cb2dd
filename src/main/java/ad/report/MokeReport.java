/*
 * Builds a small log-style report holding DeviceInfo location and source fields plus four
 * caller-supplied log fields, for posting by ReportTask. Every value is trimmed through the shared
 * PreferenceStore in addParam.
 */
package ad.report;

import app.sdk.config.locator.ServiceLocator;
import app.stats.device.DeviceInfo;
import ads.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class MokeReport implements ReportData {
    private String url;
    private Map<String, String> params;
    private PreferenceStore encoder;

    public MokeReport(String url,
                String logtype,
                String logdata,
                String logdetail,
                String reserve1) {
        // The store is set before any addParam, since addParam relies on it.
        encoder = ServiceLocator.get(PreferenceStore.class); this.url = url;
        params = new HashMap<>();
        DeviceInfo sdkConfig = ServiceLocator.get(DeviceInfo.class);


        // Device fields go in first and the log fields after them. Unlike the other reports, no
        // tag or ad identifiers are included.
        addParam("srcplat", sdkConfig.getSrcPlat());
        addParam("srcqid", sdkConfig.getSrcQid());
        addParam("position", sdkConfig.getPosition());
        addParam("countryname", sdkConfig.getCountryName());
        addParam("provincename", sdkConfig.getProvinceName());
        addParam("cityname", sdkConfig.getCityName());
        addParam("positionname", sdkConfig.getPositionName());
        addParam("city", sdkConfig.getCity());
        addParam("province", sdkConfig.getProvince());
        addParam("country", sdkConfig.getCountry());

        addParam("logtype", logtype);
        addParam("logdata", logdata);
        addParam("logdetail", logdetail);
        addParam("reserve1", reserve1);
    }

    @Override
    public void addParam(String key, String value) {
        // Trimmed through the store, then stored; a repeated key keeps only the last value.
        String valueFinal = encoder.trimValue(value);
        params.put(key,valueFinal);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String,String> getParams() {
        return params;
    }

    @Override
    public String name() {
        // Returned to ReportTask as the task name.
        return "moke_report";
    }
}

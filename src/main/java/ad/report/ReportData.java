/*
 * Implemented by every report class and read by ReportTask to build its request.
 */
package ad.report;

import java.util.Map;

/**
 * 统计上报数据：上报地址与参数
 */
public interface ReportData {
    void addParam(String key, String value);
    String getUrl();
    Map<String,String> getParams();
    String name();
}

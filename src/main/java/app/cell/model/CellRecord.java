/*
 * Holds one cell tower's identifiers, signal level and radio type as strings and turns them into a
 * JSON object keyed mcc, mnc, lac, cid, ss and type.
 */
package app.cell.model;

import org.json.JSONObject;

public class CellRecord {
    public static final String TYPE_GSM = "gsm";
    public static final String TYPE_CDMA = "cdma";
    public static final String TYPE_LTE ="lte";

    public String     mcc;          // 移动国家代码
    public String     mnc;          // 移动网络代码
    public String     lac;          // 位置区码
    public String     cid;          // 基站编号
    public String     signalStrength;         //信号强度
    public String     type;          //基站类型

    /**
     * Fields left null end up with no key at all, because org.json's put removes a key when given
     * null. Any exception is printed, and the object built so far is still returned.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("mcc", mcc);
            obj.put("mnc", mnc);
            obj.put("lac", lac);
            obj.put("cid", cid);
            obj.put("ss", signalStrength);
            obj.put("type", type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}

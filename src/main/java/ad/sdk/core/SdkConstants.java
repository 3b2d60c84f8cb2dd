/*
 * Holds shared SDK constants: short code strings, fallback text for values that can't be read,
 * version and build strings, an invalid-id marker and three type numbers.
 */
package ad.sdk.core;

public class SdkConstants {
    public static final String CODE_A = "A";
    public static final String CODE_E = "E";
    public static final String CODE_4 = "4";
    public static final String CODE_K = "K";
    public static final String CODE_O = "o";
    public static final String CODE_H = "H";
    public static final String CODE_8 = "8";
    public static final String CODE_Q = "q";
    public static final String CODE_B = "B";
    public static final String CODE_T = "t";
    public static final String CODE_19 = "19";

    // 获取不到参数的默认值
    public static final String UNKNOWN_A = "unknown";
    /**
     * Same text as UNKNOWN_A, so a comparison by value can't tell which default was used.
     */
    public static final String UNKNOWN_B = "unknown";

    // 一些常量
    public static final String SDK_VERSION = "4.0.2.0";
    public static final String BUILD_VERSION = "4.390.1260";
    public static final String BUILD_ID = "111004_202108241533";

    public static final String PLUGIN_VERSION = "1.0.0";
    public static final String CORE_VERSION = "3.3.20.2";
    public static final String ENGINE_VERSION = "9.15";
    public static final String PROTOCOL_VERSION = "2.2.0.21";
    public static final int INVALID_ID = -1;

    public static final int TYPE_A = 2;
    public static final int TYPE_B = 1;
    /**
     * Equals TYPE_A, so a switch can't list both as separate case labels without a compile error.
     */
    public static final int TYPE_C = 2;
}

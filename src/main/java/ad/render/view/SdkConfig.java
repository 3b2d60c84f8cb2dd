package ad.render.view;

/**
 * 构建配置
 */
public final class SdkConfig {

    /**
     * SDK 包名
     */
    public static final String packageName = "com.wss.bbb.e.display";

    /**
     * 旧包名（已过期）
     */
    @Deprecated
    public static final String legacyPackageName = "com.wss.bbb.e.display";

    /**
     * SDK 发布版本
     */
    public static final String versionName = "1.0";

    /**
     * SDK 构建版本
     */
    public static final int versionCode = 1;

    /**
     * SDK 构建类型
     */
    public static final String buildType = "debug";

    /**
     * SDK 构建标识
     */
    public static final String empty = "";

    /**
     * SDK 启用标识
     */
    public static final boolean enabled = Boolean.parseBoolean("true");

}

/*
 * Holds compile-time app settings: the test-mode switch, app type and channel identifiers,
 * platform app IDs, the version name and the crash-report app ID, all read during startup.
 */
package app.core

/**
 * 应用全局业务配置
 */
class AppConfig {
    companion object {
        /** 全局测试模式开关 */
        const val isTestMode: Boolean = true
        const val appTypeId: String = "YOUR_APP_TYPE_ID"
        /**
         * Passed as the second argument whenever ChannelReader.getChannel reads the package
         * channel.
         */
        const val appQid: String = "test1" //渠道号
        const val channelId: String = "hwchannel1"

        /** wx开放应用ID */
        const val wxAppId: String = "YOUR_WX_APP_ID"

        /** wx开放应用密钥 */
        const val wxAppSecret: String = "YOUR_WX_APP_SECRET"

        /** SDK App ID */
        const val sdkAppId: String = "YOUR_SDK_APP_ID"
        const val versionName: String = "1.0.1_0106"
        const val buglyAppId: String = "YOUR_BUGLY_APP_ID"
    }
}

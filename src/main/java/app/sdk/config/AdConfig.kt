package app.sdk.config

/**
 * The app's parameters for the ad SDK, as SdkBootstrap registers them (through ForwardingSdkParams)
 * and the SDK's services read them. The app supplies them as an AdSlotParams.
 */
interface AdConfig {

    val timeoutMillis: Long

    val scale: Float

    val ratio: Float

    val placementId: String?

    fun getLongValue(key: String?): Long

    val isAutoPlay: Boolean

    val title: String?

    fun matches(format: String?, value: String?): Boolean

    val slotId: String?

    val appId: String?

    val isSkipAllowed: Boolean

    val source: String?

    val isCustomUrlEnabled: Boolean

    val apiKey: String?

    val version: String?

    val channel: String?

    val brand: String?

    val region: String?

    val locale: String?

    val storagePath: String?

    val extra: String?

    val token: String?

    // Read by the device and install-time reports; an app that does not supply them sends empty
    // values.

    val aaid: String? get() = null

    val oaid: String? get() = null

    val muid: String? get() = null

    val appQid: String? get() = null

    val userInfo: String? get() = null

    val accountId: String? get() = null

    val appCqid: String? get() = null

    val appTypeId: String? get() = null

    val appVersions: String? get() = null

    val appVersionsInt: String? get() = null

    val touristFlag: String? get() = null

    val isMacEnabled: Boolean get() = false

    val timestamp: Long get() = System.currentTimeMillis()

    val latitude: Float get() = 0f

    val longitude: Float get() = 0f
}

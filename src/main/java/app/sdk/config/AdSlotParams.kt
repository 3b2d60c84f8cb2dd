/*
 * Extends AdConfig with the members the app implements and maps the rest onto them: accountId
 * reads accid, getLongValue delegates to getDurationMillis, and matches delegates to isTwsptwGame.
 * Every other AdConfig getter not redeclared here defaults to 0, false or null. Redeclaring muid,
 * oaid, aaid, userInfo, appQid, channel, appId and source without a body drops AdConfig's
 * defaults, so each implementation must supply them.
 */
package app.sdk.config

/**
 * The parameters the app hands to AdConfig2.Builder.setCommonParams. The members the app
 * implements are declared here; the AdConfig getters it has no value for read as empty.
 */
interface AdSlotParams : AdConfig {

    val deviceId: String?

    val accid: String?

    override val muid: String?

    override val channel: String?

    override val oaid: String?

    override val aaid: String?

    val imei: String?

    val secretKey: String?

    fun isTwsptwGame(gameName: String?, gametype: String?): Boolean

    override val userInfo: String?

    override val appId: String?

    override val source: String?

    val isDebugMode: Boolean

    val isEnabled: Boolean

    override val appQid: String?

    val cleanAppQid: String?

    fun getDurationMillis(key: String?): Long

    val delayMillis: Long

    val ratioA: Float

    val ratioB: Float

    val location: String?

    val isAdAllowed: Boolean

    /**
     * An implementation provides accid once and AdConfig readers see the same value as accountId.
     */
    override val accountId: String? get() = accid

    /**
     * For example, getLongValue(key) returns whatever getDurationMillis(key) returns for that same
     * key.
     */
    override fun getLongValue(key: String?): Long = getDurationMillis(key)

    override fun matches(format: String?, value: String?): Boolean = isTwsptwGame(format, value)

    /**
     * Fixed defaults for the settings this interface leaves out; an implementation may still
     * override any of them.
     */
    override val timeoutMillis: Long get() = 0L

    override val scale: Float get() = 0f

    override val ratio: Float get() = 0f

    override val placementId: String? get() = null

    override val isAutoPlay: Boolean get() = false

    override val title: String? get() = null

    override val slotId: String? get() = null

    override val isSkipAllowed: Boolean get() = false

    override val isCustomUrlEnabled: Boolean get() = false

    override val apiKey: String? get() = null

    override val version: String? get() = null

    override val brand: String? get() = null

    override val region: String? get() = null

    override val locale: String? get() = null

    override val storagePath: String? get() = null

    override val extra: String? get() = null

    override val token: String? get() = null
}

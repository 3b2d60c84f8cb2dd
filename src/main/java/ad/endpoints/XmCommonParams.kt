/*
 * Fills the ad SDK's common parameters for AdSlotParams, reading account, device and app
 * identifiers from XMParam on each access. Parameters this app does not provide return null, zero
 * or fixed constants.
 */
package ad.endpoints

import com.xm.xmcommon.XMParam
import app.ui.util.ToastUtils
import app.sdk.config.AdSlotParams
import app.ui.util.SpStore
import app.core.SpKeys

/**
 * 广告 SDK 公参实现，参数取自 XMParam。
 */
class XmCommonParams : AdSlotParams {

    override val deviceId: String? get() = null

    override val accid: String? get() = XMParam.getAccid()

    override val muid: String? get() = XMParam.getMuid()

    override val channel: String? get() = null

    override val oaid: String? get() = XMParam.getOAID()

    override val aaid: String? get() = XMParam.getAAID()

    override val imei: String? get() = null

    override val secretKey: String? get() = null

    /**
     * True only when gametype equals the literal "twsptw", so a null gametype gives false. The
     * result never depends on gameName.
     */
    override fun isTwsptwGame(gameName: String?, gametype: String?): Boolean = "twsptw" == gametype

    override val userInfo: String? get() = XMParam.getUserInfo()

    override val appId: String? get() = "100096"

    override val source: String? get() = null

    override val isDebugMode: Boolean get() = true

    override val isEnabled: Boolean get() = true

    override val appQid: String? get() = XMParam.getAppQid()

    override val cleanAppQid: String? get() = XMParam.getCleanAppQid()

    override fun getDurationMillis(key: String?): Long = 0L

    override val delayMillis: Long get() = 0L

    override val ratioA: Float get() = 0f

    override val ratioB: Float get() = 0f

    override val location: String? get() = null

    /**
     * Allows ads only when the stored privacy-consent flag is true, with a missing value counting
     * as false, and the call is not a rapid repeat. Because && short-circuits, isFastClick runs
     * only after consent is confirmed.
     */
    override val isAdAllowed: Boolean
        get() = SpStore.getBoolean(SpKeys.agreePrivacyKey, false) && !ToastUtils.isFastClick()
}

/*
 * Collects the key strings used with SpStore, plus two ad slot IDs, the permission arrays and a
 * nested accessor for the font-size key. Keys are a mix of const vals, plain vals and one
 * function, and each of them yields a fixed string.
 */
package app.core

/**
 * SP存储Key常量封装
 */
object SpKeys {
    const val lastAutologinTimeKey = "sp_last_autologin_time"
    const val rebootTimeKey = "sp_reboot_time"
    const val giveUpNumKey = "sp_give_up_num"
    const val round3NumKey = "sp_round_3_num"
    const val adSlotFirst = "947342139"
    const val adSlotSecond = "9947342143"
    const val withdrawRedpacketTipsKey = "withdrawDepositRedpacketTips"// 提现红包提示
    const val hasWechatLoginKey = "sp_has_wechat_login"// 是否已微信登录
    /** 是否同意隐私 */
    val agreePrivacyKey = "sp_agree_privacy"
    /** 是否通过权限 */
    val passPermissionKey = "sp_pass_permission"
    /** 记录冷启动广告显示时间 */
    val splashShowTimeKey = "sp_splash_show_time"
    // 记录广告展示数，每日一变
    val splashDayShowTimesKey = "sp_splash_day_show_times"
    /** 记录cp广告显示时间 */
    val cpShowTimeKey = "sp_cp_show_time"
    // 记录广告展示数，每日一变
    val cpDayShowTimesKey = "sp_cp_day_show_times"
    /** 记录观看视频次数完成轮次 */
    val videoFinishRoundKey = "sp_video_finish_round"
    /** 轮询控制 */
    val pollingControlKey = "sp_polling_control"

    /** 本地缓存账号数据 */
    fun getLoginInfoKey() = "sp_login_info"
    /** 新用户上报消耗状态 */
    val newUserEventConsumedKey = "sp_new_user_event_consumed"
    val autoSizeKey = "auto_size"
    /** 读取手机权限 */
    var readPhonePermissions: Array<String> = arrayOf(android.Manifest.permission.READ_PHONE_STATE)
    /** 存储权限 */
    val STORAGE_PERMISSIONS : Array<String> =
        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The key the font size screen reads its stored percentage from. */
    object ContextProvider {
        // Returns autoSizeKey, "auto_size", the same key the outer object exposes.
        fun getFontSizeKey() = autoSizeKey
    }
}

package app.config2

interface LoginAuthCallback{

    /**
     * 鉴权结果回调
     * @param needLogin 是否需要登录
     * @param needVip 是否需要VIP
     */
    fun onAuthChecked(needLogin: Boolean, needVip: Boolean)

    /**
     * Called when the check itself fails, so no needLogin or needVip values exist.
     */
    fun onAuthFailed()
}

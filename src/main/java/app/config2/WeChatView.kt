package app.config2

/**
 * 微信相关View接口
 */
interface WeChatView {
    // 显示错误
    fun showError(msg:String)

    // 显示成功
    fun showSuccess()
}

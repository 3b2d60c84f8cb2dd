package app.config.callback

/**
 * Both callbacks do nothing, so subclasses override only the outcome they need.
 */
open class DefaultCallback<M> : Callback<M> {
    /**
     * 成功回调
     * @param result M
     */
    override fun onSuccess(result: M?) {
    }

    /**
     * 失败回调
     * @param code Int
     * @param msg String
     */
    override fun onFailed(code: Int, msg: String) {
    }
}

package app.config.callback

/**
 * Both methods have defaults, so onSuccess() and onFailed() can be called bare: null result, code 0, empty
 * message.
 */
interface Callback<M> {
    fun onSuccess(result: M? = null)
    fun onFailed(code: Int = 0, msg: String = "")
}

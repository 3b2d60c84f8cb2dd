package app.config.callback

/**
 * Both methods have defaults, so ok() and failed() can be called bare: null result, code 0, empty
 * message.
 */
interface Callback<M> {
    fun ok(result: M? = null)
    fun failed(code: Int = 0, msg: String = "")
}

/*
 * Callback that receives a countdown value in seconds.
 */
package app.reward

interface CountdownListener {
    fun onSecond(second: Long)
}

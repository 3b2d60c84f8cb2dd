/*
 * Thin pass-through to Android's Log at debug and error levels.
 */
package app.process

import android.util.Log

object Logger {
    fun debug(tag: String?, msg: String) {
        Log.d(tag, msg)
    }

    fun error(tag: String?, msg: String) {
        Log.e(tag, msg)
    }
}

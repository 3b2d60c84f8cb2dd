/*
 * Walks a context's ContextWrapper chain through baseContext and returns the first Activity it
 * meets, or throws IllegalArgumentException if the chain ends first.
 */
package app.process

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtil {
    /**
     * The activity a context belongs to, through its wrappers.
     */
    @JvmStatic
    fun getActivity(context: Context): Activity {
        var cont: Context? = context
        while (cont is ContextWrapper) {
            if (cont is Activity) return cont
            cont = cont.baseContext
        }
        throw IllegalArgumentException("no activity for $context")
    }
}

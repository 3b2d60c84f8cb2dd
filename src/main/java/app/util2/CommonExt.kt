package app.util2

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import ads.util.ValueParser
import app.ui.util.ToastUtils
import java.util.concurrent.Executors

/** VISIBLE when true, GONE when false. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Context.showToast(message: String) = ToastUtils.showToast(this, message)

/** Only null is replaced; an empty string is kept. */
fun String?.orDefault(default: String): String = this ?: default

@JvmName("orDefaultOf")
fun orDefault(value: String?, default: String): String = value.orDefault(default)

/** A mutable copy of the list, or a new empty list for null. */
fun <T> orEmpty(list: List<T>?): MutableList<T> = list?.toMutableList() ?: mutableListOf()

/** Null, empty, "null" or unparsable text gives the default. */
fun toIntOr(value: String?, default: Int): Int {
    if (ValueParser.isEmptyOrNull(value)) return default
    return value?.trim()?.toIntOrNull() ?: default
}

fun String?.toLongOr(default: Long = 0L): Long = ValueParser.parseLongOr(this, default)

object CommonUtils {
    private val background = Executors.newSingleThreadExecutor()

    fun runInBackground(block: () -> Unit) {
        background.execute(block)
    }

    fun delay(delayMillis: Long, runnable: () -> Unit) = ToastUtils.runDelayed(delayMillis, runnable)

    fun <T> toConfigList(list: List<T>?): List<T> = list ?: emptyList()
}

object LifecycleUtils {
    /** The Activity (or other owner) behind the context; the process owner when there is none. */
    fun getLifecycleOwner(context: Context?): LifecycleOwner {
        var cont = context
        while (cont != null) {
            if (cont is LifecycleOwner) return cont
            cont = (cont as? ContextWrapper)?.baseContext
        }
        return ProcessLifecycleOwner.get()
    }
}

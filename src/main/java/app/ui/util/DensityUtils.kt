/*
 * Converts between dp, sp and pixels and reads the screen size, all from the context's display
 * metrics. dp uses density, and sp uses scaledDensity, which also follows the user's font size
 * setting.
 */
package app.ui.util

import android.content.Context

object DensityUtils {
    fun getDensity(context: Context): Float {
        return context.resources.displayMetrics.density
    }

    fun dpToPx(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density

        // Adding 0.5 before toInt rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (dipValue * scale + 0.5f).toInt()
    }

    fun pxToDp(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density

        return (pxValue / scale + 0.5f).toInt()
    }

    fun spToPx(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity

        return (spValue * fontScale + 0.5f).toInt()
    }

    fun pxToSp(context: Context, pxValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity

        return (pxValue / fontScale + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }


}

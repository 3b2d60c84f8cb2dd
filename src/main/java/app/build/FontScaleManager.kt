/*
 * Writes the system FONT_SCALE setting and posts true to fontScaleChanged only when
 * Settings.System.putFloat reports success, so observers can react.
 */
package app.build

import android.content.Context
import android.provider.Settings
import app.base.live.SafeLiveData

object FontScaleManager {

    val fontScaleChanged = SafeLiveData<Boolean>()

    fun applyFontScale(context: Context, value: Float) {
        var successful = Settings.System.putFloat(
            context.contentResolver,
            Settings.System.FONT_SCALE,
            value
        )
        if (successful) {
            fontScaleChanged.setValue(true)
        }
    }
}

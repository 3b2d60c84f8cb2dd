package com.lorradex.toolsapp.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A centred text button whose plain colour background is drawn as a pill (corner radius half the
 * height). Drawable backgrounds are kept as they are.
 */
class ShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            gravity = Gravity.CENTER
        }
    }

    /** The pill drawn in place of a plain colour background, once one was seen. */
    private var pill: GradientDrawable? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val bg = background
        if (bg is ColorDrawable) {
            pill = GradientDrawable().apply { setColor(bg.color) }
            background = pill
        }
        if (bg === pill || bg is ColorDrawable) {
            pill?.cornerRadius = h / 2f
        }
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}

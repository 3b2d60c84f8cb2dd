/*
 * Shows the current system font scale as a percentage and sizes a sample TextView at 22dp times
 * that scale. Construction inflates the layout and fills both views once. Attaching to a window
 * subscribes to FontScaleManager.fontScaleChanged so the text refreshes on later changes. This
 * needs a lifecycle owner in the view tree, so nothing is observed without one.
 */
package com.lorradex.toolsapp.ui.view

import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.build.FontScaleManager
import com.lorradex.toolsapp.R

class TextCurrentFontView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.item_text_current_font_layout, this, true)
        initFont()
    }

    private fun observeFontScale() {
        // The lifecycle owner is found through this view and its ancestors, so the lookup runs
        // only after attach, when the parents exist.
        this.findViewTreeLifecycleOwner()?.let {
            FontScaleManager.fontScaleChanged.observeSingle(it, Observer {
                updateFontInfo()
            })
        }

    }

    companion object

    private fun initFont() {
        updateFontInfo()
    }

    private fun updateFontInfo() {
        try {
            // Settings.System.getFloat throws if the setting is absent, and the catch then leaves
            // both views as they were; for example, a scale of 1.5 gives 150% and a 33dp sample.
            val fontSize = Settings.System.getFloat(context.contentResolver, "font_scale")
            findViewById<TextView>(R.id.tv_font_desc)?.text =
                "当前系统使用字号（${(fontSize * 100).toInt()}%）"
            findViewById<TextView>(R.id.tv_font_sample)?.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                fontSize * 22f
            )
        } catch (e: Exception) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeFontScale()
    }
}

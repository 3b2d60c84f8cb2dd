/*
 * A font-option row that inflates its layout, reads a description and a sample text size from the
 * text_font styleable, and applies them to its description and sample TextViews. A "use" button
 * forwards clicks to clickCallback. Two setters change the description and the size after
 * construction.
 */
package com.lorradex.toolsapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorradex.toolsapp.R

class TextFontItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var fontDesc: String? = ""
    private var titleSize: Float = 0f

    var clickCallback: ClickCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_text_font_layout, this, true)
        loadAttributes(attrs)
        bindViews()
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        //读取xml中app:下面的所有属性值
        context.obtainStyledAttributes(
            attrs, R.styleable.text_font
        ).run {
            // Indexes 0 and 1 are positions in the R.styleable.text_font array; a missing
            // description gives null, and a missing size falls back to 18.
            fontDesc = getString(0)

            titleSize = getFloat(1, 18f)

            // The TypedArray must not be read after recycle, so this stays after both reads.
            recycle()
        }
    }

    private fun bindViews() {
        findViewById<TextView>(R.id.tv_font_desc)?.text = fontDesc

        findViewById<TextView>(R.id.tv_font_sample)?.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            titleSize
        )

        // clickCallback is read when the click happens, so a callback assigned after construction
        // still receives clicks.
        findViewById<TextView>(R.id.tv_font_use)?.setOnClickListener { v ->
            clickCallback?.onClick(
                v
            )
        }
    }

    fun setFontDescContent(string: String) {
        findViewById<TextView>(R.id.tv_font_desc)?.text = string
    }
    /**
     * The size is in dip and replaces whatever the XML attribute set.
     */
    fun setFontTitleSize(fontSize:Float) {
        findViewById<TextView>(R.id.tv_font_sample)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,fontSize)
    }

    interface ClickCallback {
        fun onClick(view: View)
    }
}

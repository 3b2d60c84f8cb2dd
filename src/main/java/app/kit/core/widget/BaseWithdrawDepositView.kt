/*
 * Builds a horizontal row in code: an icon, an amount text and a withdraw button, with sizes in dp
 * converted by screen density. Subclasses supply the two drawables and formatNum. updateAmount
 * writes formatNum's result into the amount text and hands the same text to setWdvContentText,
 * either at once or counting through a ValueAnimator. After every layout pass, the icon's screen
 * position goes to bindPosArray.
 */
package app.kit.core.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A balance row: the currency icon, the amount and a withdraw button (rightTextView). Subclasses
 * give the icon, the button background and how an amount is written.
 */
abstract class BaseWithdrawDepositView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val iconView = ImageView(context)
    private val amountView = TextView(context)
    val rightTextView = TextView(context)
    /**
     * This is the last target value, not the number on screen. If an animation from 0 to 1000 is
     * interrupted by updateAmount(2000), the new count starts at 1000.
     */
    private var amount = 0L
    private var animator: ValueAnimator? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The icon is 24 dp square; at a density of 3 that is 72 px.
        val iconSize = (24 * density).toInt()
        // These abstract methods run inside the base constructor, before subclass fields are
        // initialized, so implementations can only return values that need no subclass state.
        iconView.setImageResource(getWdvLeftBackgroundDefaultId())
        addView(iconView, LayoutParams(iconSize, iconSize))
        amountView.setTextColor(Color.parseColor("#222222"))
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        amountView.text = getWdvContentText()
        addView(amountView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            marginStart = (4 * density).toInt()
            marginEnd = (6 * density).toInt()
        })
        rightTextView.text = "提现"
        rightTextView.setTextColor(Color.WHITE)
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        rightTextView.gravity = Gravity.CENTER
        rightTextView.setBackgroundResource(getWdvRightDrawableDefaultId())
        val padH = (8 * density).toInt()
        val padV = (2 * density).toInt()
        rightTextView.setPadding(padH, padV, padH, padV)
        addView(rightTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Receives the icon's position on screen (x, y) after each layout, as the fly-in target. */
    open fun bindPosArray(posArray: FloatArray) {}

    open fun getWdvContentText(): String? = amountView.text?.toString()

    open fun setWdvContentText(l: String?) {}

    abstract fun getWdvRightDrawableDefaultId(): Int

    abstract fun getWdvLeftBackgroundDefaultId(): Int

    abstract fun formatNum(num: Long): CharSequence?

    /** Shows [num]; with [isStartAnim] the amount counts from the previous one to [num]. */
    open fun updateAmount(num: Long, isStartAnim: Boolean) {
        // The running animation is cancelled before the previous target is read, so two animators
        // never write the text at once.
        animator?.cancel()
        val from = amount
        amount = num
        // An equal value is written directly, even with animation requested.
        if (!isStartAnim || from == num) {
            showAmount(num)
            return
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800L
            addUpdateListener {
                // For example, counting from 100 to 300 at fraction 0.5 shows 100 + 200 × 0.5 =
                // 200. toLong truncates, and a smaller num counts down.
                showAmount(from + ((num - from) * it.animatedFraction).toLong())
            }
            start()
        }
    }

    private fun showAmount(value: Long) {
        val text = formatNum(value)
        amountView.text = text
        setWdvContentText(text?.toString())
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The position is read after the children are laid out and is reported on every pass, even
        // when nothing changed.
        super.onLayout(changed, l, t, r, b)
        val location = IntArray(2)
        iconView.getLocationOnScreen(location)
        bindPosArray(floatArrayOf(location[0].toFloat(), location[1].toFloat()))
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops the update listener from writing into a detached view.
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}

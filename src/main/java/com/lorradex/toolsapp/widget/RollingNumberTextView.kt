package com.lorradex.toolsapp.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that counts up from 0 to the number given by setText(String) when startRolling() is
 * called. A text that is not a whole number is shown as it is, without rolling.
 */
class RollingNumberTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var target: String = ""
    private var speed = 1
    private var animator: ValueAnimator? = null

    /** Sets the number to roll to and shows it until rolling starts. */
    fun setText(text: String) {
        target = text
        super.setText(text)
    }

    /** Rolling speed: the count takes 1500 ms divided by [speed] (at least 1). */
    fun setSpeeds(speed: Int) {
        this.speed = speed.coerceAtLeast(1)
    }

    fun startRolling() {
        val end = target.toLongOrNull() ?: return
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500L / speed
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val shown = if (it.animatedFraction >= 1f) end else (end * it.animatedFraction.toDouble()).toLong()
                super@RollingNumberTextView.setText(shown.toString())
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.setText(target)
        super.onDetachedFromWindow()
    }
}

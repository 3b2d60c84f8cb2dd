/*
 * Treasure box widget that stacks a looping Lottie animation over a caption. The animation fills
 * the width and sits at the top, while the text is centred at the bottom on its own background, so
 * the two overlap inside the FrameLayout. Callers change only the caption, through setText.
 */
package app.reward

import android.animation.ValueAnimator
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.maishu.happy.R

/**
 * 宝箱
 */
class TreasureBoxView(context: Context) : FrameLayout(context) {
    private val animationView = LottieAnimationView(context)
    private val textView = TextView(context)

    init {
        // Images the animation references are loaded from the "images" assets folder, the same
        // folder that holds the JSON.
        animationView.setImageAssetsFolder("images")
        animationView.setAnimation("images/lottie_treasure_box.json")
        animationView.setRepeatMode(LottieDrawable.RESTART)
        // INFINITE with RESTART loops from the first frame; playback starts here, so the box
        // animates as soon as it is built.
        animationView.setRepeatCount(ValueAnimator.INFINITE)
        animationView.adjustViewBounds = true
        animationView.playAnimation()

        // -0x1 is 0xFFFFFFFF, opaque white.
        textView.setTextColor(-0x1)
        // DIP units keep the caption at 15 dp regardless of the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
        textView.gravity = Gravity.CENTER
        textView.setBackgroundResource(R.drawable.shape_bg_treasure_box)

        addView(
            animationView,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        addView(
            textView,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun setText(str: String) {
        textView.text = str
    }
}

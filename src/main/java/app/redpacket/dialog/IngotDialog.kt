/*
 * Shows ingot icons flying from the red packet image to a fixed target point, then closes itself
 * after four seconds. onCreate sets up a full-screen, undimmed, non-cancelable window and reads
 * the target point from IngotView.PosArrayHolder. onAttachedToWindow posts work that adds ten
 * hidden icons to the root layout and builds one straight path. It then starts a staggered
 * animator per icon that moves the icon along that path and removes it at the end. showNumber is
 * called separately to roll the amount on screen and credit it through LoginManager.
 */
package app.redpacket.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import app.base.activity.BaseDialog
import app.ui.util.ToastUtils
import app.config2.LoginManager
import app.redpacket.view.DisplayUtils
import com.maishu.happy.R
import com.lorradex.toolsapp.widget.IngotView
import com.lorradex.toolsapp.widget.RollingNumberTextView

/**
 * 金锭弹框
 */
class IngotDialog(context: Context) : BaseDialog(context) {

    /**
     * End point of every flight, with x in [0] and y in [1]; replaced in onCreate with the
     * holder's array before any animation reads it.
     */
    private var targetPos = FloatArray(2)  // 目标控件的坐标系
    /**
     * Scratch buffer shared by all ten animators; each update writes the current point here and
     * copies it into its own view straight away.
     */
    private val animPos = FloatArray(2)    // 获取轨迹动画的坐标系

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ingot)
        val window = window
        if (window != null) {
            val params = window.attributes
            // With no dim, full width and height, and zero decor padding, the root layout spans
            // the whole screen, so icons can fly anywhere.
            params.dimAmount = 0f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
            // Back press and outside taps do not close the dialog; only the delayed dismiss below
            // or a caller ends it.
            setCancelable(false)
        }

        // Runs before the posted animation code, so endX and endY see the loaded target rather
        // than the initial zeros.
        loadTargetPos()
    }

    /**
     * getLocationOnScreen()和getLocationInWindow()的区别是，前者是相对于屏幕的绝对坐标，后者是相对于窗口的坐标
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val redPacketView = findViewById<ImageView>(R.id.iv_red_packet)
        val rootView = findViewById<RelativeLayout>(R.id.rootView)
        val itemViewList = mutableListOf<ImageView>()

        if (redPacketView != null) {
            // Posting defers the work until after layout, so getLocationOnScreen reports where the
            // red packet image actually sits.
            redPacketView.post {
                val intArray = IntArray(2)
                redPacketView.getLocationOnScreen(intArray)
                val size = 28

                // Each icon starts GONE at the red packet's screen point and becomes visible on
                // its animator's first update, so waiting icons stay hidden.
                for (i in 1..10) {
                    val iv = ImageView(context)
                    iv.setImageResource(R.mipmap.ic_ingot)
                    iv.visibility = View.GONE
                    iv.x = intArray[0].toFloat()
                    iv.y = intArray[1].toFloat()
                    itemViewList.add(iv)
                    rootView?.addView(
                        iv,
                        RelativeLayout.LayoutParams(
                            DisplayUtils.dpToPx(context, size.toFloat()),
                            DisplayUtils.dpToPx(context, size.toFloat())
                        )
                    )
                }

                val startX = intArray[0].toFloat()
                val startY = intArray[1].toFloat() - DisplayUtils.getStatusBarHeight(context)

                val endX = targetPos[0]
                // Both the start y and the end y are shifted up by the status bar height.
                val endY = targetPos[1] - DisplayUtils.getStatusBarHeight(context)

                val path = Path()
                path.moveTo(startX, startY)
                path.lineTo(endX, endY)
                // The path is one open straight segment, so length is the plain distance: from
                // (100, 1000) to (400, 600) it is 500 px.
                val pathMeasure = PathMeasure(path, false)
                for ((index, imageView) in itemViewList.withIndex()) {
                    // The animated value is a distance along the path; getPosTan turns it into the
                    // x and y for that frame.
                    val animator = ValueAnimator.ofFloat(0f, pathMeasure.length)
                    animator.duration = 800
                    animator.interpolator = AccelerateDecelerateInterpolator()
                    animator.repeatCount = 0
                    animator.addUpdateListener { animation ->
                        imageView.visibility = View.VISIBLE
                        val currentValue = animation!!.animatedValue as Float
                        pathMeasure.getPosTan(currentValue, animPos, null)
                        imageView.x = animPos[0]
                        imageView.y = animPos[1]
                    }
                    animator.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator?) {
                            // Removes the icon this animator moved; index is the loop's own value,
                            // so each animator removes exactly one view.
                            rootView?.removeView(itemViewList[index])
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }

                    })

                    // Icon i starts at i*150 ms, so the tenth starts at 1350 ms and lands at 2150
                    // ms, before the 4000 ms dismiss.
                    ToastUtils.runDelayed(index * 150L) {
                        animator.start()
                    }
                }

                // Dismisses four seconds after attach, whether or not showNumber was ever called.
                ToastUtils.runDelayed(4000) {
                    dismiss()
                }
            }
        }
    }

    /**
     * 加载目标坐标
     */
    private fun loadTargetPos() {
        targetPos = IngotView.PosArrayHolder.posArray
    }

    /**
     * 展示数字
     */
    fun showNumber(number: String) {
        // Empty text does nothing: there is no rolling display and no credit.
        if (number.isEmpty()) {
            return
        }

        val rollingNumberView = findViewById<RollingNumberTextView>(R.id.rolling_number)
        rollingNumberView?.let {
            it.setText(number)
            it.setSpeeds(1)
            it.startRolling()
        }

        // Credits the amount as the second argument with 0 as the first; the text must parse as a
        // Long here.
        LoginManager.instance.addBonusAndDiamonds(0, number.toLong())
    }
}

/*
 * Shows two icon streams at once, red packets and ingots, each flying from its own image in the
 * layout to its own target point, and dismisses itself after four seconds. onCreate sets up a
 * full-screen, undimmed, non-cancelable window and reads both targets from the RedPacketView and
 * IngotView holders. onAttachedToWindow starts both streams and the dismiss timer. Each stream
 * posts its own work, adds ten hidden icons, and moves them along one straight path with staggered
 * animators. The two streams share a single position buffer. showLeftNumber and showRightNumber
 * are called separately; each rolls one on-screen number and credits it to a different argument of
 * LoginManager.addBonusAndDiamonds.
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
import com.lorradex.toolsapp.widget.RedPacketView
import com.lorradex.toolsapp.widget.RollingNumberTextView

/**
 * 红包 + 金锭弹框
 */
class RedPacketIngotDialog(context: Context) : BaseDialog(context) {

    /**
     * End point for the red packet stream, with x in [0] and y in [1]; loaded in onCreate.
     */
    private var redPacketTargetPos = FloatArray(2) // 红包目标控件的坐标系
    /**
     * End point for the ingot stream, with the same layout and loading as the red packet target.
     */
    private var ingotTargetPos = FloatArray(2)    // 金锭目标控件的坐标系
    /**
     * Shared by every animator of both streams; each update writes the current point and reads it
     * back into its own view immediately.
     */
    private val animPos = FloatArray(2)           // 获取轨迹动画的坐标系

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_packet_and_ingot)
        val window = window
        if (window != null) {
            val params = window.attributes
            params.dimAmount = 0f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = params
            // Back press and outside taps cannot close the dialog; only the timer in
            // onAttachedToWindow or a caller ends it.
            setCancelable(false)
        }

        // Fills both targets before either stream's posted work computes its end point.
        loadTargetPos()
    }

    /**
     * getLocationOnScreen()和getLocationInWindow()的区别是，前者是相对于屏幕的绝对坐标，后者是相对于窗口的坐标
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both streams are only scheduled here; each runs its setup after layout through its own
        // post, so their order on screen follows the posts.
        startRedPacketAnimation()
        startIngotAnimation()

        // The four-second timer starts at attach and does not wait for either number to be shown.
        ToastUtils.runDelayed(4000) {
            dismiss()
        }
    }

    /**
     * 加载目标坐标
     */
    private fun loadTargetPos() {
        // Both targets are read at once; a stream whose holder array is unset flies toward that
        // array's values.
        redPacketTargetPos = RedPacketView.PosArrayHolder.posArray
        ingotTargetPos = IngotView.PosArrayHolder.posArray
    }

    /**
     * 开始动画
     */
    private fun startRedPacketAnimation() {
        // Builds the red packet stream: it finds its start view, adds ten icons, computes one path
        // and starts ten delayed animators over it.
        val redPacketView = findViewById<ImageView>(R.id.iv_red_packet)
        val rootView = findViewById<RelativeLayout>(R.id.rootView)
        val itemViewList = mutableListOf<ImageView>()
        // In dp, used both for each icon's width and height and for the end-x offset below.
        val size = 28
        if (redPacketView != null) {
            redPacketView.post {
                val intArray = IntArray(2)
                // Runs after layout, so the screen location reflects where the red packet image
                // was placed.
                redPacketView.getLocationOnScreen(intArray)

                // Icons are created GONE at the start point and become visible on the first
                // animation update.
                for (i in 1..10) {
                    val iv = ImageView(context)
                    iv.setImageResource(R.mipmap.ic_red_packet)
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

                // Unlike IngotDialog, the end x is moved left by one item width. If dpToPx gives
                // 84 for 28, the end x is 84 px left of the target.
                val endX = redPacketTargetPos[0] - DisplayUtils.dpToPx(context, size.toFloat())
                val endY =
                    redPacketTargetPos[1] - DisplayUtils.getStatusBarHeight(context)

                val path = Path()
                path.moveTo(startX, startY)
                path.lineTo(endX, endY)
                // An open single-segment path; a move from (100, 900) to (400, 500) gives a length
                // of 500 px.
                val pathMeasure = PathMeasure(path, false)
                for ((index, imageView) in itemViewList.withIndex()) {
                    // Animates a distance along the path, which getPosTan converts to coordinates
                    // on every frame.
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
                            // Removes the icon this animator moved once its flight ends.
                            rootView?.removeView(itemViewList[index])
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }
                    })
                    // Staggers starts by 150 ms per index: the last of ten starts at 1350 ms and
                    // ends at 2150 ms, inside the 4000 ms window.
                    ToastUtils.runDelayed(index * 150L) {
                        animator.start()
                    }
                }
            }
        }
    }

    /**
     * 开始动画
     */
    private fun startIngotAnimation() {
        // Same steps as the red packet stream, but it starts from the ingot view, uses the ingot
        // image and flies to ingotTargetPos.
        val ingotView = findViewById<ImageView>(R.id.iv_ingot_view)
        val rootView = findViewById<RelativeLayout>(R.id.rootView)
        val itemViewList = mutableListOf<ImageView>()
        val size = 28
        if (ingotView != null) {
            ingotView.post {
                val intArray = IntArray(2)
                // Read after layout inside post, like the red packet stream, so the start point is
                // the laid-out position.
                ingotView.getLocationOnScreen(intArray)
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

                // Uses the same one-icon-width shift to the left as the red packet stream.
                val endX = ingotTargetPos[0] - DisplayUtils.dpToPx(context, size.toFloat())
                val endY =
                    ingotTargetPos[1] - DisplayUtils.getStatusBarHeight(context)

                val path = Path()
                path.moveTo(startX, startY)
                path.lineTo(endX, endY)
                // Each stream builds its own path and measure, so the two streams fly independent
                // lines.
                val pathMeasure = PathMeasure(path, false)
                for ((index, imageView) in itemViewList.withIndex()) {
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
                            // Each ingot icon is removed when its own flight finishes.
                            rootView?.removeView(itemViewList[index])
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }
                    })
                    // Uses the same 150 ms stagger, so both streams run their icons in step.
                    ToastUtils.runDelayed(index * 150L) {
                        animator.start()
                    }
                }
            }
        }
    }

    /**
     * 展示左边金币
     */
    fun showLeftNumber(number: String) {
        // Empty text does nothing, leaving the left number and the credit untouched.
        if (number.isEmpty()) {
            return
        }

        val rollingNumberView = findViewById<RollingNumberTextView>(R.id.left_rolling_number)
        rollingNumberView?.let {
            it.setText(number)
            it.setSpeeds(1)
            it.startRolling()
        }

        // Left amount goes in the first argument with 0 as the second; the text must parse as a
        // Long.
        LoginManager.instance.addBonusAndDiamonds(number.toLong(), 0)
    }

    /**
     * 展示右边金锭
     */
    fun showRightNumber(number: String) {
        // Empty text does nothing, leaving the right number and the credit untouched.
        if (number.isEmpty()) {
            return
        }

        val rollingNumberView = findViewById<RollingNumberTextView>(R.id.right_rolling_number)
        rollingNumberView?.let {
            it.setText(number)
            it.setSpeeds(1)
            it.startRolling()
        }

        // Right amount goes in the second argument, the same slot IngotDialog.showNumber credits.
        LoginManager.instance.addBonusAndDiamonds(0, number.toLong())
    }
}

/*
 * Shows a full-screen, undimmed dialog that flies red packet icons from iv_red_packet to a
 * position shared by RedPacketView, and separately rolls and credits an amount. The target is
 * taken in onCreate and read in onAttachedToWindow. showRollingNumber is called on its own and
 * both rolls the text and adds the amount through LoginManager.
 */
package app.redpacket.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import app.base.activity.BaseDialog
import app.config2.LoginManager
import app.redpacket.view.DisplayUtils
import app.ui.util.ToastUtils
import com.lorradex.toolsapp.widget.RedPacketView
import com.lorradex.toolsapp.widget.RollingNumberTextView
import com.maishu.happy.R

/**
 * 红包弹框: the red packet counterpart of IngotDialog. Ten packets fly to the balance's red packet
 * view, the amount rolls, and the dialog closes after 4 s.
 */
class RedPacketDialog(context: Context) : BaseDialog(context) {

    /**
     * Screen x and y of the fly-to target; stays 0,0 until onCreate takes the shared array.
     */
    private var targetPos = FloatArray(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ingot)
        window?.let {
            val params = it.attributes
            params.dimAmount = 0f
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = params
            // Back and outside taps don't close it; only the 4 s timer does.
            setCancelable(false)
        }
        targetPos = RedPacketView.PosArrayHolder.posArray
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val source = findViewById<ImageView>(R.id.iv_red_packet)
        val rootView = findViewById<RelativeLayout>(R.id.rootView)
        // Posted so the location is read after layout. Each icon starts index × 150 ms later, so
        // the tenth starts at 1350 ms and lands at 2150 ms, before the dismiss at 4000 ms.
        source?.post {
            val start = IntArray(2)
            source.getLocationOnScreen(start)
            val size = DisplayUtils.dpToPx(context, 28f)
            // Screen y minus the status bar height, to match rootView's coordinates.
            val endY = targetPos[1] - DisplayUtils.getStatusBarHeight(context)
            for (index in 0 until 10) {
                val iv = ImageView(context)
                iv.setImageResource(R.mipmap.ic_red_packet)
                iv.x = start[0].toFloat()
                iv.y = start[1].toFloat() - DisplayUtils.getStatusBarHeight(context)
                rootView?.addView(iv, RelativeLayout.LayoutParams(size, size))
                iv.animate().x(targetPos[0]).y(endY).setStartDelay(index * 150L).setDuration(800)
                    .withEndAction { rootView?.removeView(iv) }.start()
            }
        }
        ToastUtils.runDelayed(4000) {
            dismiss()
        }
    }

    /**
     * 展示红包数并记入余额
     */
    fun showRollingNumber(number: String) {
        if (number.isEmpty()) {
            return
        }
        findViewById<RollingNumberTextView>(R.id.rolling_number)?.let {
            it.setText(number)
            it.setSpeeds(1)
            it.startRolling()
        }
        // A text that is not a whole number, such as "1.5", makes toLong throw after the rolling
        // has started.
        LoginManager.instance.addBonusAndDiamonds(number.toLong(), 0)
    }
}

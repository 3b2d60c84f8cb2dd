/*
 * Card for the watch-video task: shows today's progress and a claim button, and applies a
 * 60-second cooldown to that button. The cooldown is kept in SpStore as an end time on the
 * elapsedRealtime clock, so it survives the view being recreated. markStart writes it,
 * startCountdown reads it on every attach to disable the button and tick an mm:ss label, and the
 * timer's onFinish clears it. setData binds a Limit and installs a click handler that calls
 * actvLeadIngotsClick only in the GET state.
 */
package app.reward

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import app.util2.setVisible
import app.ui.util.DateUtils
import app.ui.util.DensityUtils
import app.ui.util.SpStore
import com.maishu.happy.R
import com.lorradex.toolsapp.http.bean.Limit
import com.lorradex.toolsapp.http.bean.TaskState

/**
 * 看视频任务
 */
class WatchVideoTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Cooldown length, 60 000 ms.
         */
        private const val durationMillis = 60 * 1000
        private const val timeKey = "WatchVideoTaskTime"

        /**
         * 获取倒计时剩余毫秒数，不在倒计时中返回 -1
         */
        fun getRemainingMillis(): Long {
            // The stored value is an end time written by markStart; it is 0 after clearStart or
            // when never set.
            val startTime = SpStore.getLong(getTimeKey())
            val time = SystemClock.elapsedRealtime()
            val remainingTime = startTime - time
            // Example: markStart at elapsed 100 000 stores 160 000, and at 130 000 this returns 30
            // 000. A cleared value of 0 gives a negative result, so -1. A value more than 60 000
            // ahead is also treated as no countdown; this happens, for example, after the elapsed
            // clock restarts on reboot.
            return if (remainingTime < 0 || remainingTime > getCountdownMillis()) -1 else remainingTime
        }

        fun getCountdownMillis(): Int {
            return durationMillis
        }

        fun getTimeKey(): String {
            return timeKey
        }

        fun markStart() {
            val currentTime = SystemClock.elapsedRealtime()
            // elapsedRealtime does not follow wall-clock changes, so editing the device time
            // cannot shorten the cooldown.
            val endTime = currentTime + getCountdownMillis()
            SpStore.put(getTimeKey(), endTime)
        }

        fun clearStart(resetValue: Boolean = false) {
            // Writing 0 makes getRemainingMillis return -1 from now on.
            SpStore.put(getTimeKey(), 0L,)
        }
    }

    /**
     * The lazy lookups are resolved only after init has inflated the layout into this view.
     */
    private val actvProgress: AppCompatTextView by lazy {
        findViewById(R.id.actv_progress)
    }
    private val actvLeadIngots: AppCompatTextView by lazy {
        findViewById(R.id.actv_lead_ingots)
    }
    private val progressBar: ContentLoadingProgressBar by lazy {
        findViewById(R.id.clpb_pb)
    }
    private val actvTime: AppCompatTextView by lazy {
        findViewById(R.id.actv_time)
    }

    /**
     * Receives the bound Limit when the button is clicked in the GET state; by default it does
     * nothing.
     */
    var actvLeadIngotsClick: (Limit) -> Unit = {}

    var limit: Limit? = null
    var countDownTimer: CountDownTimer? = null

    init {
        inflate(
            context,
            R.layout.item_watch_video_task, this
        )
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, with 12 dp margins on every side.
        val layoutParams = MarginLayoutParams(-1, -2)
        val margin = DensityUtils.dpToPx(context, 12f)
        layoutParams.setMargins(margin, margin, margin, margin)
        this.layoutParams = layoutParams
        cardElevation = 0.0f
        setCardBackgroundColor(-0x1)
        radius = DensityUtils.dpToPx(context, 8f).toFloat()
    }

    /**
     * 根据剩余时间启动倒计时，倒计时期间按钮不可用
     */
    fun startCountdown() {
        // Cancelling first stops repeated attaches from running two timers that write to the same
        // label.
        countDownTimer?.cancel()
        val remainingMillis = getRemainingMillis()
        // No active cooldown, so the button is enabled and the time label hidden.
        if (remainingMillis == -1L) {
            actvLeadIngots.isEnabled = true
            actvTime.setVisible(false)
            return
        }
        actvLeadIngots.isEnabled = false
        actvTime.setVisible(true)
        countDownTimer = object : CountDownTimer(remainingMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val outputPattern = "mm:ss"
                // Formats the remaining milliseconds as mm:ss with a fixed suffix appended; it
                // ticks every 1000 ms.
                val text: String? = DateUtils.formatTime(millisUntilFinished, outputPattern) + "后恢复"
                actvTime.text = text
            }

            override fun onFinish() {
                actvTime.setVisible(false)
                actvLeadIngots.isEnabled = true
                // Clearing the end time makes later attaches skip the countdown.
                clearStart()
            }
        }
        countDownTimer!!.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The timer stops on detach; onAttachedToWindow restarts it from the stored end time, so
        // no time is lost.
        countDownTimer?.cancel()
    }

    fun setData(limit: Limit) {
        this.limit = limit
        actvProgress.text = String.format(
            resources.getString(R.string.format_today_the_rest_of_the),
            limit.gold_s_times
        )
        progressBar.max = limit.gold_max_times
        // The bar's maximum is gold_max_times and its fill is gold_s_times, the same count shown
        // in the text above.
        progressBar.progress = limit.gold_s_times

        // Only the button style depends on taskState; whether it is enabled is left to the
        // cooldown.
        when (limit.taskState) {
            TaskState.COMPLETED -> {
                actvLeadIngots.background = ContextCompat.getDrawable(context, R.drawable.shape_rec_24_d9d9d9)
                actvLeadIngots.text = context.resources.getString(R.string.completed)
            }

            else -> {
                actvLeadIngots.background = ContextCompat.getDrawable(context, R.drawable.shape_bg_lead_ingots)
                actvLeadIngots.text = context.resources.getString(R.string.LeadIngots)
            }
        }
        // Installed on every setData call, replacing the previous listener.
        attachClickListener()
    }

    private fun attachClickListener() {
        // 点击后 1 秒内不可再次点击
        actvLeadIngots.setOnClickListener {
            // Blocks double taps for 1000 ms. In states other than GET the click still triggers
            // this block but does nothing else.
            it.isClickable = false
            if (limit?.taskState === TaskState.GET) {
                actvLeadIngotsClick(limit!!)
            }
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
    }
}

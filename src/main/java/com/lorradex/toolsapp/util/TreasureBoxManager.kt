/*
 * Shows a floating treasure box at the top right of a RelativeLayout host, whose visibility
 * follows a repeating countdown, and lets the user tap it to watch a reward video for diamonds. A
 * background Timer advances tickCount once a second, and the countdown LiveData it posts is mapped
 * to mm:ss text and observed on the lifecycle owner to show or hide the box and drive an open
 * dialog. The box also needs a loaded config and boxTimes below dayLimit; boxTimes comes from the
 * user info LiveData and from each successful task. onCreate wires everything up and starts the
 * ticks, and onDestroy detaches the view and stops the timer.
 */
package com.lorradex.toolsapp.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.TaskResult
import app.base.live.SafeLiveData
import app.ui.util.ToastUtils
import ad.endpoints.VideoAdManager
import app.util2.getControlConfig
import app.util2.isActivityAlive
import app.redpacket.dialog.IngotDialog
import app.process.ActionReporter
import app.process.Logger
import app.ad.video.TaskCallback
import app.ad.video.TaskBidManager
import app.dialog.TreasureBoxDialog
import app.reward.TreasureBoxView
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timerTask

class TreasureBoxManager(
    val context: Context,
    val root: ViewGroup,
    val userInfo: SafeLiveData<LoginBean>,
    val isReward: (Boolean) -> Unit = {}
) : LifecycleObserver {
    // Stays -1 until user info or a task result supplies a count, and isBoxVisible returns false
    // while it is negative.
    private var boxTimes: Int = -1
    private var configLoaded: Boolean = false
    private var dayLimit: Int = 20
    private var intervalSeconds = 120
    private var downSeconds = 120
    // Seconds elapsed in the current show/hide cycle, shared between the timer thread and the main
    // thread, so it is only touched under the manager's lock.
    private var tickCount: Int = 0
    private val handler = Handler(Looper.getMainLooper())
    var taskId: Int = 0
    var pageType: String? = null
    private val boxView: TreasureBoxView = TreasureBoxView(context).apply {
        visibility = View.GONE //默认不显示
    }

    private val countdown = MutableLiveData<Int?>()
    private val countdownText: LiveData<String?> = countdown.map {
        formatSeconds(it)
    }

    private val timer: Timer = Timer()
    // Runs on the Timer's own thread, so values go out with postValue rather than setValue.
    private val tickTask: TimerTask = timerTask {
        synchronized(this@TreasureBoxManager) {
        // With the defaults of 120 and 120, ticks 0 to 119 post 120 down to 1, ticks 120 to 239
        // post null, and tick 240 wraps back to 0.
        val cycle = intervalSeconds + downSeconds
        val normalized = tickCount % cycle
        //重置倒计时
        if (normalized == 0) {
            // Resetting here keeps the counter from growing without bound.
            tickCount = 0
        }
        if (normalized < downSeconds) {
            countdown.postValue(downSeconds - normalized)
        } else {
            countdown.postValue(null)
        }
        tickCount ++
        }
    }

    private var dialog : TreasureBoxDialog? = null

    private fun showBox() {
        handler.post {
            boxView.visibility = View.VISIBLE
        }
    }

    // Returns null for a null input, so the hidden phase maps to null text; 125 seconds becomes
    // "02:05".
    private fun formatSeconds(second: Int?): String? {
        return second?.let { second: Int ->
            val minute = second / 60
            val ss = second % 60
            "%02d:%02d".format(minute, ss)
        }
    }

    // Only the first top_box entry is read. A field that does not parse as an integer keeps its
    // default, and configLoaded stays false when the list is missing or empty.
    private fun loadConfig() {
        val config = getControlConfig()
        config.top_box?.let {
            it.takeIf { it.isNotEmpty() }?.let { ashList ->
                val conf = ashList.get(0)
                intervalSeconds = conf.box_interval.toIntOrNull() ?: intervalSeconds
                downSeconds = conf.box_down.toIntOrNull() ?: downSeconds
                dayLimit = conf.box_day_times.toIntOrNull() ?: dayLimit
                configLoaded = true
            }
        }
    }

    private fun hideBox() {
        handler.post {
            boxView.visibility = View.GONE
            // Jumping tickCount to downSeconds puts the next tick in the null phase, so the box
            // stays hidden for intervalSeconds before the countdown restarts.
            synchronized(this@TreasureBoxManager) { tickCount = downSeconds }
        }
    }

    private fun showRewardAd(activity: Activity?) {
        activity?:return
        // Filled in by onLoadSuccess before the reward result arrives, then passed to doTask as
        // the reported eCPM.
        var reportEcpm: String? = ""
        VideoAdManager.loadRewardVideo(activity, pageType, object : VideoAdManager.RewardVideoListener {
            override fun onRewardResult(isValid: Boolean) {
                if (isValid) {
                    TaskBidManager.instance.doTask(taskId, reportEcpm, true, 0L, object : TaskCallback {
                        override fun onFailure(code: Int, msg: String) {
                            isReward(false)
                            ToastUtils.showToast(context, "视频奖励走丢了，请稍后再试～～", 0)
                        }

                        override fun onSuccess(result: TaskResult) {
                            // Takes the server's updated box count, which lowers the remaining
                            // chances and can hide the box once dayLimit is reached.
                            boxTimes = result.bxTimes.toInt()
                            isReward(true)
                            Logger.error("video", "发奖励")
                            // The reward dialog is skipped when the activity has already gone,
                            // while isReward(true) has still been called.
                            if (activity.isActivityAlive()) {
                                Logger.error("video", "弹出奖励框")
                                val ingotDialog = IngotDialog(context)
                                ingotDialog.show()
                                ingotDialog.showNumber(result.rewardDiamonds.toString())
                            }
                        }
                    }, false)
                } else {
                    isReward(false)
                    ToastUtils.showToast(context, "观看视频跳过，无法获取奖励", 0)
                }
            }

            override fun onLoadSuccess(ecpm: String?) {
                reportEcpm = ecpm
            }

            override fun onTimeout() {
                ToastUtils.showToast(context, "视频正在赶来的路上，稍后再试～", 0)
            }

            override fun onLoadFailed() {
                isReward(false)
                ToastUtils.showToast(context, "视频走丢了，稍后再试～", 0)
            }

            override fun onShowFailed() {
                isReward(false)
                ToastUtils.showToast(context, "视频走丢了，稍后再试～～～", 0)
            }
        })
    }

    // Unwraps ContextWrapper layers recursively until an Activity is found, or returns null when
    // the chain ends without one.
    fun findActivity(cont: Context?): Activity? {
        if (cont == null) return null
        if (cont is Activity) return cont
        if (cont is ContextWrapper) return findActivity(cont.baseContext)
        return null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        root.let {
            // The view is only attached to a RelativeLayout root. For other roots the box is never
            // added, although the timer and observers still run.
            if (it is RelativeLayout) {
                val res = context.resources
                // Converts dp to pixels: the box is 62 by 74 dp, with a 118 dp top margin and an 8
                // dp end margin.
                val width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 62f, res.displayMetrics
                ).toInt()
                val height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 74f, res.displayMetrics
                ).toInt()
                val params = RelativeLayout.LayoutParams(width, height).apply {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    topMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        118f,
                        res.displayMetrics
                    ).toInt()
                    marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        res.displayMetrics
                    ).toInt()
                }
                it.addView(boxView, params)
                ActionReporter.reportAction("diamonds_box",
                    type = ActionReporter.ActionType.SHOW
                )
            }
        }

        boxView.setOnClickListener { view ->
            ActionReporter.reportAction("diamonds_box")
            val boxDialog = TreasureBoxDialog.create(context)
            // Tapping the dialog's button hides the box and restarts the interval before the video
            // loads, so the countdown does not run while the ad is playing.
            boxDialog.setOwnIngotListener(View.OnClickListener {
                hideBox()
                ActionReporter.reportAction("diamonds_box_dialogue")
                showRewardAd(findActivity(view.context))
            })
            // The chance count passed to the dialog is the daily limit minus the boxes already
            // used.
            boxDialog.setChanceCount(dayLimit - boxTimes).getDialogView()
            dialog = boxDialog
        }

        loadConfig()

        // A non-null tick shows the box only while isBoxVisible holds. A null tick, or a used-up
        // limit, hides the box and resets any open dialog's countdown.
        countdownText.observe(owner) {
            if (it!=null&&isBoxVisible()){
                boxView.visibility = View.VISIBLE
                boxView.setText(it)
                //设置弹框的倒计时
                dialog?.setCountdownText(it)
            }else{
                boxView.visibility = View.GONE
                //重置弹框的倒计时
                dialog?.resetCountdown()
            }
        }
        // The timer starts after the observers are in place, with the first tick after one second
        // and one tick per second after that.
        timer.schedule(tickTask,1000,1000)

        userInfo.observe(owner) {
            // Updates with no task leave boxTimes unchanged.
            it?.task ?: return@observe
            it.task?.apply {
                boxTimes = bxTimes
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        root.removeView(boxView)
        // A cancelled Timer cannot be scheduled again, so this manager cannot restart after
        // destroy.
        timer.cancel()
    }

    fun isBoxVisible(): Boolean {
        if (boxTimes < 0) return false
        val taskTimes = boxTimes
        return configLoaded && taskTimes < dayLimit
    }
}

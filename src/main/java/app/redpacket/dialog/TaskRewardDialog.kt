/*
 * Shows a non-cancelable task-reward dialog whose direct button claims taskId and whose video
 * button plays a reward video for pageType and then claims videoTaskId with the ad's ecpm. Both
 * claims go through claim, which calls TaskBidManager.doTask and, on success, adds the parsed
 * bonus and diamonds to LoginManager's balance and dismisses. setPageType and setTaskIds should be
 * called before the buttons are used, since the ids start at 0 and pageType empty.
 */
package app.redpacket.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import ad.endpoints.VideoAdManager
import app.ad.video.TaskBidManager
import app.ad.video.TaskCallback
import app.base.activity.BaseDialog
import app.config2.LoginManager
import app.process.ContextUtil
import app.ui.util.ToastUtils
import com.lorradex.toolsapp.http.bean.TaskResult
import com.maishu.happy.R

/**
 * A finished task's reward: claimed as is (taskId), or more after a reward video (videoTaskId,
 * the ad of pageType). A claim adds the reward to the balance and closes the dialog.
 */
class TaskRewardDialog(context: Context) : BaseDialog(context) {
    private var pageType = ""
    private var taskId = 0
    private var videoTaskId = 0
    /**
     * Written by onLoadSuccess and read by onRewardResult; as a field it keeps the previous load's
     * value until a new load succeeds.
     */
    private var ecpmHolder: String? = ""

    init {
        setContentView(R.layout.dialog_task_reward)
        setCancelable(false)
        // The close lookup is null-safe, so a layout without the icon still builds; closing only
        // dismisses.
        findViewById<View>(R.id.aciv_close)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.actv_direct_claim).setOnClickListener {
            // Stays unclickable until a claim failure re-enables it; a success dismisses the
            // dialog instead.
            it.isClickable = false
            claim(taskId, "", false)
        }
        findViewById<TextView>(R.id.bt_video_claim).setOnClickListener {
            it.isClickable = false
            watchVideo()
            // Re-enabled after 1000 ms whatever the ad does, so this only throttles quick double
            // taps on the video button.
            it.postDelayed({ it.isClickable = true }, 1000L)
        }
    }

    fun setPageType(pageType: String) {
        this.pageType = pageType
    }

    fun setTaskIds(taskId: Int, videoTaskId: Int) {
        this.taskId = taskId
        this.videoTaskId = videoTaskId
    }

    fun setClaimText(amount: Int) {
        findViewById<TextView>(R.id.bt_video_claim).text = "看视频领取 +$amount"
    }

    fun updateCounts(ingots: Int, bonus: Int) {
        findViewById<TextView>(R.id.actv_ingot).text = "元宝 +$ingots"
        findViewById<TextView>(R.id.actv_money).text = "红包 +$bonus"
    }

    private fun watchVideo() {
        // The ad needs the activity behind the dialog's context, which ContextUtil.getActivity
        // resolves.
        VideoAdManager.loadRewardVideo(ContextUtil.getActivity(context), pageType, object : VideoAdManager.RewardVideoListener {
            override fun onLoadSuccess(ecpm: String?) {
                ecpmHolder = ecpm
            }

            override fun onTimeout() {
                ToastUtils.showToast(context, "视频正在赶来的路上，稍后再试～", 0)
            }

            override fun onLoadFailed() {
                ToastUtils.showToast(context, "视频走丢了，稍后再试～", 0)
            }

            override fun onShowFailed() {
                ToastUtils.showToast(context, "视频走丢了，稍后再试～", 0)
            }

            override fun onRewardResult(isReward: Boolean) {
                if (isReward) {
                    claim(videoTaskId, ecpmHolder, true)
                } else {
                    ToastUtils.showToast(context, "观看视频跳过，无法获取奖励", 0)
                }
            }
        })
    }

    private fun claim(id: Int, ecpm: String?, isVideo: Boolean) {
        TaskBidManager.instance.doTask(id, ecpm, isVideo, 0, object : TaskCallback {
            override fun onSuccess(result: TaskResult) {
                // Amounts that do not parse as longs add 0, e.g. bonus "12" and diamonds "" add 12
                // and 0.
                LoginManager.instance.addBonusAndDiamonds(
                    result.rewardBonus.toLongOrNull() ?: 0L,
                    result.rewardDiamonds.toLongOrNull() ?: 0L
                )
                dismiss()
            }

            override fun onFailure(code: Int, msg: String) {
                // Re-enables the direct claim button and shows the server's message; the dialog
                // stays open.
                findViewById<TextView>(R.id.actv_direct_claim).isClickable = true
                ToastUtils.showToast(context, msg, 0)
            }
        })
    }
}

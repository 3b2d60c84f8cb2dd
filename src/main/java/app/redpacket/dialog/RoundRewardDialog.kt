/*
 * Shows a non-cancelable reward dialog for finished rounds with two claim paths: a direct claim
 * that calls TaskBidManager.doTask with taskId, and a video claim that loads a reward video for
 * pageType and, once the ad reports a reward, calls doTask with videoTaskId and the ecpm the ad
 * load reported. Both paths end in ClaimCallback, which on success closes the dialog, shows a
 * red-packet, ingot or combined dialog depending on which amounts are positive, and reports true
 * to onResult. The host should call setTaskIds, and setPageType for the video path, before the
 * buttons are tapped, because the ids start at 0 and pageType at null.
 */
package app.redpacket.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import ad.endpoints.VideoAdManager
import app.ad.video.TaskBidManager
import app.ad.video.TaskCallback
import app.base.activity.BaseDialog
import app.ui.util.ToastUtils
import com.lorradex.toolsapp.http.bean.TaskResult
import com.maishu.happy.R

/**
 * 转圈红包领取弹框: claims the finished rounds' reward, either at once (taskId) or after a reward
 * video of pageType (videoTaskId). onResult gets true once the server has granted a reward.
 */
class RoundRewardDialog(private val activity: Activity, private val onResult: (Boolean) -> Unit) :
    BaseDialog(activity) {

    private var pageType: String? = null
    private var taskId = 0
    private var videoTaskId = 0
    private val claimView: TextView
    private val videoClaimView: TextView
    private val countsView: TextView

    init {
        setContentView(R.layout.dialog_round_reward)
        // Not cancelable, so back and outside taps do nothing; the close icon and a successful
        // claim are the ways out, and each of them also reports to onResult.
        setCancelable(false)
        claimView = findViewById(R.id.tv_round_claim)
        videoClaimView = findViewById(R.id.tv_round_claim_video)
        countsView = findViewById(R.id.tv_round_counts)
        findViewById<View>(R.id.iv_round_close).setOnClickListener {
            dismiss()
            // Reports false after dismissing, telling the host the dialog closed without a reward.
            onResult(false)
        }
        claimView.setOnClickListener {
            // Made unclickable before the request so repeated taps cannot start a second claim;
            // ClaimCallback makes it clickable again only on failure.
            it.isClickable = false
            TaskBidManager.instance.doTask(taskId, "", false, 0L, ClaimCallback(it), false)
        }
        videoClaimView.setOnClickListener { claimByVideo(it) }
    }

    /** Shown only while the hosting fragment is visible. */
    fun showForFragment(hidden: Boolean) {
        // Skips a finishing activity, whose window is going away and cannot host the dialog.
        if (!hidden && !activity.isFinishing) {
            show()
        }
    }

    /** A claimed reward leaves only the video claim. */
    fun setRewardClaimed(claimed: Boolean) {
        // For example, setRewardClaimed(true) hides the direct claim button, while the video
        // button stays visible either way.
        claimView.visibility = if (claimed) View.GONE else View.VISIBLE
    }

    fun setPageType(pageType: String) {
        this.pageType = pageType
    }

    fun setTaskIds(taskId: Int, videoTaskId: Int) {
        this.taskId = taskId
        this.videoTaskId = videoTaskId
    }

    fun setClaimText(number: Int) {
        videoClaimView.text = context.getString(R.string.round_reward_video_claim, number)
    }

    fun updateCounts(people: Int, packets: Int) {
        countsView.text = context.getString(R.string.round_reward_counts, people, packets)
    }

    private fun claimByVideo(button: View) {
        button.isClickable = false
        // Captured by the listener: onLoadSuccess stores the ad's ecpm here before onRewardResult
        // passes it to doTask, and it stays empty if no load success arrived.
        var ecpm: String? = ""
        VideoAdManager.loadRewardVideo(activity, pageType, object : VideoAdManager.RewardVideoListener {
            override fun onRewardResult(isReward: Boolean) {
                // Only a granted reward sends the server claim; a skipped video re-enables the
                // button and shows a toast instead.
                if (isReward) {
                    TaskBidManager.instance.doTask(videoTaskId, ecpm, true, 0L, ClaimCallback(button), false)
                } else {
                    button.isClickable = true
                    ToastUtils.showToast(activity, "观看视频跳过，无法获取奖励", 0)
                }
            }

            override fun onLoadSuccess(ecpm1: String?) {
                ecpm = ecpm1
            }

            override fun onTimeout() {
                // A timeout only frees the button, with no toast.
                button.isClickable = true
            }

            override fun onLoadFailed() {
                button.isClickable = true
                ToastUtils.showToast(activity, "视频走丢了，稍后再试～", 0)
            }

            override fun onShowFailed() {
                // A show failure is handled like a load failure: the button is re-enabled and the
                // same toast is shown.
                onLoadFailed()
            }
        })
    }

    /**
     * Shared by both claim paths; it holds the button that started the claim so a failure can make
     * it clickable again.
     */
    private inner class ClaimCallback(private val button: View) : TaskCallback {
        override fun onFailure(code: Int, msg: String) {
            button.isClickable = true
            ToastUtils.showToast(activity, "奖励走丢了，请稍后再试", 0)
            // The dialog stays open on failure, so the user can retry with the re-enabled button.
            onResult(false)
        }

        override fun onSuccess(result: TaskResult) {
            dismiss()
            // Empty or non-numeric amounts count as 0, e.g. rewardBonus "abc" gives 0, which rules
            // out the bonus branches below.
            val bonus = result.rewardBonus.toLongOrNull() ?: 0L
            val ingot = result.rewardDiamonds.toLongOrNull() ?: 0L
            // Both positive picks the combined dialog; bonus 50 with ingot 0 picks
            // RedPacketDialog. When neither is positive no reward dialog appears, yet onResult
            // still gets true.
            if (bonus > 0 && ingot > 0) {
                RedPacketIngotDialog(activity).also { it.show() }.apply {
                    showLeftNumber(bonus.toString())
                    showRightNumber(ingot.toString())
                }
            } else if (bonus > 0) {
                RedPacketDialog(activity).also { it.show() }.showRollingNumber(bonus.toString())
            } else if (ingot > 0) {
                IngotDialog(activity).also { it.show() }.showNumber(ingot.toString())
            }
            onResult(true)
        }
    }
}

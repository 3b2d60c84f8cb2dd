/*
 * Loads the user's active tasks into observable state and runs the rewarded-video flow that grants
 * a task's reward. loadTask fetches tasks with the login token, sorts them by their state's sort
 * key and publishes them, and a flag drops calls that overlap a request already running.
 * watchVideo loads and plays a rewarded ad and keeps the ecpm reported at load time. When a view
 * completes, it reports the task through TaskBidManager, shows the matching reward dialog through
 * showRewardDialog and restarts the view's countdown.
 */
package app.control

import android.app.Activity
import android.content.Context
import app.ad.video.TaskBidManager
import app.ad.video.TaskCallback
import app.analytics.api.getApiService
import app.base.live.SafeLiveData
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import app.process.Logger
import app.redpacket.dialog.IngotDialog
import app.redpacket.dialog.RedPacketDialog
import app.redpacket.dialog.RedPacketIngotDialog
import app.reward.WatchVideoTaskView
import ad.endpoints.VideoAdManager
import app.ui.util.ToastUtils
import app.util2.isActivityAlive
import com.lorradex.toolsapp.http.bean.Limit
import com.lorradex.toolsapp.http.bean.TaskBean
import com.lorradex.toolsapp.http.bean.TaskResult

class RewardTaskViewModel : RequestViewModel() {
    /**
     * Receives the sorted task list on success and null on failure; a successful response with a
     * null body leaves the previous value in place.
     */
    var taskLiveData = SafeLiveData<TaskBean>()
    /**
     * True from the start of a request until its callback runs, so a second loadTask call in that
     * window returns at once without sending a request.
     */
    var isLoading = false

    fun loadTask() {
        if (isLoading) {
            return
        }

        isLoading = true

        request(LoginManager.instance.getToken(), {
            getApiService().getActiveTasks(LoginManager.instance.getToken())
        }, object : DefaultCallback<TaskBean>() {
            override fun onSuccess(t: TaskBean?) {
                super.onSuccess(t)

                t?.let { bean ->
                    bean.task?.let { tasks ->
                        if (tasks.size > 1) {
                            // Sorts ascending by taskState.sort, so tasks with sort keys 1, 3, 2
                            // are published as 1, 2, 3; lists of size 0 or 1 are left as they are.
                            tasks.sortWith(compareBy { task -> task.taskState.sort })
                        }
                    }

                    taskLiveData.value = bean
                }

                isLoading = false
            }

            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                taskLiveData.value = null

                isLoading = false
            }
        })
    }

    fun showRewardDialog(context: Context, result: TaskResult) {
        // Unparseable amounts count as 0, so a rewardBonus of "abc" is treated as no bonus.
        val reward = result.rewardBonus.toLongOrNull() ?: 0L
        val ingot = result.rewardDiamonds.toLongOrNull() ?: 0L

        // Picks the dialog by which amounts are positive: only diamonds shows IngotDialog, only
        // bonus shows RedPacketDialog, and both show the combined dialog with diamonds on the
        // right and bonus on the left; when neither is positive, nothing is shown.
        if (reward <= 0 && ingot > 0) {
            val ingotDialog = IngotDialog(context)
            ingotDialog.show()
            ingotDialog.showNumber(ingot.toString())
        } else if (reward > 0 && ingot <= 0) {
            val redPacketDialog = RedPacketDialog(context)
            redPacketDialog.show()
            redPacketDialog.showRollingNumber(reward.toString())
        } else if (reward > 0 && ingot > 0) {
            val redpacketIngotDialog = RedPacketIngotDialog(context)
            redpacketIngotDialog.show()
            redpacketIngotDialog.showRightNumber(ingot.toString())
            redpacketIngotDialog.showLeftNumber(reward.toString())
        }
    }

    fun watchVideo(activity: Activity, limit: Limit, watchVideoTaskView: WatchVideoTaskView?) {
        // Set by onLoadSuccess and read later in onRewardResult, so the reward report carries the
        // value from the load; it stays empty if no load success arrived.
        var ecpm: String? = ""
        VideoAdManager.loadRewardVideo(activity, "rwbxvideo", object : VideoAdManager.RewardVideoListener {
            override fun onLoadSuccess(ecpm1: String?) {
                ecpm = ecpm1
            }

            override fun onTimeout() {
                ToastUtils.showToast(activity, "视频正在赶来的路上，稍后再试～", 0)
            }

            override fun onLoadFailed() {
                ToastUtils.showToast(activity, "视频走丢了，稍后再试～", 0)
            }

            override fun onShowFailed() {
                ToastUtils.showToast(activity, "视频走丢了，稍后再试～～～", 0)
            }

            override fun onRewardResult(result: Boolean) {
                if (result) {
                    // Reports the finished view for limit.taskId with the stored ecpm; the
                    // remaining arguments are passed as true and 0.
                    TaskBidManager.instance.doHomeTask(limit.taskId, ecpm, true, 0, object : TaskCallback {
                        override fun onSuccess(result: TaskResult) {
                            Logger.error("video", "发奖励")
                            // markStart runs even when the activity is gone, while the dialog and
                            // countdown wait for a live activity, because a dialog needs a live
                            // window.
                            WatchVideoTaskView.markStart()
                            if (activity.isActivityAlive()) {
                                Logger.error("video", "弹出奖励框")
                                showRewardDialog(activity, result)
                                watchVideoTaskView?.startCountdown()
                            }
                        }

                        override fun onFailure(code: Int, msg: String) {
                            ToastUtils.showToast(activity, "视频奖励走丢了，请稍后再试～～", 0)
                        }
                    })
                } else {
                    // A view that ends without earning the reward reports nothing and only shows a
                    // toast.
                    ToastUtils.showToast(activity, "观看视频跳过，无法获取奖励", 0)
                }
            }
        })
    }
}

/*
 * Runs a three-step round reward shown through a TurntableController, with progress kept in
 * SpStore. SpKeys.videoFinishRoundKey holds the steps done in the current round, and
 * "sp_round_3_num" holds the full rounds counted today. showCircleBonus builds the controller
 * once, with CircleBonusCallback as its listener. Each attach advances the step count, either
 * locally or through TaskBidManager.doHomeTask. Once the count passes 2, a click or a 10-second
 * delayed post calls runCircleBonus, which opens RoundRewardDialog. When the reward succeeds, the
 * step count resets and the controller restarts, or it is disabled if today's cap on full rounds,
 * day_circle_times, is reached.
 */
package app.circle.bonus

import android.app.Activity
import android.view.ViewGroup
import app.ad.video.TaskBidManager
import app.ad.video.TaskCallback
import app.util2.orEmpty
import app.ui.util.ToastUtils.postDelayed
import app.config2.LoginManager
import app.core.SpKeys
import app.process.ActionReporter
import app.process.NumberFormatter
import app.redpacket.dialog.RoundRewardDialog
import app.redpacket.view.ReadBonusManager
import app.redpacket.view.TurntableController
import app.ui.util.SpStore
import app.ui.util.ToastUtils
import app.util2.getControlConfig
import com.lorradex.toolsapp.http.bean.ControlBean
import com.lorradex.toolsapp.http.bean.TaskResult
import com.lorradex.toolsapp.http.bean.TaskTimesBean

/**
 * 转圈得红包功能管理类
 * 管理转圈红包相关的逻辑，包括显示转圈红包卡片、初始化转圈管理、获取转圈任务配置等功能
 */
internal class CircleBonusManager : BaseApiCaller() {
    /**
     * Created on the first showCircleBonus call and reused by every controller built afterwards.
     */
    private var callback: ReadBonusManager.BonusListener? = null
    /**
     * Once this is set, later showCircleBonus calls return early, so the controller and its
     * initial tips are built only once.
     */
    private var dialog: TurntableController? = null
    /**
     * onClick sets this to true before opening the reward dialog, and only a successful reward
     * sets it back to false. Both delayed auto-claims check it, so they do not open a second
     * dialog.
     */
    @Volatile
    private var rewardInProgress = false
    /**
     * Holds the last value passed to onHiddenChanged, and runCircleBonus forwards it to
     * RoundRewardDialog.showForFragment.
     */
    @Volatile
    private var isHidden = false

    /**
     * 获取转圈红包
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun showCircleBonus(activity: Activity, container: ViewGroup) {
        if (callback == null) {
            callback = CircleBonusCallback(activity)
        }

        if (dialog != null) {
            return
        }
        // Falls back to an empty TopGiftBean when the config or its top_circle_red list is
        // missing.
        val controlConfig: ControlBean = getControlConfig() ?: ControlBean()
        val signConfigs: MutableList<ControlBean.TopGiftBean> = orEmpty(controlConfig.top_circle_red)
        val signConfig = if (!signConfigs.isEmpty()) signConfigs[0] else ControlBean.TopGiftBean()

        // If either limit string is empty, no controller is created and dialog stays null, so a
        // later call runs this check again.
        if (signConfig.day_circle_times.isNullOrEmpty() || signConfig.no_sure_times.isNullOrEmpty()) {
            //被限制了，今天不给转
            return
        }
        val spStore: SpStore = SpStore
        var roundCount = spStore.getInt(SpKeys.videoFinishRoundKey, 0)

        dialog = TurntableController(activity, container, callback)
        dialog!!.setDurationSeconds(signConfig.circle_duration.toInt())
        val task = LoginManager.instance.getLoginBean()?.task ?: TaskTimesBean()
        val hbTimes = task.hbTimes
        // Every 3 in hbTimes counts as one full round. For example, hbTimes 7 gives 2 full rounds;
        // with day_circle_times "2", 2 >= 2, so the controller shows 3/3 and is disabled.
        if (hbTimes >= 3) {
            //次数满3次
            val controlConfig: ControlBean = getControlConfig() ?: ControlBean()
            val signConfigs: MutableList<ControlBean.TopGiftBean> = orEmpty(controlConfig.top_circle_red)
            val signConfig = if (!signConfigs.isEmpty()) signConfigs[0] else ControlBean.TopGiftBean()

            val newbieRound1Cnt = hbTimes / 3
            spStore.put("sp_round_3_num", newbieRound1Cnt)
            if (signConfig.day_circle_times.length > 0 && newbieRound1Cnt >= signConfig.day_circle_times.toInt()) {
                //最大次数够了
                dialog?.refreshProgress()
                dialog?.setTips("3/3", false)
                dialog?.disable()
                return
            }
        } else {
            //次数少于3次， 重置
            spStore.put("sp_round_3_num", 0)
            spStore.put(SpKeys.videoFinishRoundKey, 0)
            roundCount = 0
        }

        // 初始化进度
        if (roundCount > 2) {
            dialog?.refreshProgress()
            dialog?.setTips(roundCount.toString() + "/3", true)
            //10秒后自动领取
            postDelayed(10000) {
                val finishRoundCount = SpStore.getInt(SpKeys.videoFinishRoundKey, 0)
                // 防抖处理
                if (!rewardInProgress) {
                    if (finishRoundCount > 2) {
                        // Passing true here calls setRewardClaimed(true); the auto-claim in
                        // onAttached uses the default false.
                        runCircleBonus(activity, true)
                    }
                }
            }
        } else {
            dialog?.setTips(roundCount.toString() + "/3", false)
        }
    }

    /**
     * Hiding stops the timer, and showing resumes it through resumeCountdown. isHidden is updated
     * only after that.
     */
    fun onHiddenChanged(hidden:Boolean) {
        if (hidden) {
            pauseDialog()
        } else {
            //恢复
            resumeCountdown()
        }
        isHidden = hidden
    }

    fun dismissDialog() {
        dialog?.stopTimer()
    }

    /**
     * 显示dialog卡片
     */
    fun showDialog() {
        if (dialog != null) {
            dialog!!.show()
        }
    }

    /**
     * 恢复倒计时
     */
    fun resumeCountdown() {
        // When a round is complete (count above 2), the timer is not restarted, so the controller
        // stays in its claimable state.
        val spStore: SpStore = SpStore
        val roundCount = spStore.getInt(SpKeys.videoFinishRoundKey, 0)
        if (roundCount > 2) {
            return
        }

        dialog?.start()
    }

    /**
     * 重置转圈红包
     */
    override fun cancel() {
        // Resets only the controller and leaves the stored counters unchanged.
        dialog?.reset()
    }

    /**
     * 暂停转圈红包
     */
    fun pauseDialog() {
        dialog?.stopTimer()
    }

    /**
     * 处理转圈红包奖励
     */
    private fun runCircleBonus(activity: Activity, needAdd: Boolean = false) {
        // Only the success branch changes any state; a failed result leaves the counters and
        // rewardInProgress as they are.
        val dialog = RoundRewardDialog(activity) { success: Boolean ->
            val spStore = SpStore
            var roundCount = spStore.getInt(SpKeys.videoFinishRoundKey, 0)
            if (success) {
                // The full round is claimed, so the rounds start over.
                spStore.put(SpKeys.videoFinishRoundKey, 0)
                roundCount = 0
                val controlConfig: ControlBean = getControlConfig() ?: ControlBean()
                val signConfigs: MutableList<ControlBean.TopGiftBean> = orEmpty(controlConfig.top_circle_red)
                val signConfig = if (!signConfigs.isEmpty()) signConfigs[0] else ControlBean.TopGiftBean()
                // Checked against the daily cap. With cap "3", a stored value of 3 disables the
                // controller; a stored value of 2 resets it, shows 0/3 and restarts it after 1500
                // ms.
                val round3CurCount = spStore.getInt("sp_round_3_num", 0)
                // An empty cap is treated as no daily limit, so the controller always restarts.
                if (signConfig.day_circle_times.isEmpty()) {
                    this.dialog?.reset()
                    this.dialog?.setTips(roundCount.toString() + "/3", false)
                    postDelayed(1500) { this.dialog?.start() }
                } else {
                    val dayMaxRound3Cnt = signConfig.day_circle_times.toInt()
                    if (round3CurCount >= dayMaxRound3Cnt) {
                        this.dialog?.disable()
                    } else {
                        this.dialog?.reset()
                        this.dialog?.setTips(roundCount.toString() + "/3", false)
                        postDelayed(1500) { this.dialog?.start() }
                    }
                }
                rewardInProgress = false
            }
        }

        dialog.showForFragment(isHidden)
        dialog.setRewardClaimed(needAdd)
        dialog.setPageType("zqvideo")
        dialog.setTaskIds(3, 6)
        val number: NumberFormatter = NumberFormatter
        // The claim text is a random value from randomInt(15, 20) times 10; for example, 17 gives
        // 170.
        dialog.setClaimText(number.randomInt(15, 20) * 10)
        dialog.updateCounts(number.randomInt(3000, 8000), number.randomInt(3000, 8000))
    }

    /**
     * Listener given to each TurntableController. It keeps the activity for toasts and for opening
     * the reward dialog.
     */
    private inner class CircleBonusCallback(activity: Activity) : ReadBonusManager.BonusListener {
        private val activity: Activity

        init {
            this.activity = activity
        }

        override fun onAttached() {
            val spStore: SpStore = SpStore
            var roundCount = spStore.getInt(SpKeys.videoFinishRoundKey, 0)
            val round3CurCount = spStore.getInt("sp_round_3_num", 0)
            // If the stored count is already 2, this attach completes the third step locally. For
            // example, a stored 2 becomes 3, "sp_round_3_num" goes up by 1, the tips show 3/3, and
            // an auto-claim is scheduled; doHomeTask is then called with no callback. Otherwise
            // the step is sent to the server and the result is handled below.
            if (roundCount >= 2) {
                //直接可以领取
                spStore.put("sp_round_3_num", round3CurCount + 1)
                dialog?.stopTimer()
                dialog?.setTips("3/3", true)
                spStore.put(SpKeys.videoFinishRoundKey, ++roundCount)
                dialog?.onMessage("点击转圈，领取大额红包")
                //10秒后自动领取
                postDelayed(10000) {
                    val finishRoundCount = SpStore
                        .getInt(SpKeys.videoFinishRoundKey, 0)
                    // 防抖处理
                    if (!rewardInProgress) {
                        if (finishRoundCount > 2) {
                            runCircleBonus(activity)
                        }
                    }
                }
                //上传视频转圈充足
                TaskBidManager.instance.doHomeTask(2, "", false, 0, null, false, true)
            } else {
                val callback = object : TaskCallback {
                    override fun onFailure(code: Int, msg: String) {
                        // Failure code 2 shows the controller as full and disabled without a
                        // toast. Any other code restarts the round and shows a toast.
                        if (code == 2) {
                            this@CircleBonusManager.dialog?.refreshProgress()
                            this@CircleBonusManager.dialog?.setTips("3/3", true)
                            this@CircleBonusManager.dialog?.disable()
                            return
                        }
                        this@CircleBonusManager.dialog?.reset()
                        this@CircleBonusManager.dialog?.start()
                        ToastUtils.showToast(activity, "奖励走丢了，请稍后再试", 0)
                    }

                    override fun onSuccess(taskBean: TaskResult) {
                        // When the server's hbTimes is positive, full rounds are recalculated the
                        // same way as in showCircleBonus; for example, "5" gives 1. Below 3, both
                        // counters are cleared.
                        if (taskBean.hbTimes.length > 0 && taskBean.hbTimes.toInt() > 0) {
                            val curLuckTimes: Int = taskBean.hbTimes.toInt()
                            // 满3次时记录轮数，否则重置
                            if (curLuckTimes >= 3) {
                                SpStore
                                    .put("sp_round_3_num", curLuckTimes / 3)
                            } else {
                                SpStore.put("sp_round_3_num", 0)
                                SpStore.put(SpKeys.videoFinishRoundKey, 0)
                            }
                        }
                        val control = LoginManager.instance
                        // A rewardBonus that is not numeric counts as 0 instead of throwing.
                        control.addBonusAndDiamonds(taskBean.rewardBonus.toLongOrNull() ?: 0L, 0)
                        this@CircleBonusManager.dialog?.onProgressChanged(taskBean.rewardBonus.toIntOrNull() ?: 0)
                        this@CircleBonusManager.dialog?.reset()
                        this@CircleBonusManager.dialog?.start()
                        // roundCount is the value read when onAttached started, so this write
                        // replaces the reset made just above. For example, with hbTimes "2" and a
                        // stored 1, the count is first set to 0 and then to 2, and the tips show
                        // 2/3.
                        SpStore.put(SpKeys.videoFinishRoundKey, ++roundCount)
                        this@CircleBonusManager.dialog?.setTips(roundCount.toString() + "/3", false)
                    }
                }
                TaskBidManager.instance.doHomeTask(2, "", false, 0, callback, false, false)
            }
            // 转圈红包按钮展示上报
            ActionReporter.reportAction("circlebonus", null, ActionReporter.ActionType.SHOW)
        }

        /**
         * A click does something only when the round is complete. It sets rewardInProgress first
         * so that a pending auto-claim skips.
         */
        override fun onClick() {
            val spStore: SpStore = SpStore
            val roundCount = spStore.getInt(SpKeys.videoFinishRoundKey, 0)
            if (roundCount > 2) {
                rewardInProgress = true
                runCircleBonus(activity)
            }
        }

        /**
         * Nothing is done when the controller detaches.
         */
        override fun onDetached() {
        }
    }
}

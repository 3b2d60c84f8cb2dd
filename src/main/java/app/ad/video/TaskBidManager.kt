/*
 * Sends a reward request for a finished task to one of three endpoints and reports the result to a
 * TaskCallback on the main thread. doTask and doHomeTask both enter startBid, which first checks
 * the login state; if the user is not logged in, bidAfterLogin runs ensureLogin and then re-enters
 * startBid with haslogin set to true. A 406 reply gets one such re-login and retry, and a second
 * 406 opens the login page without calling the callback. The request runs on the IO dispatcher
 * inside a GlobalScope coroutine, so it is not tied to any screen's lifetime.
 */
package app.ad.video

import app.analytics.api.apiService
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import app.process.Logger
import app.ui.util.ApplicationHolder
import com.lorradex.toolsapp.http.bean.LoginBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TaskBidManager : TaskExecutor {

    companion object {
        /**
         * A single instance, created lazily under a lock so threads that race to read it get the
         * same object.
         */
        @JvmStatic
        val instance: TaskBidManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TaskBidManager()
        }
    }

    override fun doTask(
        taskId: Int,
        bidingPrice: String?,
        isVideo: Boolean,
        hbPrice: Long,
        callback: TaskCallback?,
        isPuchCard: Boolean
    ) {
        // Always sends isLast as "2" and starts with haslogin false, so one re-login retry is
        // allowed.
        startBid(taskId, bidingPrice, isVideo, hbPrice, callback, isPuchCard, false, false)
    }

    override fun doHomeTask(
        taskId: Int,
        bidingPrice: String?,
        isVideo: Boolean,
        hbPrice: Long,
        callback: TaskCallback?,
        isPuchCard: Boolean,
        isLast: Boolean
    ) {
        startBid(taskId, bidingPrice, isVideo, hbPrice, callback, isPuchCard, isLast, false)
    }

    /**
     * Task ids 1, 2, 3 and 6 always go to getRewardsByTop, whatever isPuchCard says.
     */
    private fun isPurch(taskId: Int): Boolean =
        taskId == 1 || taskId == 2 || taskId == 3 || taskId == 6
    private fun startBid(
        taskId: Int,
        bidingPrice: String?,
        isVideo: Boolean,
        hbPrice: Long,
        callback: TaskCallback?,
        isPuchCard: Boolean,
        isLast: Boolean,
        haslogin: Boolean
    ) {
        val loginManager = LoginManager.instance
        // Passes an empty token to ensureLogin. Only the onSuccess path of bidAfterLogin re-enters
        // startBid, so if login does not succeed, this class never calls the callback.
        if (!loginManager.isLoggedIn()) {
            bidAfterLogin(taskId, bidingPrice, isVideo, hbPrice, callback, "", isLast, isPuchCard)
            return
        }

        // Read before launching, so a 406 retry can hand this same token to ensureLogin.
        val token = loginManager.getToken()
        GlobalScope.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) {
                    val params = HashMap<String, String>()
                    params["token"] = token
                    params["taskId"] = taskId.toString()
                    // Booleans are sent as "1" for true and "2" for false, and a null or empty
                    // price is sent as "0". For example, isVideo false with isLast true gives
                    // isVideo=2 and isLast=1.
                    params["hp"] = if (bidingPrice.isNullOrEmpty()) "0" else bidingPrice
                    params["isVideo"] = if (isVideo) "1" else "2"
                    params["mp"] = hbPrice.toString()
                    params["isLast"] = if (isLast) "1" else "2"

                    val baseResp = if (!isPurch(taskId)) {
                        if (isPuchCard) {
                            apiService.getRewardsByCard(params)
                        } else {
                            apiService.getRewardsByTask(params)
                        }
                    } else {
                        apiService.getRewardsByTop(params)
                    }
                    withContext(Dispatchers.Main) {
                        when(baseResp.ret) {
                            200 -> {
                                // Success needs both ret 200 and an inner code of 0. Inner code 0
                                // with null data fails with -1, and a non-zero inner code passes
                                // that code and its message through.
                                if (baseResp.data?.code == 0) {
                                    baseResp.data?.data?.let {
                                        callback?.onSuccess(it)
                                    } ?: callback?.onFailure(-1, "返回数据为空")
                                } else {
                                    callback?.onFailure(baseResp.data!!.code, baseResp.data!!.msg)
                                }
                            }

                            // 406: log in again once and retry, otherwise open the login page
                            406 -> {
                                // haslogin is false only on the first attempt, which stops 406
                                // replies from looping through login.
                                if (!haslogin) {
                                    bidAfterLogin(
                                        taskId,
                                        bidingPrice,
                                        isVideo,
                                        hbPrice,
                                        callback,
                                        token,
                                        isLast,
                                        isPuchCard
                                    )
                                } else {
                                    Logger.error("login", "完成任务406，跳转到登录页")
                                    LoginManager.instance
                                        .launchLoginPage(ApplicationHolder.getApplication())
                                }
                            }

                            else -> {
                                callback?.onFailure(
                                    baseResp.ret, baseResp.msg
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches failures from the request and also exceptions thrown by the callbacks
                // above, since they run inside the try. All of these are reported as -1.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    callback?.onFailure(-1, "请求异常")
                }
            }
        }
    }

    private fun bidAfterLogin(
        taskId: Int,
        bidingPrice: String?,
        isVideo: Boolean,
        hbPrice: Long,
        callback: TaskCallback?,
        token: String,
        isLast: Boolean,
        isPuchCard: Boolean
    ) {
        LoginManager.instance.ensureLogin(token, object : DefaultCallback<LoginBean?>() {
            override fun onSuccess(result: LoginBean?) {
                super.onSuccess(result)
                // Restarts with haslogin true, so a second 406 leads to the login page.
                startBid(taskId, bidingPrice, isVideo, hbPrice, callback, isPuchCard, isLast, true)
            }
        })
    }
}

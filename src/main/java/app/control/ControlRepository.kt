/*
 * Calls the server for control settings, server time, auto-login and user reporting, and keeps the
 * results in SpStore and SafeLiveData. refreshControl first fetches server time when
 * ToastUtils.isAvaialbe() is true and passes it to applyServerControl and persistFirstInstallTime.
 * It then fetches the control config, at most once per 30 minutes unless forced, stores it and
 * applies its audit switch through applyServerControl. autoLogin and syncUserType act only for a
 * logged-in user.
 */
package app.control

import app.analytics.api.apiService
import app.base.live.SafeLiveData
import app.config.callback.DefaultCallback
import app.config2.LoginManager
import app.config2.LoginStatus
import app.core.SpKeys
import app.ui.util.DateUtils
import app.ui.util.SpStore
import app.ui.util.ToastUtils
import com.lorradex.libcore.http.bean.BaseResponse
import com.lorradex.libcore.http.bean.None
import com.lorradex.toolsapp.http.bean.ControlBean
import com.lorradex.toolsapp.http.bean.ServerTimeBean
import com.lorradex.toolsapp.http.bean.UserInfoBean

class ControlRepository : RequestViewModel() {

    /**
     * Time in milliseconds of the last successful control fetch; at 0 the first refreshControl
     * call is never throttled.
     */
    private var lastRefreshTime = 0L
    var controlData = SafeLiveData<ControlBean>()  //服务端控制标识
    /**
     * Set to true only when applyServerControl sees availability change from true to false.
     */
    var auditPass = SafeLiveData<Boolean>()

    fun autoLogin() {
        if (LoginManager.instance.isLoggedIn()) {
            // The time is written only by AutoLoginCallback on success, so a failed call leaves it
            // unchanged and a later call on the same day tries again.
            val lastLoginTime =
                SpStore.getLong("sp_last_autologin_time", -1L)
            //当天已自动登录过则不再自动登录
            if (!DateUtils.isToday(lastLoginTime)) {
                callApi(
                    { apiService.autoLogin(LoginManager.instance.getToken()) },
                    AutoLoginCallback()
                )
            }
        }
    }

    class AutoLoginCallback : DefaultCallback<None>() {
        override fun onSuccess(result: None?) {
            super.onSuccess(result)
            SpStore.put("sp_last_autologin_time", System.currentTimeMillis())
        }
    }

    /**
     * A time of 0 skips the server-time write, and auditstatus is written only when it equals
     * "false" and availability is still true, so the default "" never writes it. For example, if
     * onoff is "false" and isAvaialbe() is true before that write and false after it, auditPass
     * becomes true.
     */
    fun applyServerControl(time: Long, auditstatus: String? = "") {
        // 记录写入前后的可用状态，由可用变为不可用时视为审核通过
        var wasAvailable = true
        var available = true
        if (time > 0) {
            wasAvailable = ToastUtils.isAvaialbe()
            SpStore.put("sp_last_server_dt", time)
            available = ToastUtils.isAvaialbe()
        }
        if (available && auditstatus == "false") {
            // wasAvailable is read again here, so when both writes run, only the change around the
            // second write counts.
            wasAvailable = ToastUtils.isAvaialbe()
            SpStore.put("sp_control_state", auditstatus)
            available = ToastUtils.isAvaialbe()
        }
        // The stored flag is set on every unavailable result, but auditPass fires only on an
        // actual change.
        if (!available) {
            SpStore.put("sp_has_audit_pass", true)
        }
        if (!available && wasAvailable) {
            auditPass.value = true
        }
    }

    fun refreshControl(needRefresh: Boolean = false) {
        if (ToastUtils.isAvaialbe()) {
            fetchServerTime { serverTime ->
                applyServerControl(serverTime)
                persistFirstInstallTime(serverTime)
            }
        }
        // The server-time step above runs even when throttled; 1000 * 60 * 30 = 1,800,000 ms, and
        // Math.abs makes a backwards clock jump beyond that trigger a fetch.
        if (!needRefresh && Math.abs(System.currentTimeMillis() - lastRefreshTime) < 1000 * 60 * 30) {
            //30分钟内不再获取控制信息
            return
        }
        callApi({
            apiService.getControlConfig()
        }, object : DefaultCallback<ControlBean>() {
            override fun onSuccess(result: ControlBean?) {
                super.onSuccess(result)
                try {
                    lastRefreshTime = System.currentTimeMillis()
                    // A null result stores a fresh ControlBean made by reflection, while
                    // controlData still receives null; exceptions from either are caught below.
                    SpStore.putObject(
                        SpKeys.pollingControlKey,
                        result ?: ControlBean::class.java.newInstance()
                    )
                    if (result != null) {
                        applyServerControl(0, result.app_audit?.onoff)
                    }
                    controlData.value = result
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailed(code: Int, msg: String) {
                super.onFailed(code, msg)
            }
        })
    }

    fun fetchServerTime(func: ((Long) -> Unit)) {
        callApi({
            apiService.getServerTime()
        }, ServerTimeCallback(func))
    }

    private fun persistFirstInstallTime(serverTime: Long) {
        // Only the first positive server time is kept, and the 0 passed after a failed fetch is
        // ignored.
        if (serverTime <= 0L) return
        val existing = SpStore.getLong("app_first_install_time", 0L)
        if (existing <= 0L) {
            SpStore.put("app_first_install_time", serverTime)
        }
    }

    class ServerTimeCallback(val callback: ((Long) -> Unit)) :
        DefaultCallback<BaseResponse<ServerTimeBean>>() {
        override fun onSuccess(result: BaseResponse<ServerTimeBean>?) {
            super.onSuccess(result)
            // A positive getSpet() value is multiplied by 1000, so 5 becomes 5000; null, zero or
            // negative values pass 0.
            val spet = result?.data?.data?.getSpet()
            if (spet != null && spet > 0L) {
                callback.invoke(spet * 1000L)
            } else {
                callback.invoke(0L)
            }
        }

        override fun onFailed(code: Int, msg: String) {
            super.onFailed(code, msg)
            // Failure also invokes the callback with 0, so the caller's steps run on every
            // outcome.
            callback.invoke(0L)
        }
    }

    fun syncUserType() {
        if (LoginManager.instance.isLoggedIn()) {
            var usertype = 0
            // UserType two maps to 4, zero maps to 6, and any other value sends 0.
            when (LoginManager.instance.getLoginBean()?.showInfo?.usertype) {
                LoginStatus.UserType.two -> {
                    usertype = 4
                }

                LoginStatus.UserType.zero -> {
                    usertype = 6
                }
            }
            callApi({
                apiService.reportRc(
                    LoginManager.instance.getToken(),
                    ToastUtils.stringOrDefault(
                        // 列表为空时用新建对象代替首项
                        LoginManager.instance.getLoginBean()?.info.let { info ->
                            if (ToastUtils.listOrEmpty(info).isNotEmpty() && ToastUtils.listOrEmpty(info).size - 1 >= 0) {
                                // Uses the first info entry, or a new InfoBean when the list is
                                // empty; the accountname and nickname go through stringOrDefault
                                // with "null" as fallback, and this call passes no callback.
                                info?.get(0) as UserInfoBean.InfoBean
                            } else {
                                UserInfoBean.InfoBean::class.java.newInstance()
                            }
                        }.accountname,
                        "null"
                    ),
                    usertype.toString(),
                    ToastUtils.stringOrDefault(
                        LoginManager.instance.getLoginBean()?.info.let { info ->
                            if (ToastUtils.listOrEmpty(info).isNotEmpty() && ToastUtils.listOrEmpty(info).size - 1 >= 0) {
                                info?.get(0) as UserInfoBean.InfoBean
                            } else {
                                UserInfoBean.InfoBean::class.java.newInstance()
                            }
                        }.nickname,
                        "null"
                    )
                )
            })
        }
    }
}

/*
 * Holds the process-wide login state: a LoginBean cached in memory and loaded lazily from SpStore,
 * plus live data for login results and balances. loginWithStoredToken refreshes user info with the
 * saved token, and on a 406 response it hands off to ensureLogin. ensureLogin either opens the
 * login page or falls back to loginAsGuest. Successful paths update memory and observers through
 * postLoginResult and write the bean under the login-info key.
 */
package app.config2

import android.content.Context
import android.text.TextUtils
import app.base.live.SafeLiveData
import app.config.callback.Callback
import app.config.callback.DefaultCallback
import app.ui.util.ApplicationHolder
import app.ui.util.SpStore
import app.core.SpKeys
import app.process.Logger
import app.analytics.api.getApiService
import app.analytics.api.launchRequest
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.MoneyInfo
import com.lorradex.toolsapp.http.bean.UserCoinBean
import android.content.Intent
import kotlin.jvm.JvmStatic

class LoginManager {

    companion object {

        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginManager()
        }

    }

    /**
     * Set once the login page is started, and it blocks further launches until reset() or
     * setOnLogining(false) clears it.
     */
    private var onLogining = false

    private var loginBean: LoginBean? = null

    /**
     * Lets concurrent loginAsGuest callers share one request instead of each starting their own.
     */
    @Volatile
    private var loggingIn = false
    private val pendingCallbacks = mutableListOf<Callback<in LoginBean>>()

    val loginLiveData = SafeLiveData<LoginBean>()
    val moneyLiveData = SafeLiveData<MoneyInfo>()

    fun reset() {
        onLogining = false
        loggingIn = false
    }

    fun getToken(): String {
        return if (isLoggedIn() && loginBean != null) {
            loginBean!!.token
        } else {
            ""
        }
    }

    /**
     * SpStore is read only while the cache is empty, which is why logout clears both the field and
     * the stored entry.
     */
    fun getLoginBean(): LoginBean? {
        if (loginBean == null) {
            loginBean = SpStore.getObject(SpKeys.getLoginInfoKey(), LoginBean::class.java)
        }
        return loginBean
    }

    fun launchLoginPage(context: Context?) {
        if (onLogining) {
            return
        }
        context?.let {
            // LoginActivity.launch(it), by the activity's name
            it.startActivity(Intent().setClassName(it, "com.lorradex.toolsapp.ui.activity.LoginActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            onLogining = true
        }
    }

    fun isLoggedIn(): Boolean {
        if (loginBean == null) {
            loginBean = getLoginBean()
        }
        return loginBean != null
    }

    fun isVisitor(): Boolean {
        if (loginBean == null) {
            loginBean = getLoginBean()
        }
        return loginBean?.isVisitor() ?: false
    }

    fun logout() {
        loginBean = null
        SpStore.remove(SpKeys.getLoginInfoKey())
    }

    fun loginWithStoredToken(callback: LoginResultCallback? = null) {
        val token = getToken()
        launchRequest(
            {
                getApiService().getUserInfo(token)
            },
            object : DefaultCallback<LoginBean>() {
                override fun onFailed(code: Int, msg: String) {
                    super.onFailed(code, msg)
                    // Only 406 is handled. The callback gets onFailure, and ensureLogin receives
                    // the rejected token so it can tell whether a newer session already replaced
                    // it. Other codes notify no callback.
                    if (code == 406) {
                        callback?.onFailure()
                        ensureLogin(token)
                    }
                }

                override fun onSuccess(result: LoginBean?) {
                    super.onSuccess(result)
                    postLoginResult(result?.also {
                        // getToken still reads the previous bean at this point, so the refreshed
                        // bean keeps the token it was requested with.
                        it.token = getToken()
                    })
                    SpStore.putObject(SpKeys.getLoginInfoKey(), result)
                    callback?.onSuccess()
                }
            })
    }

    fun setOnLogining(onLogining: Boolean) {
        this.onLogining = onLogining
    }

    @Synchronized
    fun addBonusAndDiamonds(redPacketNum: Long, icgotNum: Long) {
        if (!isLoggedIn()) {
            return
        }
        val userBean = getLoginBean() ?: return
        (userBean.items ?: UserCoinBean().also { created -> userBean.items = created }).also {
            it.diamonds += icgotNum
            it.bonus += redPacketNum
            moneyLiveData.setValue(MoneyInfo(it.bonus, it.diamonds))
            SpStore.putObject(SpKeys.getLoginInfoKey(), userBean)
        }
    }

    fun ensureLogin(token: String?, callback: Callback<in LoginBean>? = null) {
        // A non-empty current token that differs from the failed one means a newer session already
        // exists, so that bean is returned without logging in again.
        if (!TextUtils.isEmpty(getToken()) && getToken() != token) {
            callback?.onSuccess(getLoginBean())
            return
        }
        /**
         * 不管哪步调用，肯定要登录，且可用token致空
         */
        logout()
        // After logout, users with this preference set go to the login page, and everyone else
        // gets a guest login that also serves the callback.
        if (SpStore.getBoolean("sp_has_wechat_login", false)) {
            launchLoginPage(ApplicationHolder.getApplication())
        } else {
            loginAsGuest(callback)
        }
    }

    /**
     * A null result is ignored, which leaves the previous bean and its observers untouched.
     */
    fun postLoginResult(loginBean: LoginBean?) {
        loginBean?.let {
            loginLiveData.postValue(it)
            this.loginBean = it
        }
    }

    fun loginAsGuest(callback: Callback<in LoginBean>?) {
        callback?.also { pendingCallbacks.add(it) }
        if (loggingIn) return
        loggingIn = true
        launchRequest(
            {
                getApiService().guestLogin()
            }, object : DefaultCallback<LoginBean>() {
                override fun onFailed(code: Int, msg: String) {
                    super.onFailed(code, msg)
                    loggingIn = false
                    Logger.error("login", "游客登录失败，跳转到登录页")
                    launchLoginPage(ApplicationHolder.getApplication())
                    dispatchError(code, msg)
                }

                override fun onSuccess(result: LoginBean?) {
                    super.onSuccess(result)
                    loggingIn = false
                    instance.postLoginResult(result)
                    SpStore.putObject(SpKeys.getLoginInfoKey(), result)
                    dispatchSuccess(result)
                }
            }
        )
    }

    /**
     * The queue is snapshotted and cleared first, so any callback re-entering loginAsGuest waits
     * for a fresh request.
     */
    private fun dispatchSuccess(result: LoginBean?) {
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        for (cb in callbacks) {
            cb.onSuccess(result)
        }
    }

    private fun dispatchError(code: Int, msg: String) {
        val callbacks = pendingCallbacks.toList()
        pendingCallbacks.clear()
        for (cb in callbacks) {
            cb.onFailed(code, msg)
        }
    }

}

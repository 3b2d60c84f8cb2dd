/*
 * Runs one guest login request at a time and shares its outcome with every caller that asked while
 * it was running. Callbacks are queued, and only a caller arriving while no request is running
 * starts the network call. On success the result is published through LoginManager and persisted
 * before the queued callbacks run. On failure the login page is opened and each queued callback
 * receives the code and message.
 */
package app.config2

import app.config.callback.Callback
import app.config.callback.DefaultCallback
import app.ui.util.ApplicationHolder
import app.ui.util.SpStore
import app.core.SpKeys
import app.process.Logger
import app.analytics.api.getApiService
import app.analytics.api.launchRequest
import com.lorradex.toolsapp.http.bean.LoginBean

class GuestLoginManager {

    @Volatile
    private var loggingIn = false
    private val pendingCallbacks = mutableListOf<Callback<LoginBean>>()

    fun guestLogin(callback: Callback<LoginBean>?) {
        callback?.also { pendingCallbacks.add(it) }
        // Later callers stop here and are served by the request that is already running.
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
                    LoginManager.instance.launchLoginPage(ApplicationHolder.getApplication())
                    dispatchError(code, msg)
                }

                override fun onSuccess(result: LoginBean?) {
                    super.onSuccess(result)
                    loggingIn = false
                    LoginManager.instance.postLoginResult(result)
                    SpStore.putObject(SpKeys.getLoginInfoKey(), result)
                    dispatchSuccess(result)
                }
            }
        )
    }

    private fun dispatchSuccess(result: LoginBean?) {
        // Copying and then clearing the queue means that a callback which starts another guest
        // login is queued for a new request, not this one.
        val iterator = pendingCallbacks.toList().iterator()
        pendingCallbacks.clear()
        while (iterator.hasNext()) {
            iterator.next().onSuccess(result)
        }
    }

    private fun dispatchError(code: Int, msg: String) {
        val iterator = pendingCallbacks.toList().iterator()
        pendingCallbacks.clear()
        while (iterator.hasNext()) {
            iterator.next().onFailed(code, msg)
        }
    }
}

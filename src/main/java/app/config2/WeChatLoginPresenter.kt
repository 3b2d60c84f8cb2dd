/*
 * Drives the WeChat login and the WeChat account binding for an attached view, calling the API
 * through BaseApiCaller. A successful login is published through LoginManager, persisted under the
 * login-info key and flagged in SpStore before the view is told. Binding sends the current session
 * token along with the WeChat profile. Failures reach the view as messages, except for two bind
 * codes that go to the caller's function.
 */
package app.config2

import app.config.callback.DefaultCallback
import app.ui.util.ToastUtils
import app.ui.util.ApplicationHolder
import app.ui.util.SpStore
import app.core.SpKeys
import app.circle.bonus.BaseApiCaller
import app.analytics.api.getApiService
import com.lorradex.libcore.http.bean.None
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.WXUserInfo

/**
 * 微信绑定、登录
 */
class WeChatLoginPresenter : BaseApiCaller(){

    /**
     * Nullable, so responses arriving after cancel() skip every view update.
     */
    private var view: WeChatView? = null

    /**
     * 贴上View
     */
    fun attachView(view: WeChatView) {
        this.view = view
    }

    /**
     * Dropping the view is all cancel does here, so pending responses still run their non-view
     * side effects such as toasts and storage writes.
     */
    override fun cancel() {
        view = null
    }

    /**
     * 微信登录
     */
    fun loginWithWeChat(info: WXUserInfo) {
        callAsyncApi(
            {
                getApiService().otherLogin(info.unionid, info.openid,"2",
                    info.sex, info.headimgurl ,info.nickname)
        },
            object : DefaultCallback<LoginBean>() {
                override fun onFailed(code: Int, msg: String) {
                    super.onFailed(code, msg)
                    // An empty server message is replaced with a fixed fallback text.
                    view?.showError(if (msg.isEmpty()) "网络异常" else msg)
                }

                override fun onSuccess(result: LoginBean?) {
                    super.onSuccess(result)
                    // A success with a null body is treated as a failure, and nothing is stored.
                    if (result != null) {
                        ToastUtils.show(ApplicationHolder.getApplication(), "登录成功")

                        LoginManager.instance.postLoginResult(result)
                        SpStore.putObject(SpKeys.getLoginInfoKey(), result)
                        // Records in SpStore that a WeChat login has succeeded, after the bean
                        // itself is saved.
                        SpStore.put(SpKeys.hasWechatLoginKey, true)
                        view?.showSuccess()
                    } else {
                        view?.showError("登录失败，请稍后再试")
                    }
                }
            }
        )
    }

    /**
     * 绑定微信
     */
    fun bindWeChat(info: WXUserInfo, fuc: (String) -> Unit) {
        callAsyncApi(
            {
                getApiService().bindOtherAccount(info.unionid, info.openid,"2",
                    info.sex, info.headimgurl ,info.nickname
                    , LoginManager.instance.getToken())
        },
            object : DefaultCallback<None>() {
                override fun onFailed(code: Int, msg: String) {
                    super.onFailed(code, msg)
                    // Codes 11 and 12 call fuc with an empty string instead of showing an error in
                    // the view.
                    if (code == 11 || code == 12 ) {
                        fuc.invoke("")
                    } else {
                        view?.showError(
                            if (msg.isEmpty()) {
                                "绑定微信失败，请稍后再试"
                            } else {
                                msg
                            }
                        )
                    }
                }

                override fun onSuccess(result: None?) {
                    super.onSuccess(result)
                    ToastUtils.show(ApplicationHolder.getApplication(), "绑定成功")
                    view?.showSuccess()
                }
            }
        )
    }

}

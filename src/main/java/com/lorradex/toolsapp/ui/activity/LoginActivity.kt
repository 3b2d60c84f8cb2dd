/*
 * Runs the login screen. A click on the guest login view sends an auth request through WxLogin,
 * but only after the agreement box is checked. The result comes back on WxLogin.userInfoLiveData
 * and is passed to WeChatLoginPresenter, which reports back through showError or showSuccess.
 * onCreate builds the binding, attaches the presenter, sets up the views and then observes the
 * login result, so the presenter exists before any result can arrive. The user can only leave by
 * back press or the back button once LoginManager reports a login; onDestroy cancels the presenter
 * and clears the logining flag.
 */
package com.lorradex.toolsapp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.ui.util.ToastUtils
import app.base.activity.BaseActivity
import app.ui.binding.LoginBinding as ActivityLoginBinding
import app.util2.doubleClick as setDebouncedClick
import com.lorradex.toolsapp.http.bean.WXUserInfo
import app.process.ActionReporter
import app.config2.LoginManager
import app.config2.WeChatView as LoginView
import app.config2.WeChatLoginPresenter
import app.config2.WxLogin

class LoginActivity : BaseActivity(), LoginView {
    private var binding: ActivityLoginBinding? = null
    private var presenter: WeChatLoginPresenter? = null
    private var fromSource: String? = null

    /**
     * Wraps the debounced click: the callback runs only if the checkbox is checked at the moment
     * of the click, otherwise a toast is shown and nothing else happens.
     */
    private fun View.requireAgreement(actId: String, callback: () -> Unit) {
        setDebouncedClick {
            val checked = binding?.agreeCheckBox?.isChecked == true
            if (checked) {
                callback.invoke()
                return@setDebouncedClick
            }
            ToastUtils.showToast(applicationContext, "请先同意《服务协议》和《隐私政策》")
        }
    }

    private fun observeWxLogin() {
        val liveData = WxLogin.userInfoLiveData
        liveData.observeSingle(this, Observer { userInfo2 ->
            // A missing user info is replaced by an empty instance
            when ((userInfo2 ?: WXUserInfo::class.java.newInstance()).code) {
                // Code 0: a user who is logged in as a visitor first binds WeChat and then logs in
                // from the bind callback, while anyone else goes straight to loginWithWeChat.
                0 -> {
                    if (LoginManager.instance.isLoggedIn() && LoginManager.instance.isVisitor()) {
                        presenter?.bindWeChat(userInfo2 ?: WXUserInfo::class.java.newInstance()) {
                            presenter?.loginWithWeChat(userInfo2 ?: WXUserInfo::class.java.newInstance())
                        }
                    } else {
                        presenter?.loginWithWeChat(userInfo2 ?: WXUserInfo::class.java.newInstance())
                    }
                }
                -4 -> {
                    ToastUtils.showToast(applicationContext, "授权失败")
                }
                -3 -> {
                    ToastUtils.showToast(applicationContext, "授权失败")
                }
                -2 -> {
                    ToastUtils.showToast(applicationContext, "授权失败")
                }
            }
        })
    }

    private fun initViews() {
        // The API is created when the views are set up, so it exists before any click can call
        // sendAuthRequest.
        WxLogin.createApi(applicationContext)

        binding?.privacyView?.setDebouncedClick {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "https://rules.example/app/privacyPolicy.html")
            startActivity(intent)
        }

        binding?.userAgreementView?.setDebouncedClick {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", "https://rules.example/app/userAgreement.html")
            startActivity(intent)
        }

        // The report label depends on whether a session already exists when the user clicks.
        binding?.guestLoginView?.requireAgreement("tq_4010002") {
            WxLogin.sendAuthRequest(applicationContext)
            ActionReporter.reportAction("login_wechat",
                if (LoginManager.instance.isLoggedIn()) "exchange guest_fail" else "guest_fail"
            )
        }

        binding?.layoutTitle?.back?.run {
            setDebouncedClick { finish() }
        }

        // The checked state is only read at click time in requireAgreement, so this listener does
        // nothing.
        binding?.agreeCheckBox?.setOnCheckedChangeListener(NoOpCheckedListener)

        // The back button is shown only when logged in, which matches the rule in onBackPressed.
        binding?.layoutTitle?.back?.run {
            ToastUtils.setVisible(this, LoginManager.instance.isLoggedIn())
        }
    }

    override fun showError(msg: String) {
        // Presenter callbacks can arrive after the screen has closed, so they are dropped then.
        if (isFinishing || isDestroyed) {
            return
        }
        ToastUtils.showToast(applicationContext, msg)
    }

    override fun showSuccess() {
        if (isFinishing || isDestroyed) {
            return
        }
        setResult(200)
        finish()
    }

    override fun onBackPressed() {
        if (LoginManager.instance.isLoggedIn()) {    //未登录不允许回退
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityLoginBinding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(activityLoginBinding.root)
        // initViews reaches every view through this nullable field, so it must be set first or
        // every setup call would silently do nothing.
        binding = activityLoginBinding
        setFinishOnTouchOutside(false)
        presenter = WeChatLoginPresenter()
        presenter?.attachView(this)
        initViews()
        observeWxLogin()

        fromSource = intent.getStringExtra("from")

        ActionReporter.reportAction("login_wechat",
            if (LoginManager.instance.isLoggedIn()) "exchange guest_fail" else "guest_fail",
            ActionReporter.ActionType.SHOW)

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.cancel()
        LoginManager.instance.setOnLogining(false)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) = context.run {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }
}

/*
 * Shows the settings screen: the app version and, for a logged-in user, the nickname, invite id
 * and a round avatar, plus rows that open agreement pages, help, the about screen, a version toast
 * and logout. onCreate inflates the view binding, fills in user data from LoginManager, then
 * routes every row's click to this activity's onClick, which dispatches on the clicked view id.
 * Row visibility comes from the login and visitor state in one method, which runs at setup and
 * again after logout, so the screen changes without reopening.
 */
package com.lorradex.toolsapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.UserInfoBean
import kotlin.collections.orEmpty as orEmptyList
import app.util2.setVisible
import app.base.activity.BaseActivity
import app.ui.util.PackageInfoUtil
import app.ui.util.ToastUtils
import app.ui.binding.ActivitySettingBinding
import app.config2.LoginManager

class SettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null until onCreate sets it, which is why every use goes through safe calls.
     */
    private var binding: ActivitySettingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Stored before the two bind steps below, since both reach the views only through this
        // field.
        binding = viewBinding
        bindUserInfo()
        bindClickListeners()
    }

    private fun bindUserInfo() {
        binding?.versionText?.text = "当前版本 V" +
            PackageInfoUtil.getVersionName(applicationContext, packageName)
        binding?.titleBar?.tvTitle?.text = "设置"
        val loginBean: LoginBean? = LoginManager.instance.getLoginBean()
        // Both conditions must hold; if either fails the user rows are left unfilled, though
        // visibility is still updated below.
        if (LoginManager.instance.isLoggedIn() && loginBean != null) {
            val infoList: List<UserInfoBean.InfoBean>? = loginBean.info
            // First entry of the list, or a blank bean when the list is empty
            val infoBean = if (infoList.orEmptyList().isNotEmpty() && infoList.orEmptyList().size - 1 >= 0) {
                infoList?.get(0) as UserInfoBean.InfoBean
            } else {
                // The blank bean is built by reflection through its no-argument constructor, so
                // the lines below always have a bean to read even with no info entries.
                UserInfoBean.InfoBean::class.java.newInstance()
            }
            binding?.userNameText?.text = infoBean.nickname
            binding?.userIdText?.text = loginBean.inviteid
            // When the list is null the avatar url stays null and no image load starts; an empty
            // but non-null list reads the blank bean's field instead.
            val iconUrl = if (infoList != null) infoBean.figureurl else null
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(this)
                    .load(iconUrl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(binding?.coverImage!!)
            }
        }
        // Runs for logged-out users too, so their account rows get their visibility set as well.
        updateVisibility()
    }

    private fun bindClickListeners() {
        binding?.userProtocolLayout?.setOnClickListener(this)
        binding?.privacyPolicyLayout?.setOnClickListener(this)
        binding?.logOffLayout?.setOnClickListener(this)
        binding?.aboutUsLayout?.setOnClickListener(this)
        binding?.helperLayout?.setOnClickListener(this)
        binding?.versionLayout?.setOnClickListener(this)
        binding?.outLayout?.setOnClickListener(this)
        binding?.titleBar?.back?.setOnClickListener(this)
    }

    private fun updateVisibility() {
        val loggedIn = LoginManager.instance.isLoggedIn()
        // Avatar, id and name rows follow the login state alone, toggled through setVisible.
        binding?.headLayout?.let { it.setVisible(loggedIn) }
        binding?.userIdLayout?.let { it.setVisible(loggedIn) }
        binding?.userNameLayout?.let { it.setVisible(loggedIn) }
        // Log-off and logout rows also need a non-visitor login, so a visitor account sees
        // neither.
        binding?.logOffLayout?.let {
            it.setVisible(loggedIn && !LoginManager.instance.isVisitor())
        }
        binding?.outLayout?.let {
            it.setVisible(loggedIn && !LoginManager.instance.isVisitor())
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id and falls to the else branch, doing nothing.
        when (v?.id) {
            R.id.cl_user_protocol -> {
                // The three agreement rows open the same web screen with a fixed page address
                // under the url extra, which that screen needs or it finishes at once.
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("url", "https://rule.app.example/app/userAgreement.html")
                })
            }
            R.id.cl_privacy_policy -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("url", "https://rule.app.example/app/privacyPolicy.html")
                })
            }
            R.id.cl_log_off -> {
                startActivity(Intent(this, WebViewActivity::class.java).apply {
                    putExtra("url", "https://rule.app.example/app/logoutAgreement.html")
                })
            }
            R.id.cl_about_us -> startActivity(Intent(this, AboutUsActivity::class.java))
            R.id.cl_helper -> {
                // Help opens a different activity but reuses the same url extra key.
                startActivity(Intent(this, OnlineActivity::class.java).apply {
                    putExtra("url", "https://h5.app.example/QA/index.html")
                })
            }
            R.id.cl_version -> ToastUtils.showToast(applicationContext, "已经是最新版本")
            R.id.cl_out -> {
                // Logout is followed by a visibility refresh so the account rows update in place;
                // the activity stays open.
                LoginManager.instance.logout()
                updateVisibility()
            }
            R.id.back -> finish()
            else -> Unit
        }
    }
}

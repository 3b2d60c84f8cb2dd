/*
 * Hosts the home screen: a bottom tab bar and fragment container built from MainViewModel's tabs,
 * fragments and titles through FragmentHelper. A tab can be chosen by a tab click, by an EventBus
 * string event, or by the displayTab extra of a new intent. Each of these goes through
 * viewModel.findTabByCmd into selectTab, which also sets the status bar, the bar background and
 * the withdraw view. When the login token becomes a new non-empty value, or the audit passes, the
 * tab list is read again from TabRegistry. If it changed, the fragments are rebuilt and the tab
 * kept in currentTab stays selected. Review mode skips reloads and login sync and hides the
 * withdraw view.
 */
package com.lorradex.toolsapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.alibaba.android.arouter.facade.annotation.Route
import app.ui.util.ToastUtils
import app.base.activity.BaseActivity
import app.ui.util.FragmentHelper
import com.lorradex.libcore.util.StatusBarUtil
import com.lorradex.toolsapp.R
import ad.endpoints.VideoAdManager
import app.ui.binding.MainActivityBinding as ActivityMainBinding
import app.process.ActionReporter
import app.home.tab.BottomTab as BottomBarItem
import com.lorradex.toolsapp.ui.bottom.BottomTabLayout
import app.home.tab.TabRegistry
import app.config2.LoginManager
import app.config2.WeChatLoginPresenter
import app.util2.appViewModel
import com.lorradex.toolsapp.ui.main.MainViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/MainActivity")
class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private var presenter: WeChatLoginPresenter? = null
    private var currentTab: String? = null
    /**
     * Holds the time of the last back press in milliseconds; starting at 0 means the first press
     * always shows the exit toast.
     */
    private var lastBackPressTime: Long = 0
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this).get(MainViewModel::class.java)
    }

    /**
     * Makes sure the homepage show event is reported on the first onResume only.
     */
    var firstResume = true

    /**
     * getOrNull leaves currentTab null when displayPos is out of range, for example position 0 of
     * an empty tab list.
     */
    private fun showTab(displayPos: Int) = binding.run {
        FragmentHelper.switchFragment(supportFragmentManager,
            viewModel.fragments,
            fragmentContainer.id,
            viewModel.titles,
            displayPos
        )
        tabBottomBar.replaceItems(viewModel.tabs)
        // loadTabList relies on this key to keep the same tab selected after the tab list is
        // replaced.
        currentTab = viewModel.tabs.getOrNull(displayPos)?.tabKey
        tabBottomBar.setSelectedItemView(displayPos)

        if (currentTab == "tab_video") {
            StatusBarUtil.setLightMode(this@MainActivity, false)
            tabBottomBar.setBackgroundResource(R.drawable.home_tab_bottom_bg_black)
        } else {
            StatusBarUtil.setLightMode(this@MainActivity, true)
            tabBottomBar.setBackgroundResource(R.drawable.home_tab_bottom_bg)
        }
    }

    private fun initListeners() {
        // Only clicks on views whose tag is a BottomBarItem select a tab; cmd and position are not
        // used.
        binding.tabBottomBar.setOnItemClickListener(object : BottomTabLayout.OnItemClickListener {
            override fun onItemClick(cmd: String?, v: View?, position: Int) {
                val tag = v?.tag
                if (tag is BottomBarItem) {
                    selectTab(tag)
                }
            }
        })

        // A new session (new token) triggers work; a refresh keeps the token, so it does not loop.
        LoginManager.instance.loginLiveData.map { it.token }.distinctUntilChanged().observe(this, Observer { loggedIn ->
            if (loggedIn.isNotEmpty()) {
                loadTabList()
                syncUserState()
            }
        })
        // The audit passing ends review mode: the tab list and user state reload as on a login.
        appViewModel.auditPass.observe(this, Observer {
            loadTabList()
            syncUserState()
        })
    }

    private fun syncUserState() {
        if (ToastUtils.isReviewMode()) {
            return
        }
        // A stored session is logged in again with its token, and otherwise a guest login is
        // started.
        if (LoginManager.instance.isLoggedIn()) {
            LoginManager.instance.loginWithStoredToken()
        } else {
            LoginManager.instance.loginAsGuest(null)
        }
    }

    private fun selectTab(item: BottomBarItem?) {
        // An unknown command makes findTabByCmd give null, so it ends here without changing the
        // tab.
        if (item == null) {
            return
        }
        FragmentHelper.showFragmentByKey(item.tabKey, viewModel.fragments)
        binding.run {
            tabBottomBar.setSelectedItemView(item.tabKey)
            currentTab = item.tabKey
            if (currentTab != null) {
                when (currentTab) {
                    "tab_video" -> {
                        StatusBarUtil.setLightMode(this@MainActivity, false)
                        tabBottomBar.setBackgroundResource(R.drawable.home_tab_bottom_bg_black)
                    }
                    else -> {
                        StatusBarUtil.setLightMode(this@MainActivity, true)
                        tabBottomBar.setBackgroundResource(R.drawable.home_tab_bottom_bg)
                    }
                }
                // Example: selecting tab_withdraw outside review mode reports exchange_tab,
                // dismisses the tips, and then hides the withdraw view, because only tab_video and
                // tab_task show it.
                if (ToastUtils.isReviewMode()) {
                    ToastUtils.setVisible(viewWithdrawDeposit, false)
                } else {
                    when (currentTab) {
                        "tab_withdraw" -> {
                            ActionReporter.reportAction("exchange_tab")
                            viewWithdrawDeposit.dismissRedpacketTips()
                        }
                        "tab_task" -> {
                            ActionReporter.reportAction("task_tab")
                        }
                        "punch_card" -> {
                            ActionReporter.reportAction("sign_tab")
                        }
                    }

                    ToastUtils.setVisible(
                        viewWithdrawDeposit,
                        (currentTab == "tab_video") || (currentTab == "tab_task"))
                }
            }
        }
    }

    private fun loadTabList() {
        if (ToastUtils.isReviewMode()) {
            return
        }
        val tabs = TabRegistry.instance.getTabs()
        // If the tab list is unchanged, the existing fragments are left alone.
        if (viewModel.hasTabsChanged(tabs)) {
            viewModel.tabs = tabs
            val tabItem = viewModel.findTabByCmd(currentTab)
            // The tab that was selected is looked up in the new list; if it is gone, the first
            // position is used.
            val displayPos = tabItem?.position ?: 0
            FragmentHelper.clearFragments(supportFragmentManager)
            showTab(displayPos)
        }
    }

    /**
     * MAIN delivery is needed because selectTab changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabEvent(cmd: String?) {
        selectTab(viewModel.findTabByCmd(cmd))
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: presses at 10000 and 11500 are 1500 ms apart, so the app finishes; a second
        // press at 13000 after 10000 is 3000 ms apart, so it only shows the toast again and resets
        // the time.
        if ((currentTime - lastBackPressTime) > 2000) {
            ToastUtils.showToast(applicationContext, "再按一次退出应用")
            lastBackPressTime = currentTime
            return
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        StatusBarUtil.setLightMode(this, false)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The first showTab sets currentTab before the listeners can call loadTabList, which uses
        // it to keep the selection.
        showTab(0)
        initListeners()

        syncUserState()

        VideoAdManager.preloadVideoAd()

        // Registered in onCreate and unregistered in onDestroy, so tab events are received only
        // while this activity exists.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        LoginManager.instance.reset()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val stringExtra = intent.getStringExtra("displayTab")
            selectTab(viewModel.findTabByCmd(stringExtra))
        }
    }

    override fun onResume() {
        // The withdraw view is hidden before super.onResume whenever review mode is on.
        if (ToastUtils.isReviewMode()) {
            ToastUtils.setVisible(binding.viewWithdrawDeposit, false)
        }

        super.onResume()

        if (firstResume) {
            firstResume = false
            ActionReporter.reportAction("homepage", type = ActionReporter.ActionType.SHOW)
        }
    }
}

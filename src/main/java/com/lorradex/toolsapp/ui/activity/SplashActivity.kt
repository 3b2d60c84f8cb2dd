/*
 * Runs the launch gate: on a cold start it makes sure the privacy terms are accepted and phone
 * permissions were asked once, then may show an open-screen ad before leaving. Two flags,
 * permissionsGranted and adFinished, must both be true before tryProceed moves on, either to the
 * main route with finish, or for a hot start through ForegroundTracker. The ad side ends on render
 * failure, a 5-second timeout, close, or a 6-second wait after the impression. The resumed,
 * adShown, adFailed and adCompleted flags let an ad clicked or closed while paused end the gate on
 * the next onResume.
 */
package com.lorradex.toolsapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lorradex.toolsapp.R
import app.sdk.config.AdSdkFacade
import ad.sdk.callback.AdDisplayCallback
import ad.mediation.request.AdAction
import ad.mediation.request.AdConfig
import app.ui.util.ToastUtils.runDelayed
import app.ui.util.ToastUtils.post as runLater
import app.base.activity.BaseActivity
import app.ui.util.SpStore
import app.core.AppInitializer
import app.core.ForegroundTracker
import app.core.SpKeys
import app.permission.PermissionHelper
import app.permission.ProtocolDialog
import app.process.HotSplashChecker
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/main/SplashActivity")
class SplashActivity : BaseActivity(), PermissionHelper.PermissionResultListener, AdDisplayCallback {

    /**
     * Set from the HotSplash extra; picks the ad-only start path and decides how tryProceed exits.
     */
    private var isHotSplash = false
    private var permissionsGranted = false
    private var adFinished = false

    /**
     * Stays true until the ad renders, fails, is clicked, times out or is seen; the delayed
     * timeout check reads it to decide whether to fire.
     */
    @Volatile
    var adPending = true
    /**
     * True once the activity has resumed and cleared again by onPause; onClose and onResume use it
     * as a handshake so whichever comes second calls onAdReady.
     */
    var resumed = false
    var adFailed = false
    var adShown = false
    var adCompleted = false

    private var privacyDialog: ProtocolDialog? = null

    /**
     * Marks a 6-second wait that has not finished; onPause cancels the coroutine but leaves this
     * flag, so onResume restarts the wait from zero.
     */
    private var adReadyDelayPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        isHotSplash = intent.getBooleanExtra("HotSplash", false)

        // A cold start brought onto an already running task just closes itself
        if (!isHotSplash && (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        if (!isHotSplash) {
            ForegroundTracker.appVisible = true
            checkStartupConditions()
        } else {
            // A hot start skips the privacy and permission checks and goes straight to the ad.
            permissionsGranted = true
            loadOpenAd()
        }
    }

    override fun onResume() {
        super.onResume()
        if (adReadyDelayPending) {
            launchAdReadyDelay()
        }
        // The ad was shown and clicked but never closed, so coming back to this screen ends the
        // gate.
        if (adFailed && adShown && !adCompleted) {
            onAdReady()
        } else if (resumed) {
            onAdReady()
        } else {
            // The first resume only arms the flag for the onClose handshake.
            resumed = true
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_splash_alpha_in, R.anim.anim_splash_alpha_out)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // Stops a running impression wait while the screen is hidden; the pending flag lets
        // onResume start it again.
        lifecycleScope.coroutineContext.cancelChildren()
    }

    override fun onDestroy() {
        ForegroundTracker.appVisible = false
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    private fun checkStartupConditions() {
        if (!SpStore.getBoolean(SpKeys.agreePrivacyKey, false)) {
            // No ad on first launch: marking the ad side done lets the gate open as soon as the
            // permission callback arrives.
            adFinished = true
            // An existing dialog that is not showing is shown again instead of building a second
            // one.
            if (privacyDialog != null) {
                if (!privacyDialog!!.isShowing) {
                    privacyDialog?.show()
                    return
                }
            }
            privacyDialog = ProtocolDialog(this) { agreed ->
                if (agreed) {
                    AppInitializer.initAll(application, true)
                    PermissionHelper.requestPermissions(
                        this,
                        SpKeys.readPhonePermissions,
                        this
                    )
                } else {
                    // Declining the terms closes the splash without going on.
                    finish()
                }
            }
            privacyDialog?.show()
        } else {
            if (!SpStore.getBoolean(SpKeys.passPermissionKey, false)) {
                adFinished = true
                PermissionHelper.requestPermissions(this, SpKeys.readPhonePermissions, this)
            } else {
                permissionsGranted = true
                // When no ad is due the ad side is finished at once and the gate opens.
                if (HotSplashChecker.isAdBootDue()) {
                    loadOpenAd()
                } else {
                    onAdReady()
                }
            }
        }
    }

    private fun startTimeout() {
        // One check 5000 ms after the load starts; a rendered, failed, clicked or seen ad has
        // already cleared adPending, so then nothing happens.
        runDelayed(5000L) {
            if (adPending) {
                onTimeout()
            }
        }
    }

    private fun onAdReady() {
        adFinished = true
        tryProceed()
    }

    private fun tryProceed() {
        if (permissionsGranted && adFinished) {
            // Cancelling the whole scope stops any running 6-second wait so it cannot call back
            // after the exit.
            lifecycleScope.cancel()
            if (!isHotSplash) {
                ARouter.getInstance().build("/main/MainActivity").navigation()
                finish()
            } else {
                ForegroundTracker.showSplashFor(this)
            }
        }
    }

    private fun loadOpenAd() {
        startTimeout()
        val renderer = AdSdkFacade.getAdManager().getRenderer("open")
        // A missing renderer counts as a failed render and ends the ad side at once.
        if (renderer == null) {
            onRenderFail()
            return
        }
        val container = findViewById<ViewGroup>(R.id.fl_splash_container)
        val adConfig = AdConfig().apply {
            adUnitId = "open"
            putExtra("gametype", "open")
        }
        renderer.renderAd(this, container, adConfig, this)
    }

    override fun onRenderSuccess() {
        adPending = false
        onAdReady()
    }

    override fun onClick() {
        adPending = false
        // A click cancels the impression wait; adFailed then lets onResume end the gate when the
        // user returns, provided the ad was shown and not closed.
        lifecycleScope.cancel()
        adFailed = true
    }

    override fun onTimeout() {
        // Guard so a timeout arriving after another ad outcome does nothing.
        if (!adPending) return
        adPending = false
        onAdReady()
    }

    override fun onRenderFail() {
        adPending = false
        onAdReady()
    }

    override fun onClose() {
        if (resumed) {
            onAdReady()
        } else {
            resumed = true
        }
        // Set after the handshake, so the click branch in onResume is skipped once the ad has
        // closed.
        adCompleted = true
    }

    override fun onAdMessage(message: String?) {
    }

    override fun onAdImpression(action: AdAction?) {
        adPending = false
        // Record the time and the daily count of splash impressions
        val dayShowTimes = SpStore.getInt(SpKeys.splashDayShowTimesKey, 0)
        SpStore.put(SpKeys.splashShowTimeKey, System.currentTimeMillis())
        SpStore.put(SpKeys.splashDayShowTimesKey, dayShowTimes + 1)
        // After the ad is seen the gate still waits 6 s before going on, unless a close ends it
        // sooner.
        launchAdReadyDelay()
        adShown = true
    }

    private fun launchAdReadyDelay() {
        adReadyDelayPending = true
        lifecycleScope.launch {
            delay(6000)
            adReadyDelayPending = false
            onAdReady()
        }
    }

    override fun onPermissionsResult(isRequst: Boolean, permissions: Array<String>) {
        // Granted and denied both store the pass flag and count as granted, so permissions are
        // requested at most once and a refusal never stops startup.
        SpStore.put(SpKeys.passPermissionKey, true)
        permissionsGranted = true
        tryProceed()
    }

    override fun onPermissionsDenied(permissions: MutableList<String>) {
        SpStore.put(SpKeys.passPermissionKey, true)
        permissionsGranted = true
        tryProceed()
    }
}

package com.lorradex.toolsapp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import ad.sdk.core.AdRenderer
import ad.mediation.request.AdConfig
import ad.sdk.callback.AdDisplayCallback
import app.base.activity.BaseActivity
import app.config.ApiHosts
import app.core.ForegroundTracker
import app.core.SpKeys
import app.permission.ProtocolDialog
import app.sdk.config.locator.ServiceLocator
import app.ui.util.SpStore
import com.lorradex.toolsapp.R
import com.lorradex.toolsapp.http.bean.ControlBean
import com.lorradex.toolsapp.os.App
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.AppServer

/**
 * The start as a phone runs it: App, then the manifest's launcher activity (SplashActivity),
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SplashActivityTest {
    companion object {
        // one server for the class: the app keeps its hosts once built
        private lateinit var server: AppServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = AppServer.start(0)
            System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiHosts.SERVER_PROPERTY)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SpStore.clear()
        ForegroundTracker.startedActivityCount = 0
        ForegroundTracker.coldLaunch = true
        ServiceLocator.register(AdRenderer::class.java, null)
        shadowOf(app).clearNextStartedActivities()
    }

    @Test
    fun disagreeFinishesTheSplash() {
        val splash = launch().get()
        val dialog = protocolDialog()
        dialog.findViewById<TextView>(R.id.tv_unAgree).performClick()
        idle()
        assertTrue(splash.isFinishing)
        assertFalse(SpStore.getBoolean(SpKeys.agreePrivacyKey, false))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun agreeStoresConsentRunsInitAllAndAsksForThePhoneState_grantedGoesOn() {
        val splash = agree()
        grantOrDeny(splash, PackageManager.PERMISSION_GRANTED)
        assertMainStarted()
        assertTrue(splash.isFinishing)
        assertTrue(SpStore.getBoolean(SpKeys.passPermissionKey, false))
    }

    @Test
    fun deniedPhoneStateAlsoGoesOn() {
        val splash = agree()
        grantOrDeny(splash, PackageManager.PERMISSION_DENIED)
        assertMainStarted()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun consentWithoutPermissionPassAsksForThePermission() {
        SpStore.put(SpKeys.agreePrivacyKey, true)
        val splash = launch().get()
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(splash.isFinishing)
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE),
            shadowOf(splash).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun dueOpenAdIsRenderedAndItsCloseGoesOn() {
        adDue()
        val renderer = RecordingRenderer()
        ServiceLocator.register(AdRenderer::class.java, renderer)
        val splash = launch().get()
        assertEquals("open", renderer.config?.adUnitId)
        assertTrue(renderer.container === splash.findViewById(R.id.fl_splash_container))
        assertNull(shadowOf(app).nextStartedActivity)

        renderer.callback!!.onClose()
        idle()
        assertMainStarted()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun dueOpenAdWithoutASplashAdapterGoesOn() {
        adDue()
        val splash = launch().get()
        idle()
        // moved on by the render failure, not by the 5 s timeout (the clock has not moved)
        assertMainStarted()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun hotSplashOpensAfterALongBackground() {
        SpStore.put(SpKeys.agreePrivacyKey, true)
        SpStore.put(SpKeys.passPermissionKey, true)
        // cold start: no ad due, straight on to the main screen
        val cold = launch()
        assertMainStarted()
        cold.pause().stop().destroy()

        // back from a long background with the splash ad now due
        adDue()
        val other = Robolectric.buildActivity(OtherActivity::class.java).setup()
        idle()
        val hot = shadowOf(app).nextStartedActivity
        assertNotNull(hot)
        assertEquals(SplashActivity::class.java.name, hot.component?.className)
        assertTrue(hot.getBooleanExtra("HotSplash", false))

        val splash = Robolectric.buildActivity(SplashActivity::class.java, hot).setup().get()
        idle()
        // the hot splash closes itself and does not open a second main screen
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
        other.pause().stop().destroy()
    }

    class OtherActivity : BaseActivity()

    class RecordingRenderer : AdRenderer {
        var config: AdConfig? = null
        var container: Any? = null
        var callback: AdDisplayCallback? = null
        override fun renderAd(activity: Activity, viewGroup: android.view.ViewGroup, adConfig: AdConfig, adDisplayCallback: AdDisplayCallback) {
            config = adConfig
            container = viewGroup
            callback = adDisplayCallback
        }
    }

    /** Starts the manifest's launcher activity with the launcher's intent. */
    @Suppress("UNCHECKED_CAST")
    private fun launch(): ActivityController<Activity> {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        assertEquals(SplashActivity::class.java.name, info.name)
        intent.setClassName(app, info.name)
        val controller = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, intent).setup()
        idle()
        return controller
    }

    private fun protocolDialog(): ProtocolDialog {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ProtocolDialog && dialog.isShowing)
        return dialog as ProtocolDialog
    }

    private fun agree(): Activity {
        val splash = launch().get()
        val polls = server.controlPolls()
        protocolDialog().findViewById<TextView>(R.id.tv_Agree).performClick()
        idle()
        assertTrue(SpStore.getBoolean(SpKeys.agreePrivacyKey, false))
        // initAll(app, true) refreshes the cloud control from the server
        waitFor { server.controlPolls() > polls }
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), request.requestedPermissions.toList())
        // the system's permission screen, and no main screen yet
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity?.action)
        assertNull(shadowOf(app).nextStartedActivity)
        return splash
    }

    private fun grantOrDeny(splash: Activity, result: Int) {
        val permission = Manifest.permission.READ_PHONE_STATE
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(permission)
        else shadowOf(app).denyPermissions(permission)
        val request = shadowOf(splash).lastRequestedPermission
        splash.onRequestPermissionsResult(request.requestCode, arrayOf(permission), intArrayOf(result))
        idle()
    }

    /** The control config with the splash ad due and ads allowed, on the server and stored. */
    private fun adDue() {
        SpStore.put(SpKeys.agreePrivacyKey, true)
        SpStore.put(SpKeys.passPermissionKey, true)
        SpStore.put("sp_control_state", "false")
        val boot = ControlBean.AdvBootBean().apply { day_show_times = "0"; open_inerval = "1" }
        SpStore.putObject(SpKeys.pollingControlKey, ControlBean().apply { ad_boot = listOf(boot) })
        @Suppress("UNCHECKED_CAST")
        ((server.control()["ad_boot"] as List<MutableMap<String, Any>>)[0])["day_show_times"] = "0"
    }

    private fun assertMainStarted() {
        val next = shadowOf(app).nextStartedActivity
        assertNotNull("no activity started", next)
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + 10_000_000_000L
        while (!condition()) {
            assertTrue("timed out", System.nanoTime() < end)
            idle()
            Thread.sleep(10)
        }
        idle()
    }
}

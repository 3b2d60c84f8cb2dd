package com.lorradex.toolsapp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import adlink.config.AdServerOverride
import ads.union.sdk.core.mediation.config.SdkInfoLoader
import app.base.activity.BaseActivity
import app.config.ApiHosts
import app.core.AppInitializer
import app.core.ForegroundTracker
import app.core.SpKeys
import app.permission.ProtocolDialog
import app.process.ActivityStack
import app.ui.util.SpStore
import e.y.a.a.sdkregistry.SdkRegistry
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
import java.time.Duration
import stubserver.AdServices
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
            System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(ApiHosts.SERVER_PROPERTY)
            System.clearProperty(AdServerOverride.PROPERTY)
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SpStore.clear()
        ForegroundTracker.startedActivityCount = 0
        ForegroundTracker.coldLaunch = true
        // no "open" source unless a test sets one; the fetched config is kept process-wide, so
        // each test has it asked anew
        server.ads().setSlot("open", 0, emptyList(), emptyList())
        SdkInfoLoader.update("open", null)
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
        server.ads().setSlot("open", 5000, listOf(AdServices.source("baidusdk", "bd-app-1", "bd-open-1")), emptyList())
        adDue()
        val splash = launch().get()
        // the "open" config names Baidu: its adapter starts and its splash shows in the container
        val container = splash.findViewById<ViewGroup>(R.id.fl_splash_container)
        waitFor { views(container, "close").isNotEmpty() }
        assertEquals("bd-app-1", SdkRegistry.getStartedAppIds()["baidusdk"])
        assertEquals(1, views(container, "Ad bd-open-1").size)
        // the impression is counted for the daily cap
        assertEquals(1, SpStore.getInt(SpKeys.splashDayShowTimesKey, 0))
        assertNull(shadowOf(app).nextStartedActivity)

        views(container, "close").single().performClick()
        idle()
        assertMainStarted()
        assertTrue(splash.isFinishing)
    }

    @Test
    fun openAdLeftForAMomentStillGoesOnByItself() {
        server.ads().setSlot("open", 5000, listOf(AdServices.source("baidusdk", "bd-app-1", "bd-open-1")), emptyList())
        adDue()
        val controller = launch()
        val container = controller.get().findViewById<ViewGroup>(R.id.fl_splash_container)
        waitFor { views(container, "Ad bd-open-1").isNotEmpty() }
        // the user leaves and comes back while the ad shows; its 6 s still run to their end
        controller.pause().resume()
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertMainStarted()
    }

    @Test
    fun clickedOpenAdGoesOnWhenTheUserComesBack() {
        server.ads().setSlot("open", 5000, listOf(AdServices.source("baidusdk", "bd-app-1", "bd-open-1")), emptyList())
        adDue()
        val controller = launch()
        val container = controller.get().findViewById<ViewGroup>(R.id.fl_splash_container)
        waitFor { views(container, "Ad bd-open-1").isNotEmpty() }
        (views(container, "Ad bd-open-1").single().parent as View).performClick()
        idle()
        // the click leaves for the ad's page; the splash stays until the user comes back
        assertNull(shadowOf(app).nextStartedActivity)
        controller.pause().resume()
        idle()
        assertMainStarted()
    }

    @Test
    fun dueOpenAdWithoutASourceGoesOn() {
        adDue()
        val splash = launch().get()
        // the ad config service names no source for "open": the render fails and the splash goes
        // on (the clock has not moved, so not by the 5 s timeout)
        waitFor { splash.isFinishing }
        assertEquals("open", server.ads().requests("config").last()["slotid"])
        assertMainStarted()
    }

    @Test
    fun openAdWhoseSourcesAllFailReportsItBeforeTheTimeoutsAndGoesOnOnce() {
        // two serial Klevin sources with placement ids its SDK refuses; the second waits for the
        // first's answer, which comes on the main thread, for up to the slot's 20 s
        server.ads().setSlot("open", 20000, listOf(AdServices.source("ykysdk", "yky-app-1", "yky-open-a"),
            AdServices.source("ykysdk", "yky-app-1", "yky-open-b")), emptyList())
        adDue()
        val start = System.nanoTime()
        val splash = launch().get()
        // the render fails and the splash goes on, the clock unmoved; the main thread is not held
        waitFor { splash.isFinishing }
        assertTrue(System.nanoTime() - start < 10_000_000_000L)
        assertMainStarted()
        // past the splash's 5 s and the renderer's 20 s: nothing goes on again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun openAdOfTheSecondListShowsWhenTheWaterfallFails() {
        // the second list loads at once beside the waterfall, whose one source fails
        server.ads().setSlot("open", 5000, listOf(AdServices.source("ykysdk", "yky-app-1", "yky-open-a")),
            listOf(AdServices.source("baidusdk", "bd-app-1", "bd-open-1")))
        adDue()
        val splash = launch().get()
        val container = splash.findViewById<ViewGroup>(R.id.fl_splash_container)
        waitFor { views(container, "Ad bd-open-1").isNotEmpty() || splash.isFinishing }
        assertFalse(splash.isFinishing)
        assertEquals(1, SpStore.getInt(SpKeys.splashDayShowTimesKey, 0))
    }

    @Test
    fun openAdWithoutAnAnswerGoesOnOnceAtTheTimeouts() {
        // a source the app has no render task for never answers; the renderer's timeout is the splash's 5 s
        server.ads().setSlot("open", 5000, listOf(AdServices.source("gdtsdk", "gdt-app-1", "gdt-open-1")), emptyList())
        adDue()
        val splash = launch().get()
        waitFor { splash.findViewById<ViewGroup>(R.id.fl_splash_container).childCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(splash.isFinishing)
        assertMainStarted()
        assertNull(shadowOf(app).nextStartedActivity)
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
        // no "open" source: the hot splash closes itself and does not open a second main screen
        waitFor { splash.isFinishing }
        assertNull(shadowOf(app).nextStartedActivity)
        other.pause().stop().destroy()
    }

    @Test
    fun finishUntilFinishesTheScreensAboveAndKeepsTheTarget() {
        val other = Robolectric.buildActivity(OtherActivity::class.java).setup()
        val above = listOf(Robolectric.buildActivity(AboveActivity::class.java).setup().get(),
            Robolectric.buildActivity(AboveActivity::class.java).setup().get())
        ActivityStack.finishUntil(OtherActivity::class.java) {}
        assertTrue(above.all { it.isFinishing })
        assertFalse(other.get().isFinishing)
        assertEquals(other.get(), ActivityStack.topActivity())
        other.pause().stop().destroy()
    }

    class OtherActivity : BaseActivity()
    class AboveActivity : BaseActivity()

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

    /**
     * The control config with the splash ad due and ads allowed, on the server and stored; the
     * ad SDK started as the consent starts it.
     */
    private fun adDue() {
        SpStore.put(SpKeys.agreePrivacyKey, true)
        SpStore.put(SpKeys.passPermissionKey, true)
        SpStore.put("sp_control_state", "false")
        val boot = ControlBean.AdvBootBean().apply { day_show_times = "0"; open_inerval = "1" }
        SpStore.putObject(SpKeys.pollingControlKey, ControlBean().apply { ad_boot = listOf(boot) })
        @Suppress("UNCHECKED_CAST")
        ((server.control()["ad_boot"] as List<MutableMap<String, Any>>)[0])["day_show_times"] = "0"
        AppInitializer.initAll(app, true)
    }

    /** The views under root showing the text or content description. */
    private fun views(root: View, text: String) = ArrayList<View>().also {
        root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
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

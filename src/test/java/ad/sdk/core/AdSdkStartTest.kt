/*
 * Checks the SDK's once-per-process start against a stub app server in a single test. After
 * startSdk and init, it checks the locator services, the app and account ids, the link table
 * fetched from the link service, the install-time request with its stored answer, and that a feed
 * load fetches the "video" slot config and starts the SDK that config names. setUp starts the stub
 * on a free port and points the ad server override property at it; tearDown clears the property
 * and stops the server. waitFor polls a condition for up to 10 seconds, idling the main looper
 * between 20 ms sleeps, because the fetches finish off the test thread.
 */
package ad.sdk.core

import ad.endpoints.AdUrlConfig
import ad.mediation.request.AdConfig
import ad.mediation.request.AdCreative
import ad.mediation.request.AdError
import ad.sdk.callback.AdLoadCallback
import adlink.config.AdServerOverride
import ads.union.sdk.core.mediation.config.SdkInfoLoader
import adlink.config.EndpointProvider
import ads.util.AdContextHelper
import ads.util.PreferenceStore
import ads.util.ThreadDispatcher
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.sdk.config.AdConfig as SdkParams
import app.sdk.config.AdConfig2
import app.sdk.config.AdSdk
import app.sdk.config.AdSdkFacade
import ad.endpoints.XmCommonParams
import app.sdk.config.api.PrefsStore
import app.sdk.config.lifecycle.ActivityStack
import app.sdk.config.locator.ServiceLocator
import app.storage.SharedPreferenceStore
import app.stats.device.DeviceInfo
import app.util.StringHelper
import com.tencent.klevin.KlevinManager
import e.y.a.a.sdkregistry.SdkRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AdServices
import stubserver.AppServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdSdkStartTest {

    private lateinit var server: AppServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(AdServerOverride.PROPERTY, server.baseUrl())
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        System.clearProperty(AdServerOverride.PROPERTY)
        server.stop()
    }

    /**
     * Throws an AssertionError naming what was awaited once the deadline passes.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Starts the SDK and then initialises it with the app's common params and URL config, with
     * debug on and logging off.
     */
    private fun start() {
        AdSdkFacade.startSdk(app)
        AdSdkFacade.init(
            app,
            AdConfig2.Builder()
                .setCommonParams(XmCommonParams())
                .setUrlConfig(AdUrlConfig())
                .setDebug(true)
                .setLogEnable(false)
                .build()
        )
    }

    /**
     * One run, since the SDK's start is once per process (AdSdk, the link fetch and the locator
     * are process-wide).
     */
    @Test
    fun startSdkAndInit_registerServices_fetchLinkTable_fetchSlotConfig_startNamedSdks() {
        // The slot is served before the start, so the first config request already gets the ykysdk
        // source.
        server.ads().setSlot(
            "video", 3000,
            listOf(AdServices.source("ykysdk", "yky-app-7", "3001")), emptyList()
        )
        start()

        // the services registered and found
        assertTrue(ServiceLocator.get(PreferenceStore::class.java) is StringHelper)
        assertTrue(ServiceLocator.get(PrefsStore::class.java) is SharedPreferenceStore)
        assertNotNull(ServiceLocator.get(ThreadDispatcher::class.java))
        assertNotNull(ServiceLocator.get(ActivityStack::class.java))
        assertNotNull(ServiceLocator.get(AdContextHelper::class.java).getDataPath(app))
        assertNotNull(ServiceLocator.get(DeviceInfo::class.java))
        val params = ServiceLocator.get(SdkParams::class.java)
        // The app id comes from the SDK's params; the same value is expected as "appid" in the
        // link request below.
        assertEquals("100096", params.appId)
        // The account id must match the accid of a fresh XmCommonParams.
        assertEquals(XmCommonParams().accid, params.accountId)
        // The SDK's context must be the very application the test started it with.
        assertSame(app, AdSdk.getInstance().context)
        assertNotNull(AdSdkFacade.getAdManager())

        // the link table fetched from the link service
        waitFor("the url.json request") { server.ads().requests("link").isNotEmpty() }
        // Only the first link request is checked, for the app id it sent.
        assertEquals("100096", server.ads().requests("link")[0]["appid"])
        val links = ServiceLocator.get(EndpointProvider::class.java)
        // The report URL changes only when the fetched table has replaced the fallback one, so the
        // wait ends once the table is in use.
        waitFor("the link table") { links.reportUrl(app) == server.baseUrl() + "adsvc/sdkrpt" }
        // The time URL from the same table points at the stub's adsvc/installtime.
        assertEquals(server.baseUrl() + "adsvc/installtime", links.timeUrl(app))
        // after the start, the unknown install time is asked of the time service (the link table's
        // or, before the table arrives, the fallback one)
        waitFor("the install-time request") {
            (server.ads().requests("report:installtime") + server.ads().requests("report:sdkgettime")).isNotEmpty()
        }
        // the answer, the time the service first saw this device, is stored for the reports
        waitFor("the install time stored") { ServiceLocator.get(DeviceInfo::class.java).installTime.matches(Regex("\\d+")) }

        // a load fetches the slot config, which names the Klevin SDK: its initializer starts it
        val config = AdConfig()
        // The load goes to the "video" slot, the only one the stub serves in this test.
        config.adUnitId = "video"
        AdSdkFacade.getAdManager().loadFeed(config, object : AdLoadCallback<AdCreative> {
            override fun accept(item: AdCreative?) = false
            // Errors are ignored, since the test only watches the server's requests and the stored
            // config.
            override fun onError(adError: AdError?) {}
        })
        waitFor("the slot config request") { server.ads().requests("config").isNotEmpty() }
        assertEquals("video", server.ads().requests("config")[0]["slotid"])
        // loadInfo stays null until the fetched config has been stored.
        waitFor("the slot config stored") { SdkInfoLoader.loadInfo("video", "feed", null) != null }
        // single() fails if the stored config has anything other than exactly one primary source.
        val source = SdkInfoLoader.loadInfo("video", "feed", null).primaryList.single()
        assertEquals("ykysdk", source.source)
        assertEquals("yky-app-7", source.appId)
        assertEquals("3001", source.posId)
        // the config's source starts the Klevin adapter (app.klevin) with the config's app id
        waitFor("the Klevin initializer") { SdkRegistry.getStartedAppIds()["ykysdk"] == "yky-app-7" }
        // Both waits must pass: the adapter registered with the config's app id, and the Klevin
        // SDK itself reports that it is initialised.
        waitFor("the Klevin SDK init") { KlevinManager.isInitialized() }
    }
}

/*
 * Tests mediation loading without starting the SDK. setUp hands the SDK the test context and
 * registers each locator service by hand. It also nulls two singletons by reflection, so the
 * strategy DAO and database helper are built anew over this test's application. Slot configs go
 * straight into SdkInfoLoader as JSON built by slot(), whose sources all name "nosdk", so every
 * waterfall ends in an error; loadError drives an AdLoader and polls the main looper until that
 * error arrives. The tests cover waterfall exhaustion, the per-placement daily cap, the
 * reward-video daily count with their resets, and a report reaching a local HTTP server with
 * encoded parameters. tearDown removes the registrations and slot configs again.
 */
package ad.mediation.request

import android.content.Context
import android.os.Handler
import android.os.Looper
import ad.report.MokeReport
import ad.report.ReportTask
import ad.sdk.callback.AdLoadCallback
import ad.strategy.AdStrategyDao
import ad.strategy.StrategyDbHelper
import adlink.config.FlagHolder
import adlink.config.FlagStore
import ads.union.sdk.core.mediation.config.SdkInfoLoader
import ads.util.AdCounter
import ads.util.PreferenceStore
import ads.util.ThreadDispatcher
import app.sdk.ads.core.setting.device.CommonParamProvider
import app.sdk.config.AdSdk
import app.sdk.config.AppConfig
import app.sdk.config.SdkContextProvider
import app.sdk.config.api.PrefsStore
import app.sdk.config.lifecycle.ActivityStack
import app.sdk.config.locator.ServiceLocator
import app.sdk.config.locator.impl.activity.ActivityStackImpl
import app.stats.device.DeviceInfo
import app.storage.SharedPreferenceStore
import app.util.StringHelper
import com.coke.Coke
import com.sun.net.httpserver.HttpServer
import e.y.a.a.k.core.CokeParamCodec
import e.y.a.a.k.core.ParamCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.ads.lib.core.mediation.record.AdRecord
import task.scheduling.TaskExecutor
import task.scheduling.TaskListener
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediationLoadTest {

    private lateinit var context: Context

    /** Main-thread dispatch on the looper the test drives, background on a thread. */
    private class LooperDispatcher : ThreadDispatcher {
        /**
         * A new Handler bound to the main looper is built on each access.
         */
        private val main get() = Handler(Looper.getMainLooper())
        override fun postToMainThread(task: Runnable) { main.post(task) }
        override fun postToBackground(task: Runnable) { Thread(task).start() }
        /**
         * Because the background handler is the main one, work posted through it runs on the
         * test-driven looper and not on a worker thread.
         */
        override fun getBackgroundHandler(): Handler = main
        override fun getMainHandler(): Handler = main
        override fun removeCallbacks(runnable: Runnable) { main.removeCallbacks(runnable) }
        override fun postDelayed(runnable: Runnable, delayMillis: Long) { main.postDelayed(runnable, delayMillis) }
        /**
         * Thread priority has no effect here.
         */
        override fun setThreadPriority(priority: Int) {}
    }

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // the device clock reads the wall-clock time the caps are stamped with
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // AdSdk hands the app context to the SDK classes; before AdSdk.init it holds none
        AdSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, SdkContextProvider { context })
        // The cached instances are nulled so that getInstance builds new ones. Otherwise a DAO or
        // database helper from an earlier test, tied to that test's application, would be reused.
        for ((cls, field) in listOf(AdStrategyDao::class.java to "INSTANCE", StrategyDbHelper::class.java to "instance")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // Every service registered here is also listed in tearDown, so adding one means adding it
        // there as well.
        ServiceLocator.register(ThreadDispatcher::class.java, LooperDispatcher())
        ServiceLocator.register(PreferenceStore::class.java, StringHelper())
        ServiceLocator.register(PrefsStore::class.java, SharedPreferenceStore())
        ServiceLocator.register(ads.util.DateHelper::class.java, app.util.DateHelper())
        ServiceLocator.register(TaskListener::class.java, TaskExecutor())
        ServiceLocator.register(FlagHolder::class.java, FlagStore())
        ServiceLocator.register(ActivityStack::class.java, ActivityStackImpl(context))
        ServiceLocator.register(ParamCodec::class.java, CokeParamCodec())
        // The SDK's app config reports the app id "app1".
        ServiceLocator.register(AppConfig::class.java, AppConfig { "app1" })
        // This is where the report test's "appver" of "1.0" comes from: the common parameters feed
        // the report, and the test decodes that value back.
        ServiceLocator.register(CommonParamProvider::class.java, CommonParamProvider { mapOf("appver" to "1.0") })
        // The DeviceInfo proxy answers every method by its return type: Strings get "cn", booleans
        // false, ints, longs and floats zero. Every other return type, including void, gets null.
        ServiceLocator.register(DeviceInfo::class.java, java.lang.reflect.Proxy.newProxyInstance(
            DeviceInfo::class.java.classLoader, arrayOf(DeviceInfo::class.java)) { _, m, _ ->
            when (m.returnType) { String::class.java -> "cn"; Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0; Long::class.javaPrimitiveType -> 0L; Float::class.javaPrimitiveType -> 0f
                else -> null }
        } as DeviceInfo)
    }

    @After
    fun tearDown() {
        // the locator is process-wide: what this test registered is removed again
        for (type in listOf(ThreadDispatcher::class.java, PreferenceStore::class.java, PrefsStore::class.java,
            ads.util.DateHelper::class.java, TaskListener::class.java, FlagHolder::class.java, ActivityStack::class.java,
            ParamCodec::class.java, AppConfig::class.java, CommonParamProvider::class.java, DeviceInfo::class.java)) {
            // Registering null under each type clears the entry, since the locator outlives this
            // test.
            @Suppress("UNCHECKED_CAST")
            ServiceLocator.register(type as Class<Any>, null)
        }
        // Passing null clears the cached config of each slot the tests filled, so no config
        // carries over.
        SdkInfoLoader.update("slot_unreg", null)
        SdkInfoLoader.update("slot_capped", null)
        SdkInfoLoader.update("slot_reward", null)
    }

    /**
     * Builds a slot config with limit 1, timeout 2000 and batchsize 1, plus one primary "nosdk"
     * feed source per posId, all with sortindex 1. For example, slot("p_a", "p_b") gives two
     * primary entries.
     */
    private fun slot(vararg posIds: String) = """{"status":1,"traceid":"t1","limit":1,"timeout":2000,"batchsize":1,
        "primary":[${posIds.joinToString(",") { """{"source":"nosdk","posid":"$it","adtype":"feed","sortindex":1}""" }}]}"""

    private fun request(slotId: String, scene: String) = AdConfig().apply { adUnitId = slotId; this.scene = scene }

    /** Loads the slot through its cached AdLoader and waits for the error callback. */
    private fun loadError(slotId: String, slotType: String, scene: String = slotType): AdError {
        // With capacity 1, offer drops any later error, so only the first error callback is
        // returned.
        val errors = ArrayBlockingQueue<AdError>(1)
        val loader = AdLoaderCache<AdItem>(slotType).getLoader(slotId)
        loader.loadAsync(false, request(slotId, scene), object : AdLoadCallback<AdItem> {
            // Never expected to run, since every source in these configs fails.
            override fun accept(item: AdItem) = true
            override fun onError(adError: AdError) { errors.offer(adError) }
        })
        // Polls for up to 5 seconds, advancing the looper by 10 ms and sleeping 10 ms per round
        // for work on background threads.
        val deadline = System.currentTimeMillis() + 5000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // poll returns null when no error came in time, and the assertion then fails with "no
        // error callback".
        return assertNotNull("no error callback", errors.poll())
    }

    /**
     * Narrows the nullable value to a non-null T after JUnit's check, so callers can use the
     * result directly.
     */
    private fun <T> assertNotNull(message: String, value: T?): T { org.junit.Assert.assertNotNull(message, value); return value!! }

    @Test
    fun waterfallOverUnregisteredSourcesEndsInErrorCallback() {
        SdkInfoLoader.update("slot_unreg", slot("p_a", "p_b"))
        val error = loadError("slot_unreg", "feed")
        // both sources fail for lack of a loader; the roll ends with "no ad" (90002)
        assertEquals(90002, error.code)
        // The error message names the source type that failed, here "nosdk".
        assertTrue(error.message!!.contains("nosdk"))
        // a slot whose config has not come is not ready
        assertFalse(AdLoaderCache<AdItem>("feed").getLoader("slot_none").isReady())
    }

    @Test
    fun loadOverCapIsRefusedAndDailyCapResets() {
        SdkInfoLoader.update("slot_capped", slot("p_capped"))
        // the placement's one daily load is used up
        AdStrategyDao.getInstance().recordEvent(AdRecord("p_capped", 0, 0, null, null).setLimits(0, 1), false)
        // Code 3 is the refusal of a placement whose daily loads are used up; no source is tried.
        assertEquals(3, loadError("slot_capped", "feed").code)

        // the record is from yesterday: the cap no longer applies and the sources roll again
        val yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L
        // The helper is acquired for this raw update and released right after; the row's
        // update_time is rewritten so it falls on the previous day.
        StrategyDbHelper.getInstance(context).acquire()
            .execSQL("update ad_strategy set update_time = ? where pos_id = ?", arrayOf<Any>(yesterday, "p_capped"))
        StrategyDbHelper.getInstance(context).release()
        // 90002 means the cap no longer blocked the load: the waterfall ran again and ran out of
        // sources.
        assertEquals(90002, loadError("slot_capped", "feed").code)

        // reward videos: the daily count over the slot limit (1) refuses the load
        SdkInfoLoader.update("slot_reward", slot("p_reward"))
        AdCounter.incrementCount()
        AdCounter.incrementCount()
        assertEquals(10, loadError("slot_reward", "reward_video").code)
        // a new day starts the count again
        SharedPreferenceStore().putString(context, "ad_num_current_day", "19700101")
        // Once the stored day is not today, the count reads as 0.
        assertEquals(0, AdCounter.getTodayCount())
        // With the count back at zero, the load passes the limit and ends in the waterfall's
        // 90002.
        assertEquals(90002, loadError("slot_reward", "reward_video").code)
    }

    @Test
    fun reportReachesReportServiceWithEncodedParameters() {
        val bodies = ArrayBlockingQueue<String>(1)
        // A JDK HttpServer on the loopback address and a free port stands in for the report
        // service.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex ->
            bodies.offer(ex.requestBody.readBytes().toString(Charsets.UTF_8))
            // Replies 200 with the 2-byte body "ok"; the declared length matches the bytes
            // written.
            ex.sendResponseHeaders(200, 2); ex.responseBody.use { it.write("ok".toByteArray()) }
        }
        server.start()
        try {
            val url = "http://localhost:${server.address.port}/apppubliclogs/sdkreport"
            // The report task runs on the test thread; the poll below still waits up to 10 seconds
            // for the body.
            ReportTask(MokeReport(url, "load", "slot_1", "feed", "r1")).run()
            val body = assertNotNull("report not received", bodies.poll(10, TimeUnit.SECONDS))
            // The body is read as form data: pairs split on "&", each split on its first "=", and
            // the value URL-decoded. A pair without "=" would throw in the destructuring.
            val params = body.split("&").associate {
                val (k, v) = it.split("=", limit = 2); k to URLDecoder.decode(v, "UTF-8") }
            val logtype = assertNotNull("logtype missing", params["logtype"])
            // The sent logtype must differ from the plain "load", yet decode back to it with
            // Coke.dr, so parameters travel encoded.
            assertNotEquals("load", logtype)
            assertEquals("load", Coke.dr(logtype))
            assertEquals("1.0", Coke.dr(params["appver"]))
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0)
        }
    }
}

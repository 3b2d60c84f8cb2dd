/*
 * Tests the device-data classes on Robolectric shadows: values are planted into the telephony,
 * connectivity, wifi, location, sensor and package services and into the settings provider, then
 * read back through the collectors, the install-time report and the channel store. setUp registers
 * every dependency in ServiceLocator, including reflective proxies for AdConfig and
 * AppStateDispatcher. It also nulls the static fields of the singleton collectors, so each
 * getInstance builds a new object. The install-time test serves a JDK HttpServer on loopback,
 * decodes the form the client posts, and checks that the answer is stored and that a second start
 * posts nothing. Asynchronous results are awaited by draining the main looper.
 */
package app.stats

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.util.AdContextHelper
import ads.util.AppInfoProvider
import ads.util.DeviceRules
import ads.util.DisplayMetricsHelper
import ads.util.PackageInfoApi
import ads.util.PermissionApi
import ads.util.PreferenceStore
import ads.util.ThreadDispatcher
import ads.util.ToastApi
import adlink.config.EndpointProvider
import adlink.config.FlagHolder
import adlink.config.FlagStore
import app.battery.BatteryInfo
import app.cell.CellInfoCollector as CellCollector
import app.cell2.CellInfoCollector as Cell2Collector
import app.gyro.GyroSensorMonitor
import app.location.LocationTracker
import app.sdk.config.AdConfig
import app.sdk.config.api.PrefsStore
import app.sdk.config.api.TimeProvider
import app.sdk.config.lifecycle.ActivityStack
import app.sdk.config.locator.ServiceLocator
import app.sensorlist.SensorListInfo
import app.signature.SignatureInfo
import app.stats.device.ChannelInfo
import app.stats.device.ChannelStore
import app.stats.device.DeviceInfo
import app.stats.device.DeviceInfoCollector
import app.stats.device.DeviceInfoSource
import app.sdk.config.module.stats.DeviceInfoSourceImpl
import app.stats.device.InstallTimeReportClient
import app.storage.SharedPreferenceStore
import app.telephony.TelephonyInfo
import app.util.AppInfoHelper
import app.util.DeviceContextHelper
import app.util.DisplayHelper
import app.util.PackageInfoHelper
import app.util.SelfPermissionChecker
import app.util.StringHelper
import app.util.ThreadHelper
import app.util.ToastHelper
import app.util.ToastRules
import com.coke.Coke
import com.sun.net.httpserver.HttpServer
import e.y.a.a.k.core.AppStateDispatcher
import e.y.a.a.k.core.ParamCodec
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Device data: the install-time report, the channel store, the collectors and the toasts, with
 * Robolectric's shadows as the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceDataTest {
    private lateinit var app: Application
    private lateinit var telephony: TelephonyManager
    /**
     * Method names that the AppStateDispatcher proxy received; a CopyOnWriteArrayList lets the
     * proxy add from any thread while the test reads it without locking.
     */
    private val dispatched = CopyOnWriteArrayList<String>()

    /** The app's SDK settings, as the host app would pass them (only the values the reports read). */
    private val adConfig: AdConfig = proxy(AdConfig::class.java) { name, type ->
        when (name) {
            "isMacEnabled" -> true
            "getOaid" -> "oaid-test"
            "getMuid" -> "muid-test"
            "getAccountId" -> "acc-1"
            else -> defaultFor(type)
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        com.tencent.mmkv.MMKV.initialize(app)
        telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The collectors are process singletons: start each test from a fresh device.
        for (cls in listOf<Class<*>>(TelephonyInfo::class.java, BatteryInfo::class.java, SensorListInfo::class.java,
                SignatureInfo::class.java, GyroSensorMonitor::class.java,
                Cell2Collector::class.java, CellCollector::class.java,
                ui.toast.CustomToast::class.java, ui.toast.window.WindowToast::class.java)) {
            // Nulls each non-final, non-primitive static field of the class, which drops any
            // cached getInstance singleton from an earlier test.
            resetStatics(cls)
        }
        // Granted up front so that phone-state and location reads pass their permission checks in
        // every test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

        // The helpers are registered first, and the three device-data objects at the end are built
        // only after the helpers they could look up are in place.
        ServiceLocator.register(PreferenceStore::class.java, StringHelper())
        ServiceLocator.register(PrefsStore::class.java, SharedPreferenceStore())
        ServiceLocator.register(DisplayMetricsHelper::class.java, DisplayHelper())
        ServiceLocator.register(AppInfoProvider::class.java, AppInfoHelper())
        ServiceLocator.register(PackageInfoApi::class.java, PackageInfoHelper())
        ServiceLocator.register(AdContextHelper::class.java, DeviceContextHelper())
        ServiceLocator.register(PermissionApi::class.java, SelfPermissionChecker())
        ServiceLocator.register(ThreadDispatcher::class.java, ThreadHelper())
        ServiceLocator.register(DeviceRules::class.java, ToastRules())
        ServiceLocator.register(ToastApi::class.java, ToastHelper())
        ServiceLocator.register(FlagHolder::class.java, FlagStore())
        ServiceLocator.register(AdConfig::class.java, adConfig)
        // Records each called method's name and returns the default for its return type.
        ServiceLocator.register(AppStateDispatcher::class.java, proxy(AppStateDispatcher::class.java) { name, type ->
            dispatched.add(name)
            defaultFor(type)
        })
        // A LocationTracker is registered as the TimeProvider.
        ServiceLocator.register(TimeProvider::class.java, LocationTracker())
        // init(app) runs before registration, so the source is initialized by the time anything
        // can get it from the locator.
        ServiceLocator.register(DeviceInfoSource::class.java, DeviceInfoSourceImpl().apply { init(app) })
        ServiceLocator.register(DeviceInfo::class.java, DeviceInfoCollector(app))
        ServiceLocator.register(ChannelInfo::class.java, ChannelStore(app))
    }

    @After
    fun tearDown() {
        // Runs after every test, including tests that never started the monitor, so no sensor
        // registration carries over to the next test.
        GyroSensorMonitor.getInstance().release()
    }

    // ---- install-time report -------------------------------------------------------------

    @Test
    fun installTimeReportPostsTheDeviceValuesToTheTimeUrl() {
        // Each value set on the shadows here must come back in the posted form after decoding.
        val shadowTm = shadowOf(telephony)
        shadowTm.setImei("861234567890123")
        shadowTm.setSubscriberId("460001234567890")
        shadowTm.setDeviceId("A0000012345678")
        shadowTm.setSimOperator("46000")
        // The cell id set here is later looked for inside the basestation field.
        shadowTm.setCellLocation(GsmCellLocation().apply { setLacAndCid(4321, 98765) })
        ShadowBuild.setModel("TestPhone X")
        ShadowBuild.setBrand("testbrand")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An active, connected TYPE_WIFI network, for which the network field is expected to be 1.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // adConfig answers isMacEnabled with true, and the mac field is expected to carry this
        // address.
        shadowOf(wifi.connectionInfo).setMacAddress("02:11:22:33:44:55")
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.25
            longitude = 120.5
        })

        // The report service stand-in: records the form and answers like the server, encrypted.
        val received = java.util.concurrent.LinkedBlockingQueue<Map<String, String>>()
        // Port 0 binds a free loopback port, and a backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/installtime") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            // Splits the urlencoded body on & and then on the first =, decoding both sides; a pair
            // without = maps to an empty string, and with associate a repeated key keeps its last
            // value.
            received.add(body.split('&').filter { it.isNotEmpty() }.associate {
                val kv = it.split('=', limit = 2)
                URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            })
            // The reply carries status 0 and an installtime value, which the test later expects to
            // be stored unchanged.
            val answer = Coke.ep("{\"status\":\"0\",\"installtime\":\"1700000000\"}").toByteArray()
            // The content length is the byte size of the reply, so the response closes after the
            // body.
            ex.sendResponseHeaders(200, answer.size.toLong())
            ex.responseBody.use { it.write(answer) }
        }
        server.start()
        try {
            val url = "http://localhost:" + server.address.port + "/installtime"
            // Registered inside this test because only this test sends a report; TestCodec passes
            // form values through Coke.ep and answers through Coke.dr.
            ServiceLocator.register(ParamCodec::class.java, TestCodec())
            ServiceLocator.register(EndpointProvider::class.java, endpointsWithTimeUrl(url))

            var ready = 0
            // ready counts calls of the completion callback; the posted form is awaited on the
            // queue for up to 20 s.
            InstallTimeReportClient().start(app) { ready++ }

            val form = received.poll(20, TimeUnit.SECONDS)
            assertNotNull("the stand-in got no install-time report", form)
            // Every received value goes through Coke.dr before comparison, which pairs with
            // TestCodec.encodeParams on the sending side.
            val p = form!!.mapValues { Coke.dr(it.value) }
            assertEquals("861234567890123", p["imei"])
            assertEquals("460001234567890", p["imsi"])
            assertEquals("A0000012345678", p["deviceid"])
            assertEquals("TestPhone X", p["device"])
            assertEquals("testbrand", p["devicebrand"])
            // SIM operator 46000 is expected to give operatortype 1, the same value
            // deviceInfoReadsTheSimAndTheSystem expects from DeviceInfo.
            assertEquals("1", p["operatortype"])
            assertEquals("1", p["network"])
            assertEquals("02:11:22:33:44:55", p["mac"])
            assertEquals("30.25", p["lat"])
            assertEquals("120.5", p["lng"])
            assertEquals(app.packageName, p["packagename"])
            val metrics = app.resources.displayMetrics
            assertEquals(metrics.widthPixels.toString(), p["screenwidth"])
            assertEquals(metrics.heightPixels.toString(), p["screenheight"])
            assertEquals("${metrics.widthPixels}*${metrics.heightPixels}", p["pixel"])
            assertEquals("Android", p["os"])
            assertEquals("oaid-test", p["oaid"])
            // The first report carries the literal text null for installtime.
            assertEquals("null", p["installtime"])
            // The cell id is matched as a substring, so the rest of the basestation format is left
            // open; the field's value doubles as the failure message.
            assertTrue(p["basestation"], p["basestation"]!!.contains("98765"))

            // The answer is stored and the caller told once; the next start asks nothing.
            waitOnMainLooper { ready == 1 }
            // The answered value must be stored under xn_installTime in PrefsStore and also be
            // visible through DeviceInfo.installTime.
            assertEquals("1700000000", ServiceLocator.get(PrefsStore::class.java).getString(app, "xn_installTime", null))
            assertEquals("1700000000", ServiceLocator.get(DeviceInfo::class.java).installTime)
            // With the value stored, a second start must post nothing, and 300 ms without a form
            // on the queue is taken as proof.
            InstallTimeReportClient().start(app) { ready++ }
            assertEquals(null, received.poll(300, TimeUnit.MILLISECONDS))
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            server.stop(0)
        }
    }

    @Test
    fun deviceInfoReadsTheSimAndTheSystem() {
        val shadowTm = shadowOf(telephony)
        shadowTm.setNetworkOperatorName("China Mobile")
        shadowTm.setSimOperatorName("CMCC")
        shadowTm.setSimCountryIso("cn")
        shadowTm.setSimOperator("46000")
        shadowTm.setCellLocation(GsmCellLocation().apply { setLacAndCid(12, 777) })
        // ANDROID_ID is written into the shadow settings provider, and DeviceInfo must read it
        // from there.
        android.provider.Settings.Secure.putString(app.contentResolver,
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4")
        val info = ServiceLocator.get(DeviceInfo::class.java)
        assertEquals("China Mobile", info.carrierName)
        assertEquals("CMCC", info.operatorName)
        assertEquals("cn", info.simCountry)
        assertEquals("46000", info.simOperator)
        // cellId is the cid of the GSM cell location set above, as a string.
        assertEquals("777", info.cellId)
        assertEquals("a1b2c3d4", info.androidId)
        assertEquals(android.os.Build.ID, info.buildId)
        // The same SIM operator 46000 gives operatorType 1 here.
        assertEquals(1, info.operatorType)
        assertEquals("oaid-test", info.oaid)
        assertEquals(app.resources.displayMetrics.densityDpi, info.screenDpi)
    }

    // ---- channel -------------------------------------------------------------------------

    @Test
    fun channelSetThroughReportEventIsStoredAndReadBack() {
        // Goes through the facade when its class is present, and otherwise sets the channel on the
        // registered ChannelInfo.
        reportEvent("toutiao", "qid-778")
        val stored = ServiceLocator.get(ChannelInfo::class.java)
        assertEquals("toutiao", stored.platform)
        assertEquals("qid-778", stored.qid)
        // The AppStateDispatcher proxy must have seen a dispatchStop call.
        assertTrue(dispatched.contains("dispatchStop"))
        // A fresh store (next process) reads the channel back from the preferences.
        val reread = ChannelStore(app)
        // The new ChannelStore and DeviceInfoCollector instances must get the channel from
        // preferences, since they do not share the registered instance's memory.
        assertEquals("toutiao", reread.platform)
        assertEquals("qid-778", reread.qid)
        assertEquals("toutiao", DeviceInfoCollector(app).srcPlat)
        assertEquals("qid-778", DeviceInfoCollector(app).srcQid)
    }

    // ---- collectors ----------------------------------------------------------------------

    @Test
    fun telephonyInfoAnswersFromTheSim() {
        val shadowTm = shadowOf(telephony)
        shadowTm.setSimOperator("46001")
        // A ready SIM is expected to give simFlag 1, and SIM operator 46001 is expected to give
        // OPERATOR_CU.
        shadowTm.setSimState(TelephonyManager.SIM_STATE_READY)
        val info = TelephonyInfo.getInstance(app)
        assertEquals("1", info.simFlag)
        assertEquals(TelephonyInfo.OPERATOR_CU, info.operatorType)
    }

    @Test
    fun cellCollectorsReportTheVisibleCells() {
        val shadowTm = shadowOf(telephony)
        shadowTm.setNetworkOperator("46000")
        shadowTm.setCellLocation(GsmCellLocation().apply { setLacAndCid(11, 22) })
        // One GSM CellInfo with lac 4660 and cid 30301, which differ from the legacy location's 11
        // and 22, so the JSON shows which source it came from.
        shadowTm.setAllCellInfo(listOf(CellInfoGsmBuilder.newBuilder()
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder()
                        .setMcc("460").setMnc("00").setLac(4660).setCid(30301).build())
                .build()))

        val cell2 = Cell2Collector.getInstance(app)
        cell2.refreshCellInfo()
        // before the listener: the legacy location
        var json = cell2.cellJson
        // Right after refreshCellInfo, entry 0 holds the legacy cid 22 and the mcc 460, the first
        // three digits of network operator 46000.
        assertEquals("22", json.getJSONObject(0).getString("cid"))
        assertEquals("460", json.getJSONObject(0).getString("mcc"))
        // The cell-info result arrives later through the main looper, so the test polls until
        // entry 0's cid becomes 30301.
        waitOnMainLooper { cell2.cellJson.getJSONObject(0).optString("cid") == "30301" }
        json = cell2.cellJson
        assertEquals("gsm", json.getJSONObject(0).getString("type"))
        assertEquals("4660", json.getJSONObject(0).getString("lac"))

        val cell = CellCollector.getInstance(app)
        cell.updateCellLocation()
        // CellCollector keeps its cells as a JSON array string, so the test waits for the cid as a
        // substring and then parses the string.
        waitOnMainLooper { cell.cachedCells.contains("30301") }
        val cached = JSONArray(cell.cachedCells).getJSONObject(0)
        assertEquals("gsm", cached.getString("type"))
        assertEquals("4660", cached.getString("lac"))
    }

    @Test
    fun threeDigitNetworkCodeIsKeptWhole() {
        // Operator 310260 must split into mcc 310 and mnc 260; cutting the mnc to two digits would
        // give 26.
        shadowOf(telephony).setNetworkOperator("310260")
        shadowOf(telephony).setCellLocation(GsmCellLocation().apply { setLacAndCid(11, 22) })
        val cell2 = Cell2Collector.getInstance(app)
        cell2.refreshCellInfo()
        assertEquals("260", cell2.cellJson.getJSONObject(0).getString("mnc"))
    }

    @Test
    fun batteryInfoReadsTheBatteryBroadcast() {
        val info = BatteryInfo.getInstance(app)
        info.register()
        // A sticky ACTION_BATTERY_CHANGED with level 67 of 100, a charging status and temperature
        // 287; idle delivers it to the registered receiver.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 67)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 287))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("67", info.level)
        assertEquals(100, info.scale)
        // Android reports temperature in tenths of a degree, and 287 comes back as 28, which is
        // the integer division by ten.
        assertEquals("28", info.temperature)
        assertEquals("2", info.chargeType)
        // Unregisters so the receiver does not outlive the test.
        info.unregister()
    }

    @Test
    fun gyroAndSensorListReadTheSensors() {
        val sm = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Two sensors are added, a gyroscope and an accelerometer, so the sensor list must count
        // 2.
        val gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)
        shadowOf(sm).addSensor(gyro)
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))

        val monitor = GyroSensorMonitor.getInstance()
        // Before start, the monitor reports EMPTY_VALUE.
        assertEquals(GyroSensorMonitor.EMPTY_VALUE, monitor.valueString)
        monitor.start(app)
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(gyro).setValues(floatArrayOf(0.5f, -0.25f, 0.0f)).build())
        // The three axis values are joined with |, and Float.toString prints 0.0f as 0.0 and
        // -0.25f as -0.25.
        assertEquals("0.5|-0.25|0.0", monitor.valueString)
        assertTrue(monitor.isValid)

        val list = SensorListInfo.getInstance(app)
        assertEquals("2", list.sensorCount)
        // Each name is expected to be followed by |; the first argument is only the failure
        // message.
        assertTrue(list.sensorNames, list.sensorNames.contains("gyroscope|"))
        assertTrue(list.sensorNames, list.sensorNames.contains("accelerometer|"))
    }

    @Test
    fun signatureInfoHashesTheInstalledSignature() {
        // A five-byte signature is set on the app's own PackageInfo, and the package is
        // reinstalled so that lookups return it.
        val signature = Signature(byteArrayOf(1, 2, 3, 4, 5))
        val pm = shadowOf(app.packageManager)
        val pkg = app.packageManager.getPackageInfo(app.packageName, 0)
        @Suppress("DEPRECATION")
        pkg.signatures = arrayOf(signature)
        pm.installPackage(pkg)
        // The expected hash is computed by hashSignature with SHA-1 itself, so the test checks
        // only that getSignatureHash hashes the installed signature in that way.
        assertEquals(SignatureInfo.hashSignature(signature, SignatureInfo.ALGORITHM_SHA1),
                SignatureInfo.getInstance(app).getSignatureHash())
    }

    @Test
    fun locationTrackerGivesTheLastFix() {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the network provider has a last fix, and getCoordinates must return that fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 39.9
            longitude = 116.4
        })
        val tracker = LocationTracker()
        val point = tracker.getCoordinates(app, false)
        assertNotNull(point)
        // The coordinates come back as floats, so a tolerance of 0.0001 absorbs the conversion
        // from double.
        assertEquals(39.9f, point!!.latitude, 0.0001f)
        assertEquals(116.4f, point.longitude, 0.0001f)
        assertTrue(tracker.timestamp > 0)
        // A new tracker (next process) reads the stored fix.
        assertEquals(116.4f, LocationTracker().getCoordinates(app, false)!!.longitude, 0.0001f)
    }

    // ---- toasts --------------------------------------------------------------------------

    @Test
    fun toastShowsItsText() {
        // Duration 0 is Toast.LENGTH_SHORT; idle runs the show call that was posted to the main
        // looper.
        ServiceLocator.get(ToastApi::class.java).showToast(app, "saved", 0)
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast()
        assertNotNull(toast)
        // The text is searched for anywhere in the toast's view tree.
        assertTrue(texts(toast.view!!).contains("saved"))
    }

    @Test
    fun windowToastWhereTheSystemToastIsNotAllowed() {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With notifications turned off, the text is expected in a view added to the top
        // activity's window rather than in a system toast.
        shadowOf(nm).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // getTopActivity returns the built activity, which gives the window toast a window manager
        // to add its view to.
        ServiceLocator.register(ActivityStack::class.java, proxy(ActivityStack::class.java) { name, type ->
            if (name == "getTopActivity") activity else defaultFor(type)
        })
        ServiceLocator.get(ToastApi::class.java).showToast(app, "offline", 0)
        shadowOf(Looper.getMainLooper()).idle()
        // The views added to the activity's window manager are read from Robolectric's
        // ShadowWindowManagerImpl.
        val views = shadowOf(activity.windowManager as android.view.WindowManager).let {
            (it as org.robolectric.shadows.ShadowWindowManagerImpl).views
        }
        assertTrue(views.any { texts(it).contains("offline") })
    }

    // ---- helpers -------------------------------------------------------------------------

    /** Encrypts each form value with Coke and decrypts the answer, as the SDK codec does. */
    private class TestCodec : ParamCodec {
        /**
         * Keeps the keys and passes each value through Coke.ep, copying the result into a HashMap.
         */
        override fun encodeParams(params: Map<String, String>): Map<String, String> =
                HashMap(params.mapValues { Coke.ep(it.value) })
        /**
         * encodeString returns its input unchanged.
         */
        override fun encodeString(input: String): String = input
        override fun decryptString(input: String): String = Coke.dr(input)
        override fun encryptString(input: String): String = Coke.ep(input)
    }

    /**
     * LinkConfig with its stored time URL pointing at the stand-in. LinkConfig is loaded by name
     * so that this test also builds where only the device-data classes compile.
     */
    private fun endpointsWithTimeUrl(url: String): EndpointProvider {
        // The time URL is written to PrefsStore before LinkConfig is created.
        ServiceLocator.get(PrefsStore::class.java).putString(app, "SP_LINK_SDK_SERVER_TIME_URL", url)
        return try {
            // LinkConfig is created through its no-argument constructor; if the class is absent, a
            // proxy answers timeUrl with the same URL and null for every other method.
            Class.forName("adlink.config.LinkConfig").getDeclaredConstructor().newInstance() as EndpointProvider
        } catch (e: ClassNotFoundException) {
            proxy(EndpointProvider::class.java) { name, _ -> if (name == "timeUrl") url else null }
        }
    }

    /** AdSdkFacade.reportEvent, loaded by name for the same reason. */
    private fun reportEvent(platform: String, qid: String) {
        try {
            // reportEvent is called as a static method, with a null receiver and the platform and
            // qid arguments.
            Class.forName("app.sdk.config.AdSdkFacade")
                    .getMethod("reportEvent", String::class.java, String::class.java).invoke(null, platform, qid)
        } catch (e: ClassNotFoundException) {
            ServiceLocator.get(ChannelInfo::class.java).setChannel(platform, qid)
        }
    }

    private fun waitOnMainLooper(condition: () -> Boolean) {
        // Allows up to 20 s, repeating a drain, a check and a 20 ms sleep; after the deadline the
        // condition is checked once more so the assertion reports its final state.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met in time", condition())
    }

    /**
     * Walks the tree depth-first: a TextView yields its text, a ViewGroup yields its children's
     * texts in order, and any other view yields nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun resetStatics(cls: Class<*>) {
        // Only the fields declared on the class itself are reset, so static fields of its
        // superclasses keep their values.
        for (f in cls.declaredFields) {
            // Static final fields cannot be set through plain reflection, and primitive fields
            // cannot hold null, so both kinds are skipped.
            if (java.lang.reflect.Modifier.isStatic(f.modifiers) && !java.lang.reflect.Modifier.isFinal(f.modifiers)
                    && !f.type.isPrimitive) {
                f.isAccessible = true
                f.set(null, null)
            }
        }
    }

    companion object {
        /**
         * equals, hashCode and toString are answered by identity and the type's name; every other
         * call goes to answer with only the method name and return type, so overloads that share a
         * name get the same answer.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> proxy(type: Class<T>, answer: (String, Class<*>) -> Any?): T =
                Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { p, m, args ->
                    when (m.name) {
                        "equals" -> p === args?.get(0)
                        "hashCode" -> System.identityHashCode(p)
                        "toString" -> type.simpleName + " stand-in"
                        else -> answer(m.name, m.returnType)
                    }
                } as T

        /**
         * Gives zero values for the primitive return types boolean, long, int, float and double,
         * and null for every other type, including void.
         */
        fun defaultFor(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            java.lang.Long.TYPE -> 0L
            java.lang.Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            else -> null
        }
    }
}

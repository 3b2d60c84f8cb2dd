package app.config2

import android.os.Looper
import app.config.ApiHosts
import app.config.callback.DefaultCallback
import app.control.ControlRepository
import app.core.SpKeys
import app.ui.util.SpStore
import com.lorradex.toolsapp.http.bean.ControlBean
import com.lorradex.toolsapp.http.bean.LoginBean
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AppServer
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/**
 * The account and cloud-control flows through the app's own classes against the replacement
 * server (stubs/stubserver), reached through the toolsapp.server setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountFlowTest {
    private lateinit var server: AppServer
    private val login get() = LoginManager.instance

    @Before
    fun setUp() {
        server = AppServer.start(0)
        System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        MMKV.initialize(RuntimeEnvironment.getApplication())
        SpStore.clear()
        login.logout()
        login.reset()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(ApiHosts.SERVER_PROPERTY)
    }

    @Test
    fun guestLoginRefreshReloginAndLogout() {
        // guest login: a new user on the server, its session stored
        val guest = guestLogin()
        assertTrue(guest.token.isNotEmpty())
        assertEquals(1, server.accounts().userCount())
        val user = server.accounts().user(guest.token)
        assertNotNull(user)
        assertEquals(user!!.id, guest.id)
        assertEquals(guest.token, login.getToken())
        assertTrue(login.isLoggedIn())
        assertTrue(login.isVisitor())
        assertEquals(guest.token, stored()?.token)

        // stored-session refresh: the server's balance reaches the stored bean, the token stays
        user.bonus = 120
        user.diamonds = 7
        var refreshed = false
        login.loginWithStoredToken(object : LoginResultCallback {
            override fun onSuccess() {
                refreshed = true
            }

            override fun onFailure() {
                fail("refresh with a valid token failed")
            }
        })
        await("session refresh") { refreshed }
        assertEquals(1, server.calls("App.User.GetInfo"))
        assertEquals(guest.token, login.getToken())
        assertEquals(120L, stored()!!.items.bonus)
        assertEquals(7L, stored()!!.items.diamonds)

        // local balance add
        login.addBonusAndDiamonds(3, 2)
        assertEquals(123L, stored()!!.items.bonus)
        assertEquals(9L, stored()!!.items.diamonds)

        // a request with an expired token: 406, then a fresh guest login replaces the session
        server.accounts().expireToken(guest.token)
        var rejected = false
        login.loginWithStoredToken(object : LoginResultCallback {
            override fun onSuccess() {
                fail("refresh with an expired token succeeded")
            }

            override fun onFailure() {
                rejected = true
            }
        })
        await("re-login after 406") { rejected && login.getToken().let { it.isNotEmpty() && it != guest.token } }
        val newToken = login.getToken()
        assertNotEquals(guest.token, newToken)
        assertEquals(2, server.calls("App.User.GetInfo"))
        assertEquals(2, server.calls("App.User.GuestLogin"))
        assertEquals(2, server.accounts().userCount())
        assertNull(server.accounts().user(guest.token))
        assertNotNull(server.accounts().user(newToken))
        assertEquals(newToken, stored()?.token)

        // logout is local: memory and storage are cleared, the server keeps the user
        login.logout()
        assertEquals("", login.getToken())
        assertFalse(login.isLoggedIn())
        assertNull(stored())
        assertNotNull(server.accounts().user(newToken))
    }

    @Test
    fun balanceAddedToASessionWithoutCoinItemsIsKept() {
        SpStore.put(SpKeys.getLoginInfoKey(), """{"token":"t1","items":null}""")
        login.addBonusAndDiamonds(3, 2)
        assertEquals(3L, stored()!!.items.bonus)
        assertEquals(2L, stored()!!.items.diamonds)
    }

    @Test
    fun controlPollServerTimeAutoLoginAndRcReport() {
        val now = Instant.parse("2026-03-01T08:00:00Z")
        server.setClock(Clock.fixed(now, ZoneOffset.UTC))
        val guest = guestLogin()
        val control = ControlRepository()

        // the control poll, stored under the key the gates read
        control.refreshControl(true)
        await("control poll") { SpStore.getObject(SpKeys.pollingControlKey, ControlBean::class.java) != null }
        assertEquals(1, server.controlPolls())
        val bean = SpStore.getObject(SpKeys.pollingControlKey, ControlBean::class.java)!!
        assertEquals("false", bean.app_audit?.onoff)
        assertEquals("false", control.controlData.value?.app_audit?.onoff)

        // within 30 minutes a plain refresh does not poll again; a forced one does
        control.refreshControl()
        settle()
        assertEquals(1, server.controlPolls())
        control.refreshControl(true)
        await("forced poll") { server.controlPolls() == 2 }

        // server time, in milliseconds
        var serverTime = -1L
        control.fetchServerTime { serverTime = it }
        await("server time") { serverTime >= 0 }
        assertEquals(now.toEpochMilli(), serverTime)

        // the daily auto-login ping, once a day
        control.autoLogin()
        await("auto-login") { SpStore.getLong(SpKeys.lastAutologinTimeKey, -1L) > 0 }
        assertEquals(now.toEpochMilli(), server.accounts().user(guest.token)!!.lastAutoLogin)
        control.autoLogin()
        settle()
        assertEquals(1, server.calls("App.User.AutoLogin"))

        // the RC report: a guest reports login method 6 with its account name
        control.syncUserType()
        await("rc report") { server.accounts().user(guest.token)!!.rcReports.isNotEmpty() }
        val report = server.accounts().user(guest.token)!!.rcReports[0]
        assertEquals("6", report["loginmethod"])
        assertEquals(guest.info!![0].accountname, report["accountname"])
    }

    private fun guestLogin(): LoginBean {
        var bean: LoginBean? = null
        var failure: Int? = null
        login.loginAsGuest(object : DefaultCallback<LoginBean>() {
            override fun onSuccess(result: LoginBean?) {
                bean = result
            }

            override fun onFailed(code: Int, msg: String) {
                failure = code
            }
        })
        await("guest login") { bean != null || failure != null }
        assertNull("guest login failed", failure)
        return bean!!
    }

    private fun stored(): LoginBean? = SpStore.getObject(SpKeys.getLoginInfoKey(), LoginBean::class.java)

    /** Runs the main looper (where the app's callbacks land) until done, for at most 10 s. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lets requests in flight finish, so a count can be checked for what did not happen. */
    private fun settle() {
        val end = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

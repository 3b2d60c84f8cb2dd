/*
 * Drives a scripted first launch under Robolectric against an in-process stub server and prints
 * what each step leaves on screen. The companion starts the server and publishes its base URL in a
 * system property before any test runs, and clears it afterwards. The one test finds the launcher
 * activity through the package manager and builds it. It then taps the consent dialog's agree text
 * and grants whatever permissions were requested, printing a screen after each step. Each step
 * drains the main looper with idle first, so posted work has run before anything is read.
 */
package com.lorradex.toolsapp

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.ApiHosts
import com.lorradex.toolsapp.os.App
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.AppServer

/**
 * The start command (START.md): starts the replacement server, launches the app as a phone does
 * (App, then the manifest's launcher activity), prints each screen a new user sees and answers it
 * as a new user would. Run on its own: mvn -B test -Dtest=AppStartRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AppStartRun {
    companion object {
        private lateinit var server: AppServer

        /** The server is up and named before the app starts. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The port argument is 0; the URL is read back from the server rather than built here.
            server = AppServer.start(0)
            System.setProperty(ApiHosts.SERVER_PROPERTY, server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Clearing the property keeps later test classes in the same JVM from reading this
            // stopped server's URL.
            System.clearProperty(ApiHosts.SERVER_PROPERTY)
        }
    }

    @Test
    fun start() {
        // run is inline, so the bare return below leaves start() itself.
        run {
            val app = RuntimeEnvironment.getApplication()
            say("server ${server.baseUrl()}, application ${app.javaClass.name}")

            // the launcher tap
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // first() throws when no activity answers MAIN/LAUNCHER for the package; if several
            // answer, it takes the first.
            val info = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
            // The explicit class makes the intent the one a launcher sends, and the activity
            // receives it as its intent.
            launcher.setClassName(app, info.name)
            @Suppress("UNCHECKED_CAST")
            val splash = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>, launcher).setup().get()
            idle()
            screen(1, splash)

            // a new user agrees to the consent dialog
            val consent = ShadowDialog.getLatestDialog()
            // Matches the app's own agree string exactly; a missing dialog, window or matching
            // view all yield null.
            val agree = consent?.window?.decorView?.let { findText(it, app.getString(R.string.agree)) }
            // With nothing to agree to, the run ends after the first screen.
            if (agree == null) {
                say("no consent dialog to agree to")
                return
            }
            say("tap \"${agree.text}\"")
            // performClick calls the listener synchronously; the idle that follows runs whatever
            // the listener posted.
            agree.performClick()
            idle()
            screen(2, splash)

            // and allows the permission the system then asks for
            val request = shadowOf(splash).lastRequestedPermission
            // lastRequestedPermission stays null unless the activity called requestPermissions.
            if (request != null) {
                say("allow ${request.requestedPermissions.joinToString()}")
                // Granting first means permission checks made inside the result handler see the
                // permissions as held.
                request.requestedPermissions.forEach { shadowOf(app).grantPermissions(it) }
                // Robolectric never answers a request by itself, so the result is delivered by
                // hand, with every entry granted. For example, two permissions give an array of
                // two PERMISSION_GRANTED values.
                splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                idle()
                screen(3, splash)
            }
        }
    }

    /** Prints the screen in front: the newest started activity (launched here) or [current], its dialog and texts. */
    private fun screen(n: Int, current: Activity) {
        val app = RuntimeEnvironment.getApplication()
        var activity = current
        // nextStartedActivity removes the intent it returns, so each pass takes the next started
        // intent and none is reported twice.
        var started = shadowOf(app).nextStartedActivity
        while (started != null) {
            // Robolectric records a requestPermissions call as this started intent. It is printed
            // as the system dialog and ends the screen, leaving any later intents queued.
            if (started.action == "android.content.pm.action.REQUEST_PERMISSIONS") {
                val names = started.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
                say("screen $n: the system's permission request: allow ${names?.joinToString()}?")
                return
            }
            // An intent without a component gives a null cls, and the !! below throws; the catch
            // reports that like any failed build.
            val cls = started.component?.className
            // Each started activity is built and set up, so the one printed is the newest; its own
            // starts are taken by the next pass.
            activity = try {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(cls!!) as Class<Activity>, started).setup().get()
            } catch (e: Throwable) {
                say("screen $n: started $cls (could not be shown: $e)")
                return
            }
            idle()
            started = shadowOf(app).nextStartedActivity
        }
        // Marks an activity that has called finish, such as a splash that has handed over to the
        // next screen.
        val finishing = if (activity.isFinishing) " (finishing)" else ""
        say("screen $n: activity ${activity.javaClass.name}$finishing")
        texts(activity.window.decorView).forEach { say("    text: $it") }
        // Only the newest dialog counts, and only while it is showing, so a dismissed consent
        // dialog is not printed again.
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            say("  dialog ${dialog.javaClass.name}")
            texts(dialog.window!!.decorView).forEach { say("    text: $it") }
        }
    }

    /**
     * Collects non-blank TextView texts depth-first. isShown is false when the view or any
     * ancestor is hidden, so a hidden subtree is skipped whole.
     */
    private fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        if (view is TextView) return listOf(view.text.toString()).filter { it.isNotBlank() }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        return emptyList()
    }

    private fun findText(view: View, text: String): TextView? {
        // Depth-first, exact text match, ignoring visibility. The return inside forEach leaves
        // findText at the first match.
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> findText(view.getChildAt(i), text)?.let { return it } }
        return null
    }

    /**
     * Runs every task due on the main looper now without moving the clock, so delayed posts stay
     * pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The prefix lets this run's lines be picked out of the test output.
     */
    private fun say(line: String) = println("[start] $line")
}
